/*
 * Handles a hybrid "/myMoneyWebPage" request. onAction records the callback name from the query,
 * then routes the page URL through Router with "jumpWithImplicit". Later, onActivityResult
 * forwards the "COMMON_DATA" string extra to the page unchanged under that callback name.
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
import com.alibaba.fastjson.JSONObject;

@Action(key = "/myMoneyWebPage", requestCode = MoneyWebPageAction.requestCode)
public class MoneyWebPageAction extends HBAction {
    public static final int requestCode = 123;

    //Action 的回调方法名
    private String callback;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        //设置Action的回调方法名
        if (!TextUtils.isEmpty(pageJumpBean.getQuery())) {
            JSONObject jsonObject = JSON
                    .parseObject(pageJumpBean.getQuery());
            if (jsonObject != null && jsonObject.containsKey("callback")) {
                callback = jsonObject.getString("callback");
            } else {
                callback = "";
            }
        }
        // Routing happens whether or not a callback name was found.
        Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", pageJumpBean.getUrl());
    }

    @Override
    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        // Matches result code 2098, not this class's requestCode 123, and ignores a result
        // without data.
        if (requestCode == 2098 && data != null) {
            // getStringExtra returns null when the extra is absent, and that null is sent as is.
            String commonData = data.getStringExtra("COMMON_DATA");
            send(context, new HBResponse(callback, commonData));
        }
    }
}
