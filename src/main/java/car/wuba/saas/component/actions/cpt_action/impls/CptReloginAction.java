/*
 * Handles the "reLogin" key: the dialog is dismissed first, then its context and the data go to
 * ReloginEvent. Callback and alertType are ignored, so nothing is reported back.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.ReloginEvent;

public class CptReloginAction extends HBCptAction {
    @Override
    public String key() {
        return "reLogin";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        dialog.dismissAllowingStateLoss();
        new ReloginEvent().
            doEvent(
                dialog.getContext(),
                data
            );
    }
}
