package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndroidPicker's single-item picker, SinglePicker (cn.qqtheme, not served by any
 * registry). One column of items, each shown by its text; the submitted one goes to the listener,
 * {@code OnItemPickListener}, told {@code onItemPicked(index, item)}.
 */
public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private OnItemPickListener<T> listener;

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = new ArrayList<>(items);
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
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
            listener.onItemPicked(index, items.get(index));
        }
    }

    /**
     * Told the index and the item submitted.
     */
    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
