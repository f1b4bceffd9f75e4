package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * Stand-in for AndroidPicker's linkage picker (cn.qqtheme, not served by any registry; the obfuscated
 * names its callers use are kept: {@code a(e)} sets the pick listener, {@code e.t} is told the pick).
 * A plain dialog listing the choices, each three linked values (first, second, third); a tap on one
 * hands its three values to the listener and closes the dialog.
 */
public class LinkagePicker {
    private final Activity activity;
    private final List<String[]> choices;
    private e listener;

    public LinkagePicker(Activity activity, List<String[]> choices) {
        this.activity = activity;
        this.choices = choices;
    }

    /**
     * Sets the pick listener.
     */
    public void a(e listener) {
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
                        listener.t(choice[0], choice[1], choice[2]);
                    }
                })
                .show();
    }

    /**
     * The pick listener: told the three values picked.
     */
    public interface e {
        void t(String first, String second, String third);
    }
}
