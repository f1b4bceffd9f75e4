/*
 * Base for React Native actions. Subclasses implement onAction and may override the
 * onActivityResult hooks, which do nothing by default. The key and request code that
 * RNActionManager uses for lookup come from the @Action annotation on the concrete subclass. They
 * fall back to an empty key and -1 when it is absent.
 */
package car.wuba.saas.rn.rn_action;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;

public abstract class RNAction extends BasicAction<RNResponse> {
    public RNAction() {
        super();
    }

    public abstract void onAction(Context ctx, PageJumpBean data);

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data, PageJumpBean pageJumpBean) {

    }

    @Override
    public WareType type() {
        return WareType._REACT;
    }

    /**
     * 获取action认证的key
     *
     * @return
     */
    public String actionKey() {
        if (isHasActionTypeAnnotation()) {
            return getActionPath().key();
        }
        // An empty key never matches a lookup, because RNActionManager rejects empty keys.
        return "";
    }

    /**
     * 获取code码
     *
     * @return
     */
    public int requestCode() {
        if (isHasActionTypeAnnotation()) {
            return getActionPath().requestCode();
        }
        // -1 tells RNActionManager not to register this action for activity results.
        return -1;
    }

    /**
     * 是否存在注解
     *
     * @return
     */
    protected boolean isHasActionTypeAnnotation() {
        // getClass() is the runtime subclass, so the annotation must sit on the concrete action
        // class itself.
        return getClass().isAnnotationPresent(Action.class);
    }

    protected Action getActionPath() {
        return getClass().getAnnotation(Action.class);
    }
}
