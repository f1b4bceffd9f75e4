/*
 * Shows a library LoadingDialog, created once per instance, as the hybrid page's loading
 * indicator. Page progress updates are ignored.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;

import car.wuba.saas.hybrid.view.LoadingView;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

public class HBLoadingView implements LoadingView {

    private LoadingDialog mLoading;

    public HBLoadingView(Context context) {
        mLoading = new LoadingDialog(context);
    }

    @Override
    public void showLoading(String msg) {
        if (mLoading != null) {
            mLoading.setLoadingText(msg);
            mLoading.show();
        }
    }

    @Override
    public void progress(int newProgress) {

    }

    @Override
    public void dismissLoading() {
        if (mLoading != null) {
            mLoading.dimiss();
        }
    }
}
