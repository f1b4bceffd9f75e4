/*
 * Handles the "callPhone" key by handing the data string and the dialog's activity to CallEvent.
 * It does not dismiss the dialog and sends no response to the callback.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.CallEvent;

public class CptCallPhoneAction extends HBCptAction {
    @Override
    public String key() {
        return "callPhone";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        new CallEvent().doEvent(dialog.getActivity(), data);
    }
}
