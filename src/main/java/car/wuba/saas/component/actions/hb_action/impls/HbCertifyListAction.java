/*
 * Opens the native certification list and returns its result to the hybrid page. onAction saves
 * the callback name in a field, stamps the request code onto the jump bean and routes the
 * serialised bean. onActivityResult sends the certify_result extra back only when request code
 * 6666 and result code 8888 both match.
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

@Action(key = "/certify_list", requestCode = HbCertifyListAction.requestCode)
public class HbCertifyListAction extends HBAction {

    public static final int requestCode = 6666;
    /**
     * Shared between the two calls. It stays null until onAction parses a query.
     */
    String callback = null;

    @Override
    public void onAction(Context cxt, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if (TextUtils.isEmpty(query))
            return;
        try {
            pageJumpBean.setRequestCode(requestCode);
            callback = JSON.parseObject(query).getString("callback");
            Router.get().route("CarRouter://OLPostProvider/OLPostForMainService", "startCertifyListActivityNew", JSON.toJSONString(pageJumpBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Context cxt, int requestCode, int resultCode, Intent data) {
        if (requestCode == HbCertifyListAction.requestCode) {
            // Any other result code sends nothing back to the page.
            if (8888 == resultCode) {
                HBResponse response = new HBResponse(callback,
                        data.getStringExtra("certify_result"));
                send(cxt, response);
            }
        }
    }
}
