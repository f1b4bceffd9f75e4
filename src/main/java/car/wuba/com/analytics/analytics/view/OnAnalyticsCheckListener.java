/*
 * Calls doCheckedChanged first, then reports either the on or the off event id, depending on the
 * new state.
 */
package car.wuba.com.analytics.analytics.view;

import android.widget.CompoundButton;

public abstract class OnAnalyticsCheckListener extends AnalyticsListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        doCheckedChanged(buttonView, isChecked);
        // An override of only toggleTrueEvent reports turning on, while turning off sends nothing.
        if (isChecked) {
            doAnalyticsAction(buttonView.getContext(), toggleTrueEvent(buttonView));
        } else {
            doAnalyticsAction(buttonView.getContext(), toggleFalseEvent(buttonView));
        }
    }

    protected void doCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }


}
