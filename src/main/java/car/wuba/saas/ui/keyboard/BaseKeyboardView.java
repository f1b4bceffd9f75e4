package car.wuba.saas.ui.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The in-app keyboard of the app's input dialogs (VIN code, bids): the system keyboard view, showing the
 * keyboard a dialog gives it and telling that keyboard's listener of each key.
 */
public class BaseKeyboardView extends KeyboardView {

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
