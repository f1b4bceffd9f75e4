/*
 * Handles the "finishActivity" key by passing the dialog's context and the data to
 * FinishActivityEvent. It leaves the dialog undismissed and ignores callback and alertType, so no
 * response is sent.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.FinishActivityEvent;

public class CptFinishActivityAction extends HBCptAction {
    @Override
    public String key() {
        return "finishActivity";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        new FinishActivityEvent().
            doEvent(
                dialog.getContext(),
                data
            );
    }
}
