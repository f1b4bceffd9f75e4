/*
 * Handles the "sendSMS" key: dismisses the dialog, then hands the dialog's context and the data to
 * SendSMSEvent. The callback and alertType arguments are unused, so no reply is sent.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.SendSMSEvent;

public class CptSendSMSAction extends HBCptAction {
    @Override
    public String key() {
        return "sendSMS";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        dialog.dismissAllowingStateLoss();
        new SendSMSEvent().
            doEvent(
                dialog.getContext(),
                data
            );
    }
}
