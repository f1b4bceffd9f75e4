/*
 * Opens a native QR-code scanning page and returns the scanned text to the hybrid page. onAction
 * stores the JS callback name in a field and routes the jump with the request code set.
 * onActivityResult later reads the "result" extra and sends it back as {"result": ...}. The two
 * calls share callBack, so onAction must run on the same instance before the result arrives.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.core.RouterLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Action(key = "/qr_code_scan_nativepage", requestCode = HBQrCodeScanAction.QR_CODE_REQUEST)
public class HBQrCodeScanAction extends HBAction {

    /**
     * Written by onAction and read by onActivityResult. It stays empty if parsing fails before it
     * is assigned.
     */
    private String callBack = "";
    public static final int QR_CODE_REQUEST = 33262;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        Log.e("HBQrCodeScanAction", String.valueOf(query));
        if (TextUtils.isEmpty(query))
            return;
        try {
            // Set before the bean is serialised for the route, so the scanner is started for a
            // result that comes back to onActivityResult.
            pageJumpBean.setRequestCode(QR_CODE_REQUEST);
            JSONObject rootJb = JSON.parseObject(query);
            callBack = rootJb.getString("callback");
            Router.get().route(RouterLoader.getUrlByPath(pageJumpBean.getPath()), pageJumpBean.getPath(), JSON.toJSONString(pageJumpBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Context cxt, int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        String resultStr = data.getStringExtra("result");
        Log.e("HBQrCodeScanAction", String.valueOf(resultStr));
        ResultData res = new ResultData();
        res.result = resultStr;
        HBResponse hbResponse = new HBResponse(callBack, JSON.toJSONString(res));
        send(cxt, hbResponse);
    }

    private class ResultData {
        public String result;
    }
}
