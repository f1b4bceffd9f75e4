package car.wuba.saas.wechat.subscribe;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.lang.ref.WeakReference;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.presenter.WChatActivityPresenter;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.viewmodel.WChatViewModel;
import okhttp3.Response;

/**
 * The answer of the refer title request (ConfigUrl.IM_REFER_GET_TITLE): the post the chat is
 * about. respCode 0 with a "title" in respData shows it in the refer layer above the chat
 * (opened through the toggle handler, which closes it again after a while), and keeps the title
 * and category for the quick reply and the refer; anything else leaves the layer hidden.
 */
public class ReferTitleHandler extends BaseCallBack<JSONObject> {

    private final WeakReference<WChatActivity> activityRef;
    private final WeakReference<WChatActivityPresenter.ToggleHandler> handlerRef;

    public ReferTitleHandler(WChatActivity activity, WChatActivityPresenter.ToggleHandler handler) {
        this.activityRef = new WeakReference<>(activity);
        this.handlerRef = new WeakReference<>(handler);
    }

    @Override
    public JSONObject parseNetworkResponse(Response response) throws Exception {
        JSONObject json = JSONObject.parseObject(response.body().string());
        if (json == null || json.getIntValue("respCode") != 0) {
            return null;
        }
        Object data = json.get("respData");
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof String) {
            return JSONObject.parseObject((String) data);
        }
        return null;
    }

    @Override
    public void onError(int code, Exception e) {
    }

    @Override
    public void onResponse(JSONObject info) {
        WChatActivity activity = activityRef.get();
        WChatActivityPresenter.ToggleHandler handler = handlerRef.get();
        if (activity == null || activity.isFinishing() || handler == null || info == null) {
            return;
        }
        String title = info.getString("title");
        if (TextUtils.isEmpty(title)) {
            return;
        }
        WChatViewModel viewModel = ViewModelProviders.of(activity).get(WChatViewModel.class);
        viewModel.setInfoTitle(title);
        if (!TextUtils.isEmpty(info.getString("cateid"))) {
            viewModel.setCateId(info.getString("cateid"));
        }
        TextView titleView = (TextView) activity.referInfoLayout.findViewById(R.id.tv_refer_title);
        titleView.setText(title);
        activity.referHandlerView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(1001);
    }
}
