package com.dortefen.loginsdk.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.loginsdk.external.OnBackListener;

/**
 * Asks for the image code the passport wants (code 785): the image, a refresh, the input, an
 * error line, cancel and submit.
 */
public class AuthenticationDialog extends Dialog {
    private final TextView titleView;
    private final ImageView imageView;
    private final TextView refreshView;
    private final EditText input;
    private final TextView errorView;
    private AuthDialogListener listener;
    private OnBackListener backListener;

    public AuthenticationDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        titleView = new TextView(context);
        root.addView(titleView);
        LinearLayout imageRow = new LinearLayout(context);
        imageView = new ImageView(context);
        imageRow.addView(imageView, new LinearLayout.LayoutParams(0, 120, 1));
        refreshView = new TextView(context);
        refreshView.setText("换一张");
        imageRow.addView(refreshView);
        root.addView(imageRow);
        input = new EditText(context);
        input.setHint("图片验证码");
        root.addView(input);
        errorView = new TextView(context);
        errorView.setVisibility(View.GONE);
        errorView.setTextColor(0xFFFF3B30);
        root.addView(errorView);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button submit = new Button(context);
        submit.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        setCancelable(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(null);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(null);
                }
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageRefresh(null);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(null);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener != null) {
            backListener.onBack();
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setAuthDialogListener(AuthDialogListener listener) {
        this.listener = listener;
    }

    public void setBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public String getInputCode() {
        return input.getText().toString().trim();
    }

    public void showErrorTip(boolean show, String tip) {
        errorView.setText(tip);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The page under the dialog came back: the code field takes the input again. */
    public void onPageResume() {
        input.requestFocus();
    }

    public void resetState() {
        input.setText("");
        showErrorTip(false, "");
    }

    /** Turns the refresh mark while the image loads. */
    public void setLoading(Animation animation, boolean loading) {
        if (loading && animation != null) {
            refreshView.startAnimation(animation);
        } else {
            refreshView.clearAnimation();
        }
    }

    public void setCaptchaImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setLoadFailed(boolean failed) {
        refreshView.setText(failed ? "加载失败，点击重试" : "换一张");
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public interface AuthDialogListener {
        void onCancel(Object dialogData);

        void onSubmit(Object dialogData);

        void onImageRefresh(Object dialogData);

        void onImageClick(Object dialogData);
    }
}
