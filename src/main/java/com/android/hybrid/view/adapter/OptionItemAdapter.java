package com.android.hybrid.view.adapter;

import android.content.Context;

import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;

import com.android.hybrid.protocol.OptionItem;

/**
 * 选择器滚轮的选项，显示每项的文字
 */
public class OptionItemAdapter extends ArrayWheelAdapter<OptionItem> {

    public OptionItemAdapter(Context context, OptionItem[] items) {
        super(context, items);
    }

    public OptionItem[] getOptionItems() {
        return items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].getText();
        }
        return null;
    }
}
