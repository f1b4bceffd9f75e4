package car.wuba.saas.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import car.wuba.saas.ui.R;

/**
 * Base of the library's dialogs: builds an android Dialog with the subclass's style, sets the
 * subclass's content view, lets it find its views, and sizes the window through getLayoutParams.
 */
public abstract class BaseDialog {

    protected Dialog mDialog;
    protected int screenWidth;
    protected int screenHeight;

    public BaseDialog(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mDialog = new Dialog(context, getDialogStyle());
        View contentView = getContentView(LayoutInflater.from(context));
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(cancelByOut());
        initViews(contentView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setAttributes(getLayoutParams(window.getAttributes()));
        }
    }

    protected abstract View getContentView(LayoutInflater inflater);

    protected abstract void initViews(View rootView);

    protected int getDialogStyle() {
        return R.style.uiDialogStyle;
    }

    /** Whether a touch outside the window dismisses the dialog. */
    protected boolean cancelByOut() {
        return true;
    }

    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        return params;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public synchronized void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public synchronized void dimiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
