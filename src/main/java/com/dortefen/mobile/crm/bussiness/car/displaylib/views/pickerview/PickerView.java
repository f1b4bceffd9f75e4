package com.dortefen.mobile.crm.bussiness.car.displaylib.views.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of texts; the text scrolled to is the selected one and is reported to the
 * select listener.
 */
public class PickerView extends NumberPicker {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> mData = new ArrayList<>();

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<String> data) {
        mData = new ArrayList<>(data);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mData.size() - 1));
        setDisplayedValues(mData.isEmpty() ? null : mData.toArray(new String[0]));
    }

    /** Selects the entry equal to the text; a text not in the data leaves the selection as it is. */
    public void setSelected(String text) {
        int index = mData.indexOf(text);
        if (index >= 0) {
            setValue(index);
        }
    }

    public void setOnSelectListener(final onSelectListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onSelect(mData.get(newVal));
            }
        });
    }
}
