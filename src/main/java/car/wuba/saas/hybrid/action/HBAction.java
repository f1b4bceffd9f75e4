/*
 * A base for hybrid actions run by the middleware. Subclasses implement onAction, may override
 * either onActivityResult hook, and report WareType._HYBRID. The key and request code are read by
 * reflection from the @Action annotation on the runtime class. Without that annotation, actionKey
 * returns an empty string and requestCode returns -1.
 */
package car.wuba.saas.hybrid.action;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

public abstract class HBAction extends BasicAction<HBResponse> {


    public  String actionKey() {
        if (isHasActionTypeAnnotation()) {
            return getActionPath().key();
        } else {
            return "";
        }
    }
    public  int requestCode() {
        if (isHasActionTypeAnnotation()) {
            return getActionPath().requestCode();
        } else {
            return -1;
        }
    }

    /**
     * getClass() is the concrete subclass, so the annotation is looked up on the runtime type
     * rather than on HBAction.
     */
    protected boolean isHasActionTypeAnnotation() {
        return getClass().isAnnotationPresent(Action.class);
    }

    protected Action getActionPath() {
        return getClass().getAnnotation(Action.class);
    }



    public abstract void onAction(Context context, PageJumpBean pageJumpBean);

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {}

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data,PageJumpBean jumpBean) {}

    @Override
    public WareType type() {
        return WareType._HYBRID;
    }
}
