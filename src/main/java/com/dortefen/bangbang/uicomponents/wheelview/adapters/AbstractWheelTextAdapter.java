package com.dortefen.bangbang.uicomponents.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A wheel adapter whose items are centred text lines; observers hear when the data changes. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF1B1B1B;
    public static final int DEFAULT_TEXT_SIZE = 16;

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;
    private final List<DataSetObserver> datasetObservers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        datasetObservers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        datasetObservers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
            observer.onChanged();
        }
    }

    protected void notifyDataInvalidatedEvent() {
        for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
            observer.onInvalidated();
        }
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setTextSize(textSize);
        view.setSingleLine();
        view.setText(getItemText(index));
        return view;
    }
}
