/*
 * Starts a native certification flow and reports back whether it ended with result code 0.
 * onAction records the callback name in a field and picks a router action from authTypes.
 * onActivityResult, matched on REQUEST_CODE_CERTIFY, then sends that callback a small code
 * payload.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;

@Action(key = "/authList", requestCode = HbAuthListAction.REQUEST_CODE_CERTIFY)
public class HbAuthListAction extends HBAction {

    public static final int REQUEST_CODE_CERTIFY = 23000;
    private String result, callback;

    @Override
    public void onAction(Context cxt, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if (TextUtils.isEmpty(query))
            return;
        try {
            pageJumpBean.setRequestCode(REQUEST_CODE_CERTIFY);
            String authTypes = JSON.parseObject(query).getString("authTypes");
            // A missing authTypes value ends the call before the callback field is updated, so no
            // flow starts.
            if (TextUtils.isEmpty(authTypes))
                return;
            callback = JSON.parseObject(query).getString("callback");
            String action = "startCertifyAction";
            // The authTypes value "-101" selects startCertifyDismissCorporate, and every other
            // value uses startCertifyAction. authTypes itself is passed as the route argument.
            if (authTypes.equals("-101")) {
                action = "startCertifyDismissCorporate";
            }
            Router.get().route("CarRouter://OLPostProvider/OLPostForMainService", action, authTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Context cxt, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CERTIFY) {
            // resultCode 0 maps to code 0 and anything else to 1. For example, resultCode -1
            // yields the payload "{ code:1 }".
            if (resultCode == 0) {
                result = "0";
            } else {
                result = "1";
            }
            HBResponse hbResponse = new HBResponse(callback,
                    "{ code:" + result + " }");
            send(cxt, hbResponse);
        }
    }
}
