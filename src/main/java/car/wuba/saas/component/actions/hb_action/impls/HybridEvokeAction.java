/*
 * Serves "/evokeOtherApp" by reading the "URLScheme" value from the query JSON and passing it to
 * an OpenChromeEvent.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.OpenChromeEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import org.json.JSONException;
import org.json.JSONObject;

@Action(key = "/evokeOtherApp")
public class HybridEvokeAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        String uriStr = bean.getQuery();
        try {
            JSONObject jsonObject = new JSONObject(uriStr);
            // Malformed JSON or a missing "URLScheme" key throws JSONException, which is caught
            // and printed, so no event runs.
            String scheme = jsonObject.getString("URLScheme");
            OpenChromeEvent openChromeEvent = new OpenChromeEvent();
            openChromeEvent.doEvent(context, scheme);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
