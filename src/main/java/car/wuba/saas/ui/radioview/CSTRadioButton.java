package car.wuba.saas.ui.radioview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * The app's radio button (a choice of a form, such as a customer's sex), as its layouts name it.
 */
public class CSTRadioButton extends AppCompatRadioButton {

    public CSTRadioButton(Context context) {
        super(context);
    }

    public CSTRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
