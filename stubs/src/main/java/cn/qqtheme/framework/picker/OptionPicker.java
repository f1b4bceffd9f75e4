package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for AndroidPicker's option picker, OptionPicker (cn.qqtheme, not served by any registry):
 * the single-item picker over texts; its listener {@code OnOptionPickListener} is told
 * {@code onOptionPicked(index, text)}.
 */
public class OptionPicker extends SinglePicker<String> {

    public OptionPicker(Activity activity, List<String> options) {
        super(activity, options);
    }

    /**
     * Told the index and the text submitted.
     */
    public static abstract class OnOptionPickListener implements OnItemPickListener<String> {

        public abstract void onOptionPicked(int index, String item);

        @Override
        public final void onItemPicked(int index, String item) {
            onOptionPicked(index, item);
        }
    }
}
