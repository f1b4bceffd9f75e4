package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.component.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * The page's own prompt (/CSTShowNewDialog): a title, a message, a confirm button and a cancel
 * button that can be hidden. A tap closes the prompt first, then calls the button's listener.
 */
public class PublishDialogEvent extends AlertBaseDialog {

    private TextView mTitleTV;
    private TextView mMessageTV;
    private TextView mConfirmTV;
    private TextView mCancelTV;

    public PublishDialogEvent(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.com_publish_dialog_layout, null);
    }

    @Override
    protected void initViews(View rootView) {
        mTitleTV = rootView.findViewById(R.id.tv_title);
        mMessageTV = rootView.findViewById(R.id.tv_message);
        mConfirmTV = rootView.findViewById(R.id.tv_confirm);
        mCancelTV = rootView.findViewById(R.id.tv_cancel);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void setCancelByOut(boolean cancelByOut) {
        mDialog.setCanceledOnTouchOutside(cancelByOut);
        mDialog.setCancelable(cancelByOut);
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    public void setMessage(String message) {
        mMessageTV.setText(message);
    }

    public void setConfirmText(String text) {
        mConfirmTV.setText(text);
    }

    /** The colour goes to Color.parseColor, which throws on a format it cannot read. */
    public void setConfirmTextColor(String color) {
        mConfirmTV.setTextColor(Color.parseColor(color));
    }

    public void setCancelText(String text) {
        mCancelTV.setText(text);
    }

    public void setCancelTextColor(String color) {
        mCancelTV.setTextColor(Color.parseColor(color));
    }

    public void hideCancelText() {
        mCancelTV.setVisibility(View.GONE);
    }

    public void setConFirmOnClickListener(View.OnClickListener listener) {
        setButton(mConfirmTV, listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        setButton(mCancelTV, listener);
    }

    private void setButton(TextView button, final View.OnClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
