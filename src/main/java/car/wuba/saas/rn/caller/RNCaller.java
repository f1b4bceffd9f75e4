/*
 * Routes a page-jump request to the React Native action registered for its path, and forwards
 * activity results to the action registered under the request code. Both lookups go through the
 * shared RNActionManager singleton. onActivityResult can only find an action that call() already
 * created for the same context.
 */
package car.wuba.saas.rn.caller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.rn_action.RNAction;
import car.wuba.saas.rn.rn_action.RNActionManager;

public class RNCaller implements Caller<PageJumpBean> {

    @Override
    public void call(Context context, PageJumpBean data) {
        String actionKey = data.getPath();
        //动作标准化
        RNAction action = RNActionManager.getInstance().getRNActionImpByKey(context, actionKey);
        if (action != null) {
            try {
                // Exceptions thrown by an action are printed and swallowed, so the caller never
                // sees a failure.
                action.onAction(context, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An unknown or empty path only shows a short toast naming the path.
            Toast.makeText(context, "暂不支持此协议" + actionKey, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            // A negative or unregistered request code yields null, and the result is then dropped.
            RNAction action = RNActionManager.getInstance().getRNActionImpByCode(context, requestCode);
            if (action != null) {
                action.onActivityResult(context, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WareType type() {
        return WareType._REACT;
    }
}
