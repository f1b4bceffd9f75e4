package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndroidPicker's single-item picker (cn.qqtheme, not served by any registry; the
 * obfuscated names its callers use are kept: {@code h}, its listener {@code h.a}, told {@code s(index,
 * item)}). One column of items, each shown by its text; the submitted one goes to the listener.
 */
public class h<T> extends j {
    private final List<T> items;
    private a<T> listener;

    public h(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public h(Activity activity, List<T> items) {
        super(activity);
        this.items = new ArrayList<>(items);
    }

    public void setOnItemPickListener(a<T> listener) {
        this.listener = listener;
    }

    @Override
    protected String[] rowTexts() {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    @Override
    protected void onSubmit(int index) {
        if (listener != null && index >= 0 && index < items.size()) {
            listener.s(index, items.get(index));
        }
    }

    /**
     * Told the index and the item submitted.
     */
    public interface a<T> {
        void s(int index, T item);
    }
}
