/*
 * Shows an alert with a title, content text that can hold clickable links, and up to three
 * buttons: positive, negative and natural. initViews looks up the views, so the setters work only
 * after it has run. Each button setter hides its button for null or empty text; otherwise it shows
 * the button with the text and a click handler that passes the dialog and the clicked view to the
 * given listener. show hides the divider when all three buttons are gone and then calls the base
 * show. The window is screenWidth minus 200 pixels wide.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

public class MultipleDialog extends AlertBaseDialog {

    private TextView mTitleTV;
    private TextView mContentTV;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView naturalButton;
    private View mViewDiv;

    public MultipleDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_multiple_dialog_layout, null);
    }

    @Override
    protected void initViews(View rootView) {
        negativeButton = rootView.findViewById(R.id.negative);
        positiveButton = rootView.findViewById(R.id.positive);
        naturalButton = rootView.findViewById(R.id.natural);
        mTitleTV = rootView.findViewById(R.id.title);
        mContentTV = rootView.findViewById(R.id.content);
        mViewDiv = rootView.findViewById(R.id.viewDivider);

        // LinkMovementMethod lets ClickableSpan parts of the SpannableString from setContent
        // respond to taps.
        mContentTV.setMovementMethod(new LinkMovementMethod());// 设置可点击超链接

        // Checks the line count on the first pre-draw pass, when the text has already been laid
        // out; content that wraps to two or more lines is left-aligned, while a single line keeps
        // the layout's gravity.
        mContentTV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the check runs only once; text set after that first pass is not
                // checked again.
                mContentTV.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mContentTV.getLineCount() > 1) {
                    mContentTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                // Returning false cancels this draw pass, and the view is drawn on a later pass,
                // by then with any new gravity.
                return false;
            }});
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    public void setTitleColor(int titleColor) {
        mTitleTV.setTextColor(titleColor);
    }

    public void hiddenTitle() {
        mTitleTV.setVisibility(View.GONE);
    }

    public void setContent(SpannableString content) {
        // Null or empty content is ignored, so earlier text stays.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mContentTV.setText(content);
    }

    public void setContentColor(int contentColor) {
        mContentTV.setTextColor(contentColor); // 设置文字颜色
    }

    public void setPositiveButton(String text, final OnDialogClickListener listener) {
        // Empty text hides the button and returns, leaving any earlier click handler on the hidden
        // view.
        if (TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.GONE);
            return;
        }
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // The handler only forwards the click; whether the dialog closes is up to the
                    // listener.
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public void setNegativeButton(String text, final OnDialogClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(text);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDialogClick(getDialog(), v);
                    }
                }
            });
        }
    }

    public void setNaturalButton(String text, final OnDialogClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            naturalButton.setVisibility(View.GONE);
        } else {
            naturalButton.setVisibility(View.VISIBLE);
            naturalButton.setText(text);
            naturalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDialogClick(getDialog(), v);
                    }
                }
            });
        }
    }

    public void setPositiveButtonTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setNegativeButtonTextColor(int color){

        negativeButton.setTextColor(color);

    }

    public void setNaturalButtonTextColor(int color){

        naturalButton.setTextColor(color);

    }

    @Override
    public synchronized void show() {

        // A button that was never passed to its setter keeps the visibility from the layout for
        // this check.
        if (negativeButton.getVisibility() == View.GONE &&
                positiveButton.getVisibility() == View.GONE &&
                naturalButton.getVisibility() == View.GONE) {

            mViewDiv.setVisibility(View.GONE);

        } else {

            mViewDiv.setVisibility(View.VISIBLE);
        }

        super.show();
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // The width is in pixels; for example, a screenWidth of 1080 gives 880, while the height
        // follows the content.
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
