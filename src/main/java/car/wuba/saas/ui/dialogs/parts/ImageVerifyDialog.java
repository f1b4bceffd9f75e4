package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * Image-verification dialog: a title, the verify-code picture (tapping it asks for a new one) and
 * two buttons. A colour of -1 means none was given and the layout's colour stays.
 */
public class ImageVerifyDialog extends AlertBaseDialog {

    private TextView mTitleTV;
    private ImageView mVerifyIV;
    private TextView mNegativeTV;
    private TextView mPositiveTV;

    public ImageVerifyDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_image_verify_dialog_layout, null);
    }

    @Override
    protected void initViews(View rootView) {
        mTitleTV = rootView.findViewById(R.id.title);
        mVerifyIV = rootView.findViewById(R.id.verify_image);
        mNegativeTV = rootView.findViewById(R.id.negative);
        mPositiveTV = rootView.findViewById(R.id.positive);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTV.setText(title);
        }
    }

    public void setTitleTextColor(int color) {
        setColor(mTitleTV, color);
    }

    public void setNegativeBtnColor(int color) {
        setColor(mNegativeTV, color);
    }

    public void setPositiveBtnColor(int color) {
        setColor(mPositiveTV, color);
    }

    public void setNegativeClickListener(String text, OnDialogClickListener listener) {
        setButton(mNegativeTV, text, listener);
    }

    public void setPositiveClickListener(String text, OnDialogClickListener listener) {
        setButton(mPositiveTV, text, listener);
    }

    public void setOnVerifyImageClickListener(final OnDialogClickListener listener) {
        mVerifyIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public ImageView getVerifyImageView() {
        return mVerifyIV;
    }

    /** the code the user typed from the picture */
    public String getInputText() {
        return ((TextView) getDialog().findViewById(R.id.verify_input)).getText().toString();
    }

    private void setColor(TextView view, int color) {
        if (color != -1) {
            view.setTextColor(color);
        }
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
                }
            }
        });
    }
}
