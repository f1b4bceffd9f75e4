/*
 * Holds a protocol and a component, and routes a keyed user action to the HBCptAction registered
 * under that key in the shared HBCptActionManager, passing the component along.
 */
package car.wuba.saas.component.view;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.actions.cpt_action.HBCptActionManager;
import car.wuba.saas.component.view.protocol.CptProtocol;

/**
 * @Description: 作为用户操作的代理
 */

public class BaseComponentProxy<T extends CptProtocol, V extends BaseComponent> {

    protected T protocol;
    protected V component;

    public BaseComponentProxy(T protocol, V component) {
        this.protocol = protocol;
        this.component = component;
    }

    protected void doAction(String key, String callback, String networkTag, String deletePrevious) {
        HBCptAction action = HBCptActionManager.getInstance().getCptAction(key);
        // A key with no registered action is ignored without any error.
        if (action != null) {
            action.doAction(component, callback, networkTag, deletePrevious);
        }
    }
}
