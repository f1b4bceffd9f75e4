/*
 * Adapts an ImageVerifyProtocol to the image verify dialog. Its getters walk nested protocol
 * fields for titles, button texts, colors, click names, biz id and image URL, catch any exception
 * from a missing level, and return a fallback instead. displayInit shows the protocol's image URL
 * or, when that is empty, sends an HTTP GET whose callback hands the returned URL to
 * component.displayVerifyImage. Tapping the image repeats that request with failure toasts
 * enabled.
 */
package car.wuba.saas.component.view.impls.imageDialog.proxy;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.component.view.BaseComponentProxy;
import air.com.wuba.cardealertong.car.android.hybrid.bean.ImageVerifyResultBean;
import car.wuba.saas.component.view.impls.imageDialog.ImageVerifyComponent;
import car.wuba.saas.component.view.impls.imageDialog.ImageVerifyViews;
import car.wuba.saas.component.view.protocol.hybrid.ImageVerifyProtocol;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class HybridImageVerifyProxy extends BaseComponentProxy<ImageVerifyProtocol, ImageVerifyComponent>
        implements ImageVerifyViews.ImageVerifyProcolParser, ImageVerifyViews.ImageVerifyViewThemes {
    private static final String PLATFORM = "platform";
    /**
     * Queried with a single "platform" parameter holding the biz id; the response carries the
     * image URL.
     */
    public static final String GET_IMAGE_VERIFY_URL = "https://verify-api.example/platform/getVerifyCode";
    /**
     * Handed to both dialog buttons through getDialogClickListener.
     */
    private AlertBaseDialog.OnDialogClickListener mBtnClickListener = new ButtonClickListener();
    /**
     * Attached to the verify image; each tap sends a new image URL request.
     */
    private AlertBaseDialog.OnDialogClickListener mImageClickListener = new VerifyImageClickListener();

    public HybridImageVerifyProxy(ImageVerifyProtocol protocol, ImageVerifyComponent component) {
        super(protocol, component);
    }

    @Override
    public void displayInit() {
        String imageUrl = getImageUrl();
        // Null or empty, including when getImageUrl caught an exception, triggers a fetch with
        // show=false, so a non-zero respCode or null respData stays silent; the offline and
        // onError toasts still appear.
        if (TextUtils.isEmpty(imageUrl)) {
            doGetImageUrlRequest(false);
        } else {
            //显示组件的时候的需要去拉图片
            component.displayVerifyImage(imageUrl);//显示图片
        }
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getDialogClickListener() {
        return mBtnClickListener;
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getDialogImageClickListener() {
        return mImageClickListener;
    }

    @Override
    public String getTitleText() {
        try {
            // Any exception from a missing elements or title level gives null.
            return protocol.getElements().getTitle().getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getTitleTextColor() {
        String color = null;

        try {
            color = protocol.getElements().getTitle().getColor();
        } catch (Exception e) {
            // color is still null here because the throwing call never assigned it, so this
            // returns -1.
            return TextUtils.isEmpty(color) ? -1 : Color.parseColor(color);
        }

        // Color.parseColor throws on a non-empty string it cannot parse; that falls back to -1.
        try {
            return TextUtils.isEmpty(color) ? -1 : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    @Override
    public String getNegativeButtonText() {
        try {
            return protocol.getElements().getButton().getFirstBtn().getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getNegativeButtonTextColor() {
        String color = null;

        try {
            color = protocol.getElements().getButton().getFirstBtn().getColor();
        } catch (Exception e) {
            // As in getTitleTextColor, color is null at this point, so the result is -1.
            return TextUtils.isEmpty(color) ? -1 : Color.parseColor(color);
        }

        return TextUtils.isEmpty(color) ? -1 : Color.parseColor(color);
    }

    @Override
    public String getPositiveButtonText() {
        try {
            return protocol.getElements().getButton().getSecondBtn().getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getPositiveButtonTextColor() {
        String color = null;

        try {
            color = protocol.getElements().getButton().getSecondBtn().getColor();
        } catch (Exception e) {
            // color is null here, so this returns -1.
            return TextUtils.isEmpty(color) ? -1 : Color.parseColor(color);
        }

        return TextUtils.isEmpty(color) ? -1 : Color.parseColor(color);
    }

    /**
     * With no network it shows a toast and returns without sending anything; show only controls
     * the toasts for server-side failures in the callback.
     */
    private void doGetImageUrlRequest(boolean show) {
        FragmentActivity activity = component.getActivity();
        if (!NetworkDetection.getIsNetworkConnected(activity)) {
            WBToast.make(activity, "网络异常，请检查网络", Style.FAIL).show();
            return;
        }


        // Asynchronous; the outcome arrives in GetImageUrlRequestCallback.
        CarHttpClient.getInstance()
                .get(GET_IMAGE_VERIFY_URL, getImageRequestParams(), new GetImageUrlRequestCallback(show));
    }

    /**
     * Sends getBizId() under the "platform" key, or "" when the biz id cannot be read.
     */
    private Map<String, String> getImageRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put(PLATFORM, getBizId());
        return params;
    }

    @Override
    public String getBizId() {
        try {
            return protocol.getData().getBizId();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getImageUrl() {
        try {
            return protocol.getData().getImageUrl();
        } catch (Exception e) {
            // The null fallback makes displayInit fetch the URL from the server.
            return null;
        }
    }

    @Override
    public String getCallback() {
        try {
            return protocol.getCallback();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getNegativeButtonClick() {
        String click = null;

        try {
            click = protocol.getElements().getButton().getFirstBtn().getClick();
        } catch (Exception e) {
            // A missing or empty click name falls back to "cancel"; click is null here, so this is
            // always "cancel".
            return TextUtils.isEmpty(click) ? "cancel" : click;
        }

        return TextUtils.isEmpty(click) ? "cancel" : click;
    }

    @Override
    public String getNegativeButtonClickData() {
        try {
            return protocol.getElements().getButton().getFirstBtn().getData();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getPositiveButtonClick() {
        String click = null;

        try {
            click = protocol.getElements().getButton().getSecondBtn().getClick();
        } catch (Exception e) {
            // Same rule as the negative button, with "confirm" as the default.
            return TextUtils.isEmpty(click) ? "confirm" : click;
        }

        return TextUtils.isEmpty(click) ? "confirm" : click;
    }

    @Override
    public String getPositiveButtonClickData() {
        try {
            return protocol.getElements().getButton().getSecondBtn().getData();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 请求图片验证码链接
     */
    private class GetImageUrlRequestCallback extends JsonCallback<ImageVerifyResultBean> {
        /**
         * The initializer is always overwritten by the constructor; displayInit passes false,
         * image taps pass true.
         */
        private boolean mShowError = true;//没有获取到链接的时候，不应该显示toast

        public GetImageUrlRequestCallback(boolean show) {
            mShowError = show;
        }

        @Override
        public void onError(int code, Exception err) {
            // Shown whatever code or mShowError is.
            WBToast.make(component.getActivity(), "服务器异常，请稍候再试", Style.FAIL).show();
            return;
        }

        @Override
        public void onResponse(final ImageVerifyResultBean bean) {
            // 0 means success; any other code, e.g. 1, ends here, and the server's errMsg is shown
            // only when mShowError is true.
            if (bean.getRespCode() != 0) {
                if (mShowError) {
                    WBToast.make(component.getActivity(), bean.getErrMsg(), Style.FAIL).show();
                }
                return;
            }

            if (bean.getRespData() == null) {
                if (mShowError) {
                    WBToast.make(component.getActivity(), "请求服务器数据异常，请重试", Style.FAIL).show();
                }
                return;
            }
            // validCodeUrl is passed to the dialog without a check.
            String url = bean.getRespData().getValidCodeUrl();
            component.displayVerifyImage(url);
            return;
        }
    }

    /**
     * 验证图片点击
     */
    private class VerifyImageClickListener implements AlertBaseDialog.OnDialogClickListener {

        /**
         * Passes true so that the user who tapped sees why a refresh failed.
         */
        @Override
        public void onDialogClick(Dialog dlg, View v) {
            //重新获取图片
            doGetImageUrlRequest(true);
            return;
        }
    }

    private class ButtonClickListener implements AlertBaseDialog.OnDialogClickListener {

        @Override
        public void onDialogClick(Dialog dlg, View v) {
        }
    }
}
