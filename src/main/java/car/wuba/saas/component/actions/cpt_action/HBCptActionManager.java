/*
 * Holds one shared registry that maps each handler's key() string to the handler. The static block
 * fills it once, and callers then use getCptAction to find the handler for a clicked button's key
 * and call its doAction.
 */
package car.wuba.saas.component.actions.cpt_action;

import car.wuba.saas.component.actions.cpt_action.impls.CptActivityStartAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptCallPhoneAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptCancelAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptConfirmAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptExitAppAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptFinishActivityAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptOpenChromeAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptReloginAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptSDKPayAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptSDKRechargeAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptSendSMSAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptWebRechargeAction;

import java.util.HashMap;
import java.util.Map;

public final class HBCptActionManager<T extends HBCptAction> {
    private Map<String, T> mCptActions;

    private HBCptActionManager() {
        mCptActions = new HashMap<>();
    }

    /**
     * Null actions are ignored. A handler whose key matches an earlier one replaces it, because
     * HashMap.put overwrites. Returns this so that registrations can be chained.
     */
    public HBCptActionManager addCptAction(T action) {
        if (action != null) {
            mCptActions.put(action.key(), action);
        }
        return this;
    }

    /**
     * Returns null when nothing was registered under the key, so callers must check before calling
     * doAction.
     */
    public T getCptAction(String key) {
        return mCptActions.get(key);
    }

    public static HBCptActionManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is created when SingleTon is first loaded, which is on the first
     * getInstance call.
     */
    private static class SingleTon {
        private static HBCptActionManager INSTANCE = new HBCptActionManager();
    }

    static {
        // Registers the twelve built-in handlers when the manager class is initialized. Their keys
        // are all distinct, so every one of them stays in the map.
        getInstance()
                .addCptAction(new CptActivityStartAction())
                .addCptAction(new CptCallPhoneAction())
                .addCptAction(new CptCancelAction())
                .addCptAction(new CptConfirmAction())
                .addCptAction(new CptExitAppAction())
                .addCptAction(new CptFinishActivityAction())
                .addCptAction(new CptOpenChromeAction())
                .addCptAction(new CptReloginAction())
                .addCptAction(new CptSDKPayAction())
                .addCptAction(new CptSDKRechargeAction())
                .addCptAction(new CptSendSMSAction())
                .addCptAction(new CptWebRechargeAction());
    }
}
