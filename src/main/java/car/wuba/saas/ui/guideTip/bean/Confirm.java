package car.wuba.saas.ui.guideTip.bean;

import android.view.View;

/**
 * The guide's button: its text, text size (-1 for the default) and click listener (none: the
 * button closes the guide).
 */
public class Confirm {
    public String text;
    public int textSize;
    public View.OnClickListener listener;

    public Confirm(String text, int textSize) {
        this(text, textSize, null);
    }

    public Confirm(String text, int textSize, View.OnClickListener listener) {
        this.text = text;
        this.textSize = textSize;
        this.listener = listener;
    }
}
