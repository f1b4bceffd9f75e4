/*
 * Drives a nine-slot picture grid for sharing to WeChat. doGetCarPics builds the adapter from the
 * view's pipe-separated picture list, so it must run before onActivityResult or doGetShareInfo
 * touch mAdapter. Gallery results are parsed from a JSON extra and appended as unselected images.
 * Sharing first checks that something is selected, then requests share text for the view's info id
 * and hands that text and the selected images to the share action. detachView releases both
 * actions and the tracked subscriptions.
 */
package car.wuba.saas.market.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.market.NineBoxContract;
import car.wuba.saas.market.action.WXNineBoxRequestAction;
import car.wuba.saas.market.action.WXShareAction;
import car.wuba.saas.market.common.AnalyticsEvent;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.model.WXNineBoxBean;
import car.wuba.saas.market.model.WXNineBoxShareBean;
import car.wuba.saas.market.router.RouterJumpHelper;
import car.wuba.saas.market.view.adapter.WXNineBoxAdapter;
import car.wuba.saas.tools.GeneralUtils;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class WXNineBoxPresenter extends BasePresenter<NineBoxContract.IView> implements NineBoxContract.IPresenter {

    /**
     * Upper bound used three ways: the adapter's capacity, the gallery's maximum pick count, and
     * how many of the initial pictures start selected.
     */
    private static final int MAX = 9;
    private WXNineBoxAdapter mAdapter;
    private WXNineBoxRequestAction mAction = new WXNineBoxRequestAction();
    private WXShareAction mShareAction = new WXShareAction();

    @Override
    public void onGalleryResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Tracks the share request so that detachView can cancel it.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Releases both actions and cancels the pending share request before the base detach, so a
     * late response cannot run its callback afterwards.
     */
    @Override
    public void detachView() {
        mShareAction.onDestroy();
        mAction.onDestroy();
        subscription.unsubscribe();
        super.detachView();
    }

    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Only request code 3005 with result code 3006 and a "galleryData" extra gets past the
        // filter; anything else ends the chain without touching the adapter.
        Observable.just(data)
                .filter(data1 -> (requestCode == 3005 &&
                        resultCode == 3006 && data1 != null && data1.hasExtra("galleryData")))
                .map(data1 -> data1.getStringExtra("galleryData"))
                .map(galleryData -> {

                    List<WXNineBoxBean> list = new ArrayList<>();

                    // The extra is a JSON array of objects, each with a "networkPath". If parsing
                    // fails partway, the stack trace is printed and the images parsed so far are
                    // still returned.
                    if(!TextUtils.isEmpty(galleryData)){
                        try {
                            JSONArray regionArray = new JSONArray(galleryData);
                            for (int i = 0; i < regionArray.length(); i++) {
                                JSONObject o = regionArray.getJSONObject(i);
                                // Images picked from the gallery are added unselected (false).
                                list.add(new WXNineBoxBean(o.getString("networkPath"),false));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imgs -> {
                    // An empty list, from an empty extra or from a parse failure on the first
                    // element, leaves the adapter unchanged.
                    if(imgs!=null && imgs.size()>0){
                        mAdapter.addData(imgs);
                    }

                });
    }

    @Override
    public void doJumpGallery() {

        // The add-image event is logged before the gallery opens, with the pick count capped at
        // MAX.
        AnalyticsAgent.getInstance().onEvent(getView().getContext(),"WXYX_9GG", AnalyticsEvent.WXMARKET.ADD_IMAGE.toHashMap());

        RouterJumpHelper.jumpGallery(MAX);
    }

    @Override
    public void doShareOpt() {
        // Logs the share click, then takes the same path as a direct doGetShareInfo call.
        AnalyticsAgent.getInstance().onEvent(getView().getContext(),"WXYX_9GG", AnalyticsEvent.WXMARKET.SHARE_CLICK.toHashMap());
        doGetShareInfo();
    }

    /**
     * Each call creates a new adapter and replaces any earlier one, which drops any gallery images
     * added before.
     */
    @Override
    public void doGetCarPics() {
        List<WXNineBoxBean> list = getDataSource();
        mAdapter = new WXNineBoxAdapter(MAX);
        mAdapter.setData(list);
        getView().setNineBoxAdapter(mAdapter);
    }

    /**
     * Splits on a literal '|' (the pipe is escaped for the regex). For example, 11 entries give 11
     * beans: indexes 0 to 8 start selected and indexes 9 and 10 do not.
     */
    private List<WXNineBoxBean> getDataSource() {

        String r[] = getView().getPics().split("\\|");
        int length = r.length;
        List<WXNineBoxBean> ls = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            ls.add(new WXNineBoxBean(formatUrl(r[i]), i < MAX));
        }
        return ls;
    }

    /**
     * Absolute network URLs pass through unchanged. Relative paths get the download server prefix,
     * and a separator is added only when the path lacks a leading '/'. For example, "img/a.jpg"
     * becomes the server URL + "/img/a.jpg", and "/img/a.jpg" becomes the server URL +
     * "/img/a.jpg".
     */
    private String formatUrl(String url) {
        if (GeneralUtils.isNetUrl(url)) {
            return url;
        }
        if (!url.startsWith("/")) {
            return ConfigUrl.DOWNLOAD_SERVER_URL() + File.separator + url;
        } else {
            return ConfigUrl.DOWNLOAD_SERVER_URL() + url;
        }
    }

    @Override
    public void doGetShareInfo() {
        // With nothing selected, an alert toast is shown and no request is sent.
        if (mAdapter.getSelectedItems().size() == 0) {
            WBToast.make((Activity) getView().getContext(), "请选择要分享的图片", Style.ALERT).show();
            return;
        }
        getView().showLoading(true);
        Subscription sub = mAction.doRequestShare(getView().getInfoId())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(requestBasePojoResponse -> {
                    // Loading is hidden for every response before it is classified. A null
                    // response shows a generic server error, a non-zero code shows the server's
                    // message, and only code 0 continues to sharing.
                    getView().showLoading(false);
                    if (requestBasePojoResponse == null) {
                        WBToast.make((Activity) getView().getContext(), "服务器异常,请稍候重试", Style.FAIL).show();
                        return false;
                    } else if (requestBasePojoResponse.getRespCode() == 0) {
                        return true;
                    } else {
                        WBToast.make((Activity) getView().getContext(), requestBasePojoResponse.getErrMsg(), Style.FAIL).show();
                        return false;
                    }

                })
                .subscribe(requestBasePojoResponse -> {
                    // The selected items are read when the response arrives, so selection changes
                    // made during the request are included.
                    mShareAction.shareWX(getView().getContext(), requestBasePojoResponse.createShareText(),
                            mAdapter.getSelectedItems());
                });
        // Added to the composite so that detachView unsubscribes it.
        subscription.add(sub);
    }
}
