/*
 * Extends the push-condition view with an activity Context, apart from getViewContext.
 */
package car.wuba.saas.clue.interfaces;

import android.content.Context;

public interface SetPhoneView extends SetPushConditionView {

    Context getActivityContext();
}
