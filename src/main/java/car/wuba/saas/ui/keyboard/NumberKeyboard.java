package car.wuba.saas.ui.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

/**
 * The in-app number keyboard of the app's input dialogs: each key's character goes into the bound
 * EditText at its cursor, delete takes the character before the cursor away, done hands the text to
 * the listener, and cancel asks the listener to hide the keyboard. Subclasses give the key layout.
 */
public class NumberKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {

    private EditText mEditText;
    private ActionDoneClickListener mActionDoneClickListener;

    public NumberKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setActionDoneClickListener(ActionDoneClickListener listener) {
        mActionDoneClickListener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        int start = Math.max(mEditText.getSelectionStart(), 0);
        if (primaryCode == KEYCODE_DONE) {
            if (mActionDoneClickListener != null) {
                mActionDoneClickListener.onActionDone(editable);
            }
        } else if (primaryCode == KEYCODE_CANCEL) {
            if (mActionDoneClickListener != null) {
                mActionDoneClickListener.hideKeyboard();
            }
        } else if (primaryCode == KEYCODE_DELETE) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.insert(start, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface ActionDoneClickListener {
        void onActionDone(CharSequence text);

        void hideKeyboard();
    }
}
