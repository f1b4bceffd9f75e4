/*
 * Shows an image verification code dialog configured from a hybrid protocol. The factory stores
 * the protocol in the fragment arguments; onCreate reads it back and wraps it in a themes object,
 * and createDialog builds the ImageVerifyDialog kept in mDialog. initDialogViews copies title,
 * button texts, colors and listeners from the themes onto that dialog, then calls displayInit,
 * which may call back into displayVerifyImage. So initDialogViews needs mThemes from onCreate and
 * mDialog from createDialog.
 */
package car.wuba.saas.component.view.impls.imageDialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import car.wuba.saas.component.R;
import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.imageDialog.proxy.HybridImageVerifyProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.ImageVerifyProtocol;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.ImageVerifyDialog;

public class ImageVerifyComponent<T extends CptProtocol> extends BaseComponent {
    private static final String PLATFORM = "platform";

    private T mProtocol;
    private ImageVerifyDialog mDialog;
    private ImageVerifyViews.ImageVerifyViewThemes mThemes;

    /**
     * Stores the protocol under "data_key", the key onCreate reads back; the component is returned
     * as a raw type, so T goes unchecked.
     */
    public static <T extends CptProtocol> ImageVerifyComponent newHybridImageVerify(T protocol) {
        ImageVerifyComponent dialog = new ImageVerifyComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_key", protocol);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; getArguments() is null when the component was not built through the
        // factory.
        mProtocol = (T) getArguments().getSerializable("data_key");
        mThemes = create(mProtocol);
    }

    /**
     * Only an ImageVerifyProtocol yields a themes object; any other protocol gives null, while
     * initDialogViews needs a non-null one.
     */
    private ImageVerifyViews.ImageVerifyViewThemes create(T protocol) {
        ImageVerifyViews.ImageVerifyViewThemes themes = null;
        if (protocol instanceof ImageVerifyProtocol) {
            themes = new HybridImageVerifyProxy((ImageVerifyProtocol) protocol, this);
        }
        return themes;
    }

    @Override
    protected BaseDialog createDialog() {
        // Kept so initDialogViews and displayVerifyImage work on the same dialog instance.
        mDialog = new ImageVerifyDialog(getContext());
        return mDialog;
    }

    @Override
    protected void initDialogViews(BaseDialog dialog) {
        mDialog.setPositiveBtnColor(mThemes.getPositiveButtonTextColor());
        mDialog.setNegativeBtnColor(mThemes.getNegativeButtonTextColor());
        mDialog.setTitleText(mThemes.getTitleText());
        mDialog.setTitleTextColor(mThemes.getTitleTextColor());
        mDialog.setNegativeClickListener(mThemes.getNegativeButtonText(), mThemes.getDialogClickListener());
        mDialog.setPositiveClickListener(mThemes.getPositiveButtonText(), mThemes.getDialogClickListener());
        //点击图片异步刷新图片
        mDialog.setOnVerifyImageClickListener(mThemes.getDialogImageClickListener());
        //调用接口获取图片前置进行初始化的工作
        mThemes.displayInit();
    }

    /**
     * Loads url into the dialog's verify image through Glide; the proxy calls this with the
     * protocol's URL or one fetched from the server.
     */
    public void displayVerifyImage(String url) {
        GlideLoader.getInstance()
                .buildDisplayer(getDefaultDisplayer())
                .displayImage(getActivity(), mDialog.getVerifyImageView(), url);
    }

    /**
     * A new displayer per call, using the same drawable as placeholder and as error picture.
     */
    public static GlideDisplayer getDefaultDisplayer() {
        return new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture)
                .build();
    }

    @Override
    public String dialogTag() {
        return "imageVerify";
    }
}
