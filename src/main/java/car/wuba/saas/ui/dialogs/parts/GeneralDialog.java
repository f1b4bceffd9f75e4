package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * The common prompt: a title, a content text and one or two buttons. View type 1 shows the
 * negative button alone, view type 2 (the default) both.
 */
public class GeneralDialog extends AlertBaseDialog {

    private TextView mTitleTV;
    private TextView mContentTV;
    private TextView positiveButton;
    private TextView negativeButton;
    private View mButtonDivider;

    public GeneralDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_general_dialog_layout, null);
    }

    @Override
    protected void initViews(View rootView) {
        mTitleTV = rootView.findViewById(R.id.title);
        mContentTV = rootView.findViewById(R.id.content);
        negativeButton = rootView.findViewById(R.id.negative);
        positiveButton = rootView.findViewById(R.id.positive);
        mButtonDivider = rootView.findViewById(R.id.buttonDivider);
        mContentTV.setMovementMethod(new LinkMovementMethod());
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleTV.setTextColor(color);
    }

    public void hiddenTitle() {
        mTitleTV.setVisibility(View.GONE);
    }

    public void setContent(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mContentTV.setText(content);
    }

    public void setContentColor(int color) {
        mContentTV.setTextColor(color);
    }

    /** 1: the negative button alone; 2: negative and positive. */
    public void setViewType(int viewType) {
        positiveButton.setVisibility(viewType >= 2 ? View.VISIBLE : View.GONE);
        mButtonDivider.setVisibility(viewType >= 2 ? View.VISIBLE : View.GONE);
    }

    public void setCancelByOut(boolean cancelByOut) {
        mDialog.setCanceledOnTouchOutside(cancelByOut);
        mDialog.setCancelable(cancelByOut);
    }

    public void setPositiveButton(String text, final OnDialogClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    public void setNegativeButton(String text, final OnDialogClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    private void setButton(TextView button, String text, final OnDialogClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogClick(getDialog(), v);
                } else {
                    dimiss();
                }
            }
        });
    }

    public void setPositiveButtonTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setNegativeButtonTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
