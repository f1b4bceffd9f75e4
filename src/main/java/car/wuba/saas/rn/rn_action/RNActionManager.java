/*
 * Maps action keys to RNAction classes and lazily creates one instance per key for each Context.
 * addRNActionClass registers classes by their annotation key. getRNActionImpByKey returns the
 * cached instance for the context, or builds one through its no-argument constructor. It caches
 * the new instance under its key and, when its request code is not -1, also under that code, so
 * that getRNActionImpByCode can find it for activity results. Instances stay referenced by their
 * Context until clearActions or clearAllActions removes them.
 */
package car.wuba.saas.rn.rn_action;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;

import java.util.HashMap;

public class RNActionManager<T extends RNAction> {

    /**
     * Class registry shared by all contexts; registering a second class with the same key replaces
     * the first.
     */
    public HashMap<String, Class<T>> mRNActionsClassMap = new HashMap<>();

    /**
     * Per-context instance caches keyed by action key; the Context itself is a map key, so it
     * stays reachable until cleared.
     */
    private HashMap<Context, HashMap<String, T>> mRNActionsImpMapMap = new HashMap<>();

    /**
     * Per-context instances keyed by request code, filled only for actions whose code is not -1.
     */
    private HashMap<Context, HashMap<Integer, T>> mRNActionsForResultImpMapMap = new HashMap<>();

    private RNActionManager() {
    }

    /**
     * Classes with no annotation, or with the key "undefined", are ignored without error.
     */
    public RNActionManager addRNActionClass(Class<T> rnAction) {
        String actionKey = getPathFromAnnotation(rnAction);
        if (actionKey != null) {
            mRNActionsClassMap.put(actionKey, rnAction);
        }
        return this;
    }

    public T getRNActionImpByKey(Context context, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // A cached instance for this context wins, so each context reuses one instance per
            // key.
            T action = getActionImpByKey(context, key);
            if (action != null) {
                return action;
            }
            Class<T> actionClass = mRNActionsClassMap.get(key);
            if (actionClass != null) {
                // Requires a public no-argument constructor. Otherwise the exception is caught
                // below and null is returned.
                action = actionClass.getConstructor().newInstance();
            }
            if (action != null) {
                // The instance's own annotation key matches the registered key, since both are
                // read from the same class.
                putAction(context, action.actionKey(), action);
                if (-1 != action.requestCode()) {
                    putActionsForResult(context, action.requestCode(), action);
                }
                return action;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public T getRNActionImpByCode(Context context, Integer requestCode) {
        try {
            // Negative codes such as the -1 default are rejected. A null code fails on unboxing,
            // is caught, and returns null.
            if (requestCode < 0) {
                return null;
            }
            return getActionImpForResultByCode(context, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private T getActionImpForResultByCode(Context context, Integer requestCodeKey) {
        HashMap<Integer, T> map = mRNActionsForResultImpMapMap.get(context);
        if (map == null) {
            return null;
        }
        return map.get(requestCodeKey);
    }

    private T getActionImpByKey(Context context, String key) {
        HashMap<String, T> map = mRNActionsImpMapMap.get(context);
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    private void putAction(Context context, String actionKey, T actionBase) {
        if (mRNActionsImpMapMap.get(context) == null) {
            // The inner map is created on first insert for a context.
            HashMap<String, T> map = new HashMap<>();
            map.put(actionKey, actionBase);
            mRNActionsImpMapMap.put(context, map);
        } else {
            mRNActionsImpMapMap.get(context).put(actionKey, actionBase);
        }
    }

    private void putActionsForResult(Context context, Integer actionKey, T actionBase) {
        if (mRNActionsForResultImpMapMap.get(context) == null) {
            HashMap<Integer, T> map = new HashMap<>();
            map.put(actionKey, actionBase);
            mRNActionsForResultImpMapMap.put(context, map);
        } else {
            mRNActionsForResultImpMapMap.get(context).put(actionKey, actionBase);
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM
     * serializes that initialization.
     */
    private static class SingleTon {
        private static final RNActionManager INSTANCE = new RNActionManager();
    }

    public static RNActionManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 释放某个context持有的action,避免内存泄露
     *
     * @param context
     */
    public void clearActions(Context context) {
        // Each inner map is cleared, then removed, so the context is no longer held by either
        // cache.
        if (mRNActionsImpMapMap.get(context) != null) {
            mRNActionsImpMapMap.get(context).clear();
            mRNActionsImpMapMap.remove(context);
        }
        if (mRNActionsForResultImpMapMap.get(context) != null) {
            mRNActionsForResultImpMapMap.get(context).clear();
            mRNActionsForResultImpMapMap.remove(context);
        }
    }

    /**
     * 释放所有context持有的action,避免内存泄露
     */
    public void clearAllActions() {
        // This also drops class registrations, so addRNActionClass must be called again before any
        // key resolves.
        mRNActionsClassMap.clear();
        mRNActionsImpMapMap.clear();
        mRNActionsForResultImpMapMap.clear();
    }

    public static String getPathFromAnnotation(Class<? extends RNAction> rnAction) {
        if (rnAction.isAnnotationPresent(Action.class)) {
            String actionKey = rnAction.getAnnotation(Action.class).key();
            // The literal "undefined" is treated as no key.
            if (!"undefined".equals(actionKey)) {
                return actionKey;
            }
        }
        return null;
    }

    public static int getRequestCodeFromAnnotation(Class<? extends RNAction> rnAction) {
        // Uses the same -1 fallback as RNAction.requestCode().
        return rnAction.isAnnotationPresent(Action.class) ? rnAction.getAnnotation(Action.class).requestCode() : -1;
    }
}
