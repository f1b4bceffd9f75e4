/*
 * Turns a row of single-character EditText boxes into one verification-code input. The boxes are
 * built in createBoxes from the styled attributes read by the constructor, and each box gets the
 * shared key listener and its own BoxTextWatcher. Typing a character moves focus to the next box,
 * and Delete moves focus back. After every text change, the listener set through
 * setOnInputChangedListener receives the boxes' text joined in order. The boxes must be this
 * layout's only children, because every method casts getChildAt results to EditText.
 */
package com.dortefen.loginsdk.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.DensityUtils;

public class VerifyInputView extends LinearLayout {
    private static final String TAG = "VerifyInputView";
    /**
     * Set again by each constructor and used by clearAll to get the input method service.
     */
    private Context context;
    //格子数
    private int boxCount = 4;
    //格子宽度
    private int boxWidth = 0;
    //格子高度
    private int boxHeight = 0;
    //格子左右间距
    private int boxHorizontalPadding = 0;
    //格子上下间距
    private int boxVerticalPadding = 0;

    //键盘类型
    private String inputType;

    private final static String numberInputType = "number";  //数字类型
    private final static int defaultBoxCount = 6;

    public interface InputChangedListener {
        void onInputChanged(String input);
    }

    private InputChangedListener inputChangedListener;

    public VerifyInputView(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerifyInputView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Reads the count, size, padding and keyboard attributes before creating the boxes, because
     * createBoxes depends on them; the XML value replaces the field's starting value only when the
     * attribute is present.
     */
    public VerifyInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyInputView, defStyleAttr, 0);
        boxCount = typedArray.getInt(R.styleable.VerifyInputView_box_count, boxCount);
        boxWidth = (int) typedArray.getDimension(R.styleable.VerifyInputView_box_width, boxWidth);
        boxHeight = (int) typedArray.getDimension(R.styleable.VerifyInputView_box_height, boxHeight);
        boxHorizontalPadding = (int) typedArray.getDimension(R.styleable.VerifyInputView_box_h_padding, boxHorizontalPadding);
        boxVerticalPadding = (int) typedArray.getDimension(R.styleable.VerifyInputView_box_v_padding, boxVerticalPadding);
        inputType = typedArray.getString(R.styleable.VerifyInputView_inputType);
        typedArray.recycle();
        createBoxes();
    }

    /**
     * Appends boxCount new boxes at indices 0 to boxCount-1, so callers remove the old ones first,
     * as setBoxCount does.
     */
    private void createBoxes() {

        for (int i = 0; i < boxCount; i++) {
            EditText editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.loginsdk_account_verify_code_view, this, false);
            // The width is always a sixth of the screen minus two 50 dp margins, whatever boxCount
            // or the box_width attribute say; for example, on a 1080 px screen where 50 dp is 150
            // px, each box is (1080-150-150)/6 = 130 px wide.
            int w = (getScreenWidth() - DensityUtils.dp2px(getContext(), 50) - DensityUtils.dp2px(getContext(), 50)) / 6;
            boxWidth=w;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = boxHorizontalPadding;
            layoutParams.gravity=Gravity.CENTER;
            editText.setOnKeyListener(keyListener);
            editText.setLayoutParams(layoutParams);
            // Each box holds at most one character, so pasting or typing more into a box keeps
            // only the first.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            if (numberInputType.equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // The box's position is used as its id.
            editText.setId(i);
            editText.setEms(1);
            editText.addTextChangedListener(new BoxTextWatcher(editText));
            addView(editText, i);
        }
    }

    /**
     * Opens with the keyboard on the first box only when nothing has been entered yet, so
     * re-attaching a partly filled view leaves focus alone.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = getChildAt(0);
        if (view != null && TextUtils.isEmpty(getTextString())) {
            if (view.requestFocus()) {
                DeviceUtils.showSoftInput(getContext(), view);
            }
        }
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }


    /**
     * Stops at the last box; otherwise focuses the following sibling and puts the cursor after any
     * existing character so the next keystroke goes in at its end.
     */
    private void moveFocusToNext(View currentFocusView) {
        if (currentFocusView.equals(getChildAt(getChildCount() - 1))) {
            return;
        }
        int position = indexOfChild(currentFocusView) + 1;
        if (position <= getChildCount()) {
            EditText nextEditText = (EditText) getChildAt(position);
            nextEditText.requestFocus();
            // move the cursor to the end of the text if not empty
            if (nextEditText.getText().length() > 0) {
                nextEditText.setSelection(nextEditText.getText().length());
            }
        }
    }

    private void moveFocusToPrevious(View currentFocusView) {
        if (currentFocusView.equals(getChildAt(0))) {
            return;
        }
        //if EditText 还有字符，不往前移动
        EditText currentEditText = (EditText) currentFocusView;
        // A box with a character and the cursor after it keeps focus, so that Delete first removes
        // its own character; only an empty box, or one with the cursor at its start, hands focus
        // back.
        if (currentEditText.getText().length() > 0 && currentEditText.getSelectionStart() > 0) {
            return;
        }
        int position = indexOfChild(currentFocusView) - 1;
        if (position >= 0) {
            EditText nextEditText = (EditText) getChildAt(position);
            nextEditText.requestFocus();
            if (nextEditText.getText().length() > 0) {
                nextEditText.setSelection(nextEditText.getText().length());
            }
        }
    }

    /**
     * Reacts to every Delete event that is not a key release, so one press moves focus once;
     * returning false leaves the key for the box's own handling.
     */
    View.OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_DEL ) {
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    moveFocusToPrevious(v);
                }
            }
            return false;
        }
    };


    /**
     * Rebuilding drops all boxes, so any text already entered is lost.
     */
    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
        removeAllViews();
        createBoxes();
    }

    /**
     * Joins the boxes left to right; the result has one character per filled box, so with 4 boxes
     * and only the first two filled it is two characters long.
     */
    public String getTextString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            EditText editText = (EditText) getChildAt(i);
            stringBuilder.append(editText.getText().toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Each setText("") fires that box's watcher, so the listener is told once per box; focus and
     * the forced keyboard then return to the first box.
     */
    public void clearAll() {
        for (int i = 0; i < getChildCount(); i++) {
            EditText editText = (EditText) getChildAt(i);
            editText.setText("");
        }
        EditText etFocus = (EditText) getChildAt(0);
        etFocus.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etFocus, InputMethodManager.SHOW_FORCED);
    }

    private void notifyInputChanged() {
        if (inputChangedListener != null) {
            inputChangedListener.onInputChanged(getTextString());
        }
    }

    public void setOnInputChangedListener(InputChangedListener l) {
        this.inputChangedListener = l;
    }

    private class BoxTextWatcher implements TextWatcher {
        private EditText editText;

        public BoxTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LOGGER.d(TAG, "beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LOGGER.d(TAG, "onTextChanged");
        }

        /**
         * Only a non-empty box moves focus on, so a deletion keeps focus where it is, yet every
         * change, deletions included, is reported.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() != 0) {
                moveFocusToNext(editText);
            }
            notifyInputChanged();
        }
    }

}
