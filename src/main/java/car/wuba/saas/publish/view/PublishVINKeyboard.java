package car.wuba.saas.publish.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.EditText;

import car.wuba.saas.publish.R;

/**
 * The VIN keyboard: digits and the letters a VIN may hold (no I, O or Q). Each key fills the first empty box
 * of the bound input group, delete empties the last filled one, and the listener hears after each key
 * whether all 17 boxes are filled.
 */
public class PublishVINKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {

    private ViewGroup mViewGroup;
    private SureEnableListener mSureEnableListener;

    public PublishVINKeyboard(Context context) {
        super(context, R.xml.publish_vin_keyboard);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    public void setSureEnableListener(SureEnableListener listener) {
        mSureEnableListener = listener;
    }

    /** Fills the boxes with the code's characters, one a box, and empties the rest. */
    public void setContent(String vin) {
        int filled = 0;
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            if (mViewGroup.getChildAt(i) instanceof EditText) {
                EditText box = (EditText) mViewGroup.getChildAt(i);
                box.setText(vin != null && filled < vin.length() ? String.valueOf(vin.charAt(filled)) : "");
                filled++;
            }
        }
        notifyFilled();
    }

    public String getVinCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            if (mViewGroup.getChildAt(i) instanceof EditText) {
                code.append(((EditText) mViewGroup.getChildAt(i)).getText());
            }
        }
        return code.toString();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        EditText last = null;
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            if (!(mViewGroup.getChildAt(i) instanceof EditText)) {
                continue;
            }
            EditText box = (EditText) mViewGroup.getChildAt(i);
            if (box.length() == 0) {
                if (primaryCode != KEYCODE_DELETE) {
                    box.setText(String.valueOf((char) primaryCode));
                    notifyFilled();
                    return;
                }
                break;
            }
            last = box;
        }
        if (primaryCode == KEYCODE_DELETE && last != null) {
            last.getText().clear();
            last.requestFocus();
        }
        notifyFilled();
    }

    private void notifyFilled() {
        if (mSureEnableListener != null) {
            mSureEnableListener.onSureEnable(getVinCode().length() == 17);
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
}
