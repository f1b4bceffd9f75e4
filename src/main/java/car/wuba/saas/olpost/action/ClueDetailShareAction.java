/*
 * Fetches share data for one listing and opens the share panel with it. doShare wraps the request
 * in the listener's onStart and onFinish calls. It sends a GET to the share-info endpoint with
 * infoId and cateId. On the main thread it then either shows a failure toast or turns the response
 * into a ShareInfo through createShareInfo and hands it to ShareHelper. The Context passed in is
 * cast to both FragmentActivity and Activity, so it must be one.
 */
package car.wuba.saas.olpost.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.olpost.bean.ClueShareBean;
import car.wuba.saas.olpost.bean.ShareResultInfo;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.share.ShareHelper;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 线索详情分享
 */
public class ClueDetailShareAction {

    /**
     * Optional: every callback checks it for null, so passing null just skips the progress
     * notifications.
     */
    private OnRequestListener listener;

    public ClueDetailShareAction(OnRequestListener listener) {
        this.listener = listener;
    }

    public void doShare(Context context, String infoId, int cateId) {
        if (listener != null) {
            listener.onStart();
        }
        String url = ConfigUrl.GET_SHAREINFO_2;
        RxHttpClient.getInstance().rxGet(url, getShareParams2(infoId,cateId), ClueShareBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<ClueShareBean>() {
                    @Override
                    protected void onSuccess(ClueShareBean response) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        // Each of these counts as a failure and goes to onFail with code 500 and a
                        // fixed message: a missing body, a nonzero respCode, missing respData, or
                        // an errorCode other than "0".
                        if (response == null || response.getRespCode() != 0 || response.getRespData() == null || !"0".equals(response.getRespData().getErrorCode())) {
                            onFail(500, "获取分享数据失败");
                            return;
                        }
                        ShareInfo shareInfo = createShareInfo(response.getRespData());
                        ShareHelper shareHelper = new ShareHelper();
                        // This cast needs the caller's Context to be a FragmentActivity, otherwise
                        // a ClassCastException is thrown here.
                        shareHelper.open((FragmentActivity) context, shareInfo);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        WBToast.make((Activity) context, message, Style.FAIL).show();
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    private HashMap<String, String> getShareParams2(String infoId,int cateId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("infoId", infoId);
        params.put("cateId", String.valueOf(cateId));
        return params;
    }


    /**
     * Copies the title, description, share link and mini-program fields from the server result
     * unchanged; only the picture URL is adjusted.
     */
    private ShareInfo createShareInfo(ShareResultInfo result) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(result.getTitle());
        shareInfo.setText(result.getDesc());
        shareInfo.setUrl(result.getShareUrl());
        String picUrl = result.getPicUrl();
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = "https://static.example/mobile/static/invite/share.png";
        } else if (!picUrl.startsWith("http") && !picUrl.startsWith("https")) {
            picUrl = "https:" + picUrl;
        }
        shareInfo.setImageUrl(picUrl);
        shareInfo.setWxminiproid(result.getWxminiproid());
        shareInfo.setWxminipropath(result.getWxminipropath());
        return shareInfo;
    }

    public interface OnRequestListener{

        void onStart();

        void onFinish();
    }
}
