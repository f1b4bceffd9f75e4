/*
 * Shows or hides a loading dialog for an activity in one static call. With busy true, it builds a
 * non-cancelable dialog when none is passed in and shows it unless the activity is finishing. With
 * busy false, it dismisses the given dialog if that dialog is showing.
 */
package air.com.wuba.cardealertong.car.android.utils;

import air.com.wuba.cardealertong.R;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.dortefen.bangbang.uicomponents.IMLoadingDialog;

public class LoadingDialogManager {

    /**
     * 显示或者隐藏等待框和设置等待框的文案
     * @param loadingDialog 等待框实例
     * @param busy 是否显示
     * @param loadingText 等待框文案
     */
    public static void setOnBusy(Activity context, IMLoadingDialog loadingDialog, boolean busy, String loadingText){

        // From JELLY_BEAN_MR2 on, a null or destroyed activity ends the call before anything is
        // shown or dismissed. On older levels this check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                (context == null || context.isDestroyed())) {
            return;
        }

        if(busy){
            if(loadingDialog == null) {
                // A null or empty loadingText falls back to the R.string.loading_tip text.
                loadingDialog = new IMLoadingDialog.Builder(context).setCancelable(false).
                        setText(TextUtils.isEmpty(loadingText) ? context.getText(R.string.loading_tip).toString() : loadingText).
                        setOnBusyDialog(true).create();
            }
            //被销毁时不再弹框
            if(!context.isFinishing()) {
                loadingDialog.show();
            }
        } else {
            // Dismisses only a dialog that exists and is showing, so hiding twice does nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
