/*
 * Handles the "goOutWebView" key by passing the dialog's context and the data string to
 * OpenChromeEvent. It neither dismisses the dialog nor replies to the callback.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.OpenChromeEvent;

public class CptOpenChromeAction extends HBCptAction {
    @Override
    public String key() {
        return "goOutWebView";
    }

    @Override
    public void doAction(DialogFragment dialog, String callback, String alertType, String data) {
        new OpenChromeEvent().
            doEvent(
                dialog.getContext(),
                data
            );
    }
}
