/*
 * Runs the subclass's doClick first, then reports whatever event id eventId returns for the
 * clicked view.
 */
package car.wuba.com.analytics.analytics.view;

import android.view.View;

public abstract class OnAnalyticsClickListener extends AnalyticsListener implements View.OnClickListener {
    protected abstract void doClick(View v);

    @Override
    public void onClick(View v) {
        doClick(v);
        doAnalyticsAction(v.getContext(), eventId(v));
    }
}
