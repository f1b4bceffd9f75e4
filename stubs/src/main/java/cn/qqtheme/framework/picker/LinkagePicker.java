package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * Stand-in for AndroidPicker's linkage picker (cn.qqtheme, not served by any registry;
 * {@code setOnStringPickListener} sets the pick listener, {@code OnStringPickListener.onPicked} is told
 * the pick).
 * A plain dialog listing the choices, each three linked values (first, second, third); a tap on one
 * hands its three values to the listener and closes the dialog.
 */
public class LinkagePicker {
    private final Activity activity;
    private final List<String[]> choices;
    private OnStringPickListener listener;

    public LinkagePicker(Activity activity, List<String[]> choices) {
        this.activity = activity;
        this.choices = choices;
    }

    /**
     * Sets the pick listener.
     */
    public void setOnStringPickListener(OnStringPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] items = new String[choices.size()];
        for (int i = 0; i < items.length; i++) {
            String[] choice = choices.get(i);
            items[i] = choice[0] + "-" + choice[1] + " " + choice[2];
        }
        new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> {
                    String[] choice = choices.get(which);
                    if (listener != null) {
                        listener.onPicked(choice[0], choice[1], choice[2]);
                    }
                })
                .show();
    }

    /**
     * The pick listener: told the three values picked.
     */
    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}
