/*
 * Shows a toast requested from React Native and then answers the request. The query is parsed into
 * ToastData, whose state chooses the toast style. A null query does nothing and sends no response,
 * while a query that parses to null shows no toast but still answers.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;

@Action(key = "CSTShowToast")
public class RNToastAction extends RNAction {
    @Override
    public void onAction(Context context, PageJumpBean bean) {
        String params = bean.getQuery();
        if (params != null) {
            ToastData data = JsonParser.parseToObj(params, ToastData.class);

            // The style defaults to ALERT, so a missing state, an unknown state and "warn" all
            // give the same style.
            Style style = Style.ALERT;
            if (data != null && !TextUtils.isEmpty(data.state)) {
                if (data.state.equals("error")) {
                    style = Style.FAIL;
                } else if (data.state.equals("warn")) {
                    style = Style.ALERT;
                } else if (data.state.equals("prompt")) {
                    style = Style.SUCCESS;
                }
            }

            if (data != null) {
                // The context is cast to Activity, so this action expects to run with an Activity
                // context.
                WBToast.make((Activity) context, data.text, style).show();
            }
            //返回客户端当前protocol，再匹配客户端callback
            send(context, new RNResponse(bean.getProtocol(), ""));
        }
    }

    public static class ToastData {
        public String time;
        public String state;
        public String text;
    }
}
