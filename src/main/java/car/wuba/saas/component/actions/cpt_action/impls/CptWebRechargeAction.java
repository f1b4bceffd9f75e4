/*
 * Handles the "recharge" key: dismisses the dialog and passes the dialog's context and the data to
 * WebRechargeEvent. Unlike the SDK recharge handler, it registers no callback and reports nothing
 * back.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.WebRechargeEvent;

public class CptWebRechargeAction extends HBCptAction {
    @Override
    public String key() {
        return "recharge";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        dialog.dismissAllowingStateLoss();
        new WebRechargeEvent().
            doEvent(
                dialog.getContext(),
                data
            );
    }
}
