/*
 * Base for dialog button handlers typed WareType._HYBRID: each subclass gives a lookup key and a
 * doAction taking the dialog, callback name, alert type and data string.
 */
package car.wuba.saas.component.actions.cpt_action;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.model.HBResponse;

public abstract class HBCptAction extends BasicAction<HBResponse> {

    @Override
    public WareType type() {
        return WareType._HYBRID;
    }

    public abstract String key();

    public abstract void doAction(DialogFragment dialog, String callback, String alertType, String data);
}
