/*
 * Observes a LiveData refer string for the chat screen. From that string it picks the info id and
 * category id, then, if an info id is found, requests the refer title over HTTP. The response goes
 * to `ReferTitleHandler` together with the activity and the toggle callback. Both the activity and
 * the callback are held weakly, and each step stops quietly once either of them has been
 * collected.
 */
package car.wuba.saas.wechat.subscribe;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.wechat.presenter.WChatActivityPresenter;
import car.wuba.saas.wechat.utils.ConfigUrl;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.viewmodel.WChatViewModel;

import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.Gmacs;
import com.dortefen.android.library.network.http.CarHttpClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ReferObserver implements Observer {

    /**
     * Weak references keep this observer from holding the activity or the callback alive after the
     * screen is gone.
     */
    private final WeakReference<WChatActivity> activityRef;
    private final WeakReference<WChatActivityPresenter.ToggleHandler>  callbackRef;

    public ReferObserver(WChatActivity activity, WChatActivityPresenter.ToggleHandler callback) {
        activityRef = new WeakReference<>(activity);
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onChanged(@Nullable Object s) {
        // The observed value must be a `String` or null; any other type throws
        // `ClassCastException` at this cast.
        loadReferTitle((String) s);
    }

    public void loadReferTitle(@Nullable  String  s) {
        WChatActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The view model is looked up from the activity each time, so the talk type read below is
        // always current.
        WChatViewModel viewModel = ViewModelProviders.of(activity).get(WChatViewModel.class);

        Map<String, String> params = new HashMap<>();
        // Parsing happens only for a non-empty refer in a normal talk. Otherwise `params` stays
        // empty and no request is made.
        if (!TextUtils.isEmpty(s) && viewModel.getTalkType() == Gmacs.TalkType.TALKTYPE_NORMAL.getValue()) {
            JSONObject object = JSONObject.parseObject(s);
            // The info id is taken in this order: top-level `id`, then top-level `infoid`, then
            // the `invitation` object's `infoid`, then its `id`. For example,
            // `{"invitation":{"id":"7","cateid":"2"},"cateid":"9"}` gives infoid 7 and cateid 9.
            if (object.containsKey("id")) {
                params.put("infoid", object.getString("id"));
            }else if (object.containsKey("infoid")) {
                params.put("infoid", object.getString("infoid"));
            }else if (object.containsKey("invitation")){
                JSONObject inviSource = object.getJSONObject("invitation");
                if (inviSource.containsKey("infoid")) {
                    params.put("infoid", inviSource.getString("infoid"));
                }else if (inviSource.containsKey("id")) {
                    params.put("infoid", inviSource.getString("id"));
                }
                if (inviSource.containsKey("cateid")) {
                    params.put("cateid", inviSource.getString("cateid"));
                }
            }
            // A top-level `cateid` is written after the invitation's, so it overrides it.
            if (object.containsKey("cateid")) {
                params.put("cateid", object.getString("cateid"));
            }
        }
        String infoId = params.get("infoid");

        this.requestReferTitle(
                activity,
                params,
                infoId);
    }


    private void requestReferTitle(final WChatActivity activity, Map<String, String> params,final String infoId) {
        // The request is skipped once the callback has been collected.
        WChatActivityPresenter.ToggleHandler callback = callbackRef.get();
        if (callback == null) {
            return;
        }
        // A `cateid` on its own is not enough; the request needs a non-empty info id.
        if (params != null && params.size() > 0 && !StringUtils.isEmpty(infoId)) {
            CarHttpClient.getInstance().get(ConfigUrl.IM_REFER_GET_TITLE, params, new ReferTitleHandler(activity, callback));
        }
    }
}
