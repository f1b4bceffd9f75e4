package car.wuba.saas.hybrid.manager;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;

import java.util.HashMap;

/**
 * hybrid action 的注册表：按 key 登记 action 类，按 context 缓存由其创建的实例（同 RNActionManager）
 */
public class HBActionManager<T extends HBAction> {

    public HashMap<String, Class<T>> mHBActionsClassMap = new HashMap<>();

    private HashMap<Context, HashMap<String, T>> mHBActionsImpMapMap = new HashMap<>();

    private HashMap<Context, HashMap<Integer, T>> mHBActionsForResultImpMapMap = new HashMap<>();

    private HBActionManager() {
    }

    public static HBActionManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private static class SingleTon {
        private static final HBActionManager INSTANCE = new HBActionManager();
    }

    public T getHBActionImpByKey(Context context, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            HashMap<String, T> map = mHBActionsImpMapMap.get(context);
            T action = map == null ? null : map.get(key);
            if (action != null) {
                return action;
            }
            Class<T> actionClass = mHBActionsClassMap.get(key);
            if (actionClass == null) {
                return null;
            }
            action = actionClass.getConstructor().newInstance();
            if (map == null) {
                map = new HashMap<>();
                mHBActionsImpMapMap.put(context, map);
            }
            map.put(action.actionKey(), action);
            if (-1 != action.requestCode()) {
                HashMap<Integer, T> forResult = mHBActionsForResultImpMapMap.get(context);
                if (forResult == null) {
                    forResult = new HashMap<>();
                    mHBActionsForResultImpMapMap.put(context, forResult);
                }
                forResult.put(action.requestCode(), action);
            }
            return action;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public T getRNActionImpForResultByCode(Context context, Integer requestCode) {
        if (requestCode == null || requestCode < 0) {
            return null;
        }
        HashMap<Integer, T> map = mHBActionsForResultImpMapMap.get(context);
        return map == null ? null : map.get(requestCode);
    }

    public HashMap<String, T> getActionsImpMap(Context context) {
        return mHBActionsImpMapMap.get(context);
    }

    /**
     * 释放某个context持有的action,避免内存泄露
     */
    public void clearActions(Context context) {
        mHBActionsImpMapMap.remove(context);
        mHBActionsForResultImpMapMap.remove(context);
    }
}
