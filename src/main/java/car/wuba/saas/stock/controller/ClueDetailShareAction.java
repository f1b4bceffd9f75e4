/*
 * Fetches share data for one listing and opens the share panel with it. doShare tells the optional
 * listener onStart, then requests GET_SHAREINFO_2 with infoId and cateId and handles the reply on
 * the main thread. On success it calls onFinish, builds a ShareInfo from the JSON and hands it to
 * ShareHelper. On failure it shows the server message as a toast, then calls onFinish.
 */
package car.wuba.saas.stock.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.share.ShareHelper;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.stock.common.ConfigUrl;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class ClueDetailShareAction {
    private OnRequestListener listener;

    public ClueDetailShareAction(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * The context is cast to FragmentActivity on success and to Activity on failure, so a context
     * that is not an activity throws ClassCastException inside the callback.
     */
    public void doShare(Context context, String infoId, int cateId) {
        if (listener != null) listener.onStart();

        RxHttpClient.getInstance().rxGet(ConfigUrl.GET_SHAREINFO_2, getShareParams2(infoId, cateId), JSONObject.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<JSONObject>() {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (listener != null) listener.onFinish();
                        ShareInfo shareInfo = createShareInfo(result);
                        new ShareHelper()
                                .open((FragmentActivity) context, shareInfo);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        WBToast.make((Activity) context, msg, Style.FAIL).show();
                        if (listener != null) listener.onFinish();
                    }
                });
    }

    private HashMap<String, String> getShareParams2(String infoId, int cateId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("infoId", infoId);
        map.put("cateId", String.valueOf(cateId));
        return map;
    }

    private ShareInfo createShareInfo(JSONObject result) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(result.getString("title"));
        shareInfo.setText(result.getString("desc"));
        shareInfo.setUrl(result.getString("shareUrl"));

        // An empty or missing picUrl falls back to DEFAULT_IMAGE, and any value not starting with
        // "http" gets "https:" prepended, so one beginning with two slashes becomes an https
        // address. The "https" test never decides anything, because such values already pass the
        // "http" test.
        String picUrl = result.getString("picUrl");
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = ConfigUrl.DEFAULT_IMAGE;
        } else if (!(picUrl.startsWith("http") || picUrl.startsWith("https"))) {
            picUrl = "https:" + picUrl;
        }
        shareInfo.setImageUrl(picUrl);

        // fastjson's getString returns null for absent keys, and those nulls are passed on
        // unchanged.
        shareInfo.setWxminiproid(result.getString("wxminiproid"));
        shareInfo.setWxminipropath(result.getString("wxminipropath"));
        return shareInfo;
    }

    public interface OnRequestListener {
        void onStart();

        void onFinish();
    }
}
