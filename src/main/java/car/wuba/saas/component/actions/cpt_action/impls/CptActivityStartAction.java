/*
 * Handles the "startActivity" key: dismisses the dialog, then passes the data string and the
 * dialog's activity to ImplicitStartActivityEvent. The callback and alert type are unused, and no
 * response is sent back.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.ImplicitStartActivityEvent;

public class CptActivityStartAction extends HBCptAction {
    @Override
    public String key() {
        return "startActivity";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        dialog.dismissAllowingStateLoss();
        new ImplicitStartActivityEvent().
            doEvent(
                dialog.getActivity(),
                data
            );
    }
}
