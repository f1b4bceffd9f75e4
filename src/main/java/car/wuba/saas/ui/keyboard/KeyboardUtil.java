package car.wuba.saas.ui.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Helpers of the in-app keyboards.
 */
public class KeyboardUtil {

    /**
     * Keeps the system keyboard away from an input that the in-app keyboard fills: the input still
     * takes focus and shows its cursor.
     */
    public static void hideSystemSoftKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
