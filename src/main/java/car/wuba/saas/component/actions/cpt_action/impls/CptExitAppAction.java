/*
 * Handles the "exit" key by passing the dialog's context and the data to ExitApplicationEvent. The
 * dialog is not dismissed here, and no response is sent to the callback.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.ExitApplicationEvent;

public class CptExitAppAction extends HBCptAction {
    @Override
    public String key() {
        return "exit";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        new ExitApplicationEvent().
            doEvent(
                dialog.getContext(),
                data
            );
    }
}
