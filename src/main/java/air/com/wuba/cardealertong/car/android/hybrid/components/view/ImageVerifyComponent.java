/*
 * An image-captcha dialog fragment. Its title, button texts, colors, click actions, biz id and
 * image URL come from the ImageVerifyProtocol through the TextProvider and ClickProvider getters,
 * each of which falls back when a protocol node is missing. If the protocol has no image URL, one
 * is fetched by HTTP GET, and ImageVerifyCallback loads it into the dialog with Glide. Tapping the
 * image fetches a new one. The negative button reports its configured action and data. The
 * positive button reports its action with a JSON holding the biz id and the typed code.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.view;

import air.com.wuba.cardealertong.car.android.hybrid.bean.ImageVerifyResultBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.view.provider.ClickProvider;
import air.com.wuba.cardealertong.car.android.hybrid.components.view.provider.TextProvider;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.ImageVerifyDialog;

import com.android.hybrid.protocol.ImageVerifyProtocol;
import com.android.hybrid.view.BaseDialogFragment;
import com.android.hybrid.widget.toast.HybridToast;
import com.android.hybrid.widget.toast.Style;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图片验证码组件
 */

public class ImageVerifyComponent extends BaseDialogFragment implements TextProvider,ClickProvider {

    /**
     * Read from the arguments in onCreate, so the getters below are only meaningful after that.
     */
    private ImageVerifyProtocol protocol;
    /**
     * The request parameter key. Its value is the protocol's biz id.
     */
    private static final String PLATFORM = "platform";
    /**
     * Assigned in createDialog and then used by initDialogViews, getInputText and
     * displayVerifyImage, so createDialog must run first.
     */
    private ImageVerifyDialog mDialog;

    /**
     * The empty public constructor lets the framework recreate the fragment. The protocol is
     * restored from the arguments.
     */
    public ImageVerifyComponent(){

    }

    public static ImageVerifyComponent newInstance(ImageVerifyProtocol protocol){
        ImageVerifyComponent component = new ImageVerifyComponent();
        Bundle args = new Bundle();
        args.putSerializable("data_key",protocol);
        component.setArguments(args);
        return component;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        protocol = (ImageVerifyProtocol) getArguments().getSerializable("data_key");
    }

    @Override
    protected BaseDialog createDialog() {
        mDialog = new ImageVerifyDialog(getContext());
        return mDialog;
    }

    /**
     * Configures mDialog rather than the dialog parameter, which works because createDialog
     * returned that same instance.
     */
    @Override
    protected void initDialogViews(BaseDialog dialog) {
        mDialog.setPositiveBtnColor(getPositiveButtonTextColor());
        mDialog.setNegativeBtnColor(getNegativeButtonTextColor());
        mDialog.setTitleText(getTitleText());
        mDialog.setTitleTextColor(getTitleTextColor());
        mDialog.setNegativeClickListener(getNegativeButtonText(),new NegativeClickListener(this));
        mDialog.setPositiveClickListener(getPositiveButtonText(),new PositiveClickListener(this));
        mDialog.setOnVerifyImageClickListener(new VerifyImageClickListener(this));
        //设置图片地址，做一次地址请求
        String imgUrl = getImageUrl();
        // A missing or empty URL triggers a fetch with showError false, so a failed first load
        // shows no server or empty-data toast.
        if(TextUtils.isEmpty(imgUrl)){
            doGetImageUrlRequest(false);
        }else{
            displayVerifyImage(imgUrl);
        }
    }

    /**
     * showError only affects the callback's toasts. The no-network toast below is shown
     * regardless, and then no request is made.
     */
    private void doGetImageUrlRequest(boolean showError){
        if(!NetworkDetection.getIsNetworkConnected(getContext())){
            HybridToast.makeText(getActivity(), "", Style.ALERT).show();
            return;
        }
        // The callback holds only a weak reference to this fragment, so a late response after it
        // is gone is dropped.
        CarHttpClient.getInstance().get(ConfigUrl.GET_IMAGE_VERIFY_URL, getImageRequestParams(), new ImageVerifyCallback(this,showError));
    }

    /**
     * A missing biz id is sent as an empty platform value, since getBizId returns "" on failure.
     */
    private Map<String, String> getImageRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put(PLATFORM,getBizId());
        return params;
    }

    /**
     * Returns null on any exception. The dialog receives that null as the title.
     */
    @Override
    public String getTitleText() {
        try {
            return protocol.getElements().getTitle().getText();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * If reading the color throws, the color is still null, so the catch branch returns
     * Color.WHITE. A string that parseColor rejects also ends in WHITE. For example, "#FF552E"
     * parses, while "" and "#12" both give WHITE. The two button-color getters follow the same
     * steps.
     */
    @Override
    public int getTitleTextColor() {
        String color = null;
        try{
            color = protocol.getElements().getTitle().getColor();
        }catch (Exception e){
            return  !TextUtils.isEmpty(color)?Color.parseColor(color):Color.WHITE;
        }
        try{
            return !TextUtils.isEmpty(color)?Color.parseColor(color):Color.WHITE;
        }catch (IllegalArgumentException e){
            return Color.WHITE;
        }
    }

    /**
     * Returns null when the first button node is missing.
     */
    @Override
    public String getNegativeButtonText() {
        try{
            return protocol.getElements().getButton().getFirstBtn().getText();
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public int getNegativeButtonTextColor() {
        String color = null;
        try{
            color = protocol.getElements().getButton().getFirstBtn().getColor();
        }
        catch (Exception e){
            return  !TextUtils.isEmpty(color)?Color.parseColor(color):Color.WHITE;
        }
        try{
            return !TextUtils.isEmpty(color)?Color.parseColor(color):Color.WHITE;
        }catch (IllegalArgumentException e){
            return Color.WHITE;
        }
    }

    /**
     * Returns null when the second button node is missing.
     */
    @Override
    public String getPositiveButtonText() {
        try{
            return protocol.getElements().getButton().getSecondBtn().getText();
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public int getPositiveButtonTextColor() {
        String color = null;
        try {
            color = protocol.getElements().getButton().getSecondBtn().getColor();
        }catch (Exception e){
            return  !TextUtils.isEmpty(color)?Color.parseColor(color):Color.WHITE;
        }
        try{
            return !TextUtils.isEmpty(color)?Color.parseColor(color):Color.WHITE;
        }catch (IllegalArgumentException e){
            return Color.WHITE;
        }
    }

    /**
     * Also used for the image request's platform parameter and in the positive-button JSON.
     */
    @Override
    public String getBizId() {
        try {
            return protocol.getData().getBizId();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Null, either from the protocol or from the catch, sends initDialogViews down the fetch path.
     */
    @Override
    public String getImageUrl() {
        try {
            return protocol.getData().getImageUrl();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The callback identifier passed to report with every button action.
     */
    @Override
    public String getCallback() {
        try {
            return protocol.getCallback();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * An absent or empty click action becomes "cancel". The catch branch also always yields
     * "cancel", because TextUtils.isEmpty(null) is true.
     */
    @Override
    public String getNegativeButtonClick() {
        try {
            String click = protocol.getElements().getButton().getFirstBtn().getClick();
            return !TextUtils.isEmpty(click)?click: "cancel";
        }catch (Exception e){
            return TextUtils.isEmpty(null)? "cancel" :null;
        }
    }

    @Override
    public String getNegativeButtonClickData() {
        try {
            return protocol.getElements().getButton().getFirstBtn().getData();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Same fallback rule as the negative button, with "confirm" as the default action.
     */
    @Override
    public String getPositiveButtonClick() {
        try {
            String click = protocol.getElements().getButton().getSecondBtn().getClick();
            return !TextUtils.isEmpty(click)?click: "confirm";
        }catch (Exception e){
            return TextUtils.isEmpty(null)? "confirm" : null;
        }
    }

    @Override
    public String getPositiveButtonClickData() {
        try {
            return protocol.getElements().getButton().getSecondBtn().getData();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Tapping the image fetches a new URL with showError true, so failures on a manual refresh are
     * toasted.
     */
    private static class VerifyImageClickListener implements AlertBaseDialog.OnDialogClickListener {
        private WeakReference<ImageVerifyComponent> wr;
        public VerifyImageClickListener(ImageVerifyComponent component){
            wr = new WeakReference<>(component);
        }
        @Override
        public void onDialogClick(Dialog dialog, View v) {
            if(wr == null || wr.get() == null){
                return;
            }
            wr.get().doGetImageUrlRequest(true);
        }
    }

    /**
     * All three listeners hold only weak references to the component and ignore clicks once it has
     * been collected.
     */
    private static class NegativeClickListener implements AlertBaseDialog.OnDialogClickListener {
        private WeakReference<ImageVerifyComponent> wr;

        public NegativeClickListener(ImageVerifyComponent component){
            wr = new WeakReference<>(component);
        }
        @Override
        public void onDialogClick(Dialog dialog, View v) {
            if(wr == null || wr.get() == null){
                return;
            }
            // The negative action is reported with the first button's configured data, not with
            // the typed input.
            String click = wr.get().getNegativeButtonClick();
            String callback = wr.get().getCallback();
            String clickData = wr.get().getNegativeButtonClickData();
            wr.get().report(click,callback,clickData);
        }
    }

    private static class PositiveClickListener implements AlertBaseDialog.OnDialogClickListener {
        private WeakReference<ImageVerifyComponent> wr;

        public PositiveClickListener(ImageVerifyComponent component){
            wr = new WeakReference<>(component);
        }
        @Override
        public void onDialogClick(Dialog dialog, View v) {
            if(wr == null || wr.get() == null){
                return;
            }
            String click = wr.get().getPositiveButtonClick();
            String callback = wr.get().getCallback();
            // The positive action sends the JSON from getInputText, which carries the typed code.
            String clickData = wr.get().getInputText();
            wr.get().report(click,callback,clickData);
        }
    }

    /**
     * Builds a JSON object with the biz id and the dialog's typed text under verifyCode. If a put
     * throws, whatever was already added is still returned.
     */
    public String getInputText(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("",getBizId());
            jsonObject.put("verifyCode",mDialog.getInputText());
        }catch (Exception e){
            return jsonObject.toString();
        }
        return jsonObject.toString();
    }

    /**
     * Built on the raw JsonCallback, so onResponse receives Object and casts it to
     * ImageVerifyResultBean.
     */
    private static class ImageVerifyCallback extends JsonCallback {

        /**
         * Always overwritten by the constructor. When false, it suppresses every toast in this
         * callback.
         */
        private boolean showError = true;

        private WeakReference<ImageVerifyComponent> wr;

        public ImageVerifyCallback(ImageVerifyComponent context,boolean showError){
            wr = new WeakReference<>(context);
            this.showError = showError;
        }
        @Override
        public void onResponse(Object bean) {
            handleResult((ImageVerifyResultBean) bean);
        }

        /**
         * Network failures toast only when showError is set and the component still exists.
         */
        @Override
        public void onError(int code, Exception error) {
            if (wr == null || wr.get() == null){
                return;
            }
            if(showError){
                HybridToast.makeText(wr.get().getActivity(), "", Style.ALERT).show();
            }
        }

        /**
         * A respCode of 0 with data loads the returned image. A respCode of 0 without data toasts
         * only if showError is set. A non-zero code toasts the server's errMsg only when showError
         * is set and the message is non-empty.
         */
        public void handleResult(ImageVerifyResultBean resultBean){
            if (wr == null || wr.get() == null){
                return;
            }
            if(resultBean.getRespCode() == 0){
                if(resultBean.getRespData() == null){
                    if(showError){
                        HybridToast.makeText(wr.get().getActivity(), "", Style.ALERT).show();
                    }
                    return;
                }

                // The URL is passed to displayVerifyImage as received, without an emptiness check.
                String imgUrl = resultBean.getRespData().getValidCodeUrl();
                wr.get().displayVerifyImage(imgUrl);
            }else{
                String errMsg = resultBean.getErrMsg();
                if(showError && !StringUtils.isEmpty(errMsg)){
                    HybridToast.makeText(wr.get().getActivity(), errMsg, Style.ALERT).show();
                }
            }
        }
    }

    /**
     * Loads the image with the project's default Glide displayer into the dialog's image view, in
     * the context of the hosting activity.
     */
    private void displayVerifyImage(String imgUrl) {
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                .displayImage(getActivity(),mDialog.getVerifyImageView(),imgUrl);
    }

    /**
     * The tag under which the base class identifies this dialog.
     */
    @Override
    public String dialogTag() {
        return "imageVerify";
    }

}
