/*
 * Runs doItemClick first, then reports the event id that itemEventId picks for the row position,
 * using the row view's context.
 */
package car.wuba.com.analytics.analytics.view;

import android.view.View;
import android.widget.AdapterView;

public abstract class OnAnalyticsItemClickListener extends AnalyticsListener implements AdapterView.OnItemClickListener {
    protected abstract void doItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        doItemClick(parent, view, position, id);
        doAnalyticsAction(view.getContext(), itemEventId(position));
    }
}
