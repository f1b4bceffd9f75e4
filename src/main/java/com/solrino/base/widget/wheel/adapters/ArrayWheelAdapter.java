package com.solrino.base.widget.wheel.adapters;

import android.content.Context;

/**
 * 数组滚轮适配器: the wheel's rows are the texts of the given items.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
