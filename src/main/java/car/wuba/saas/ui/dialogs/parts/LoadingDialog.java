/*
 * Shows a content-sized loading dialog whose message view starts with a fixed loading text and can
 * be changed later, either by string or by resource id. initViews finds the message view, and both
 * setLoadingText overloads write to it, so they work only after initViews has run. cancelByOut
 * returns false. setCancel passes its flag to the wrapped dialog's setCancelable when that dialog
 * exists.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.BaseDialog;

public class LoadingDialog extends BaseDialog {

    private TextView mLoadingTV;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_loading_dialog_layout, null);
    }

    @Override
    protected void initViews(View rootView) {
        // Any exception during the lookup is printed and swallowed, which can leave mLoadingTV
        // null.
        try {
            if(rootView != null){
                mLoadingTV = rootView.findViewById(R.id.tvmessage);
                if (mLoadingTV != null){
                    mLoadingTV.setText("加载中  ");
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected int getDialogStyle() {
        return R.style.hybridLoadingStyle;
    }

    public void setLoadingText(String content) {
        // Null or empty text is ignored, so the current message stays as it is.
        if(TextUtils.isEmpty(content)){
            return;
        }
        mLoadingTV.setText(content);
    }

    public void setLoadingText(int resourceId) {
        mLoadingTV.setText(resourceId);
    }

    @Override
    protected boolean cancelByOut() {
        return false;
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void setCancel(boolean cancel) {
        if(mDialog != null){
            mDialog.setCancelable(cancel);
        }
    }
}
