/*
 * Lets a wheel picker display sort options by returning each option's own text as the label for
 * its index.
 */
package car.wuba.saas.clue.shouche.view;

import android.content.Context;

import car.wuba.saas.clue.shouche.bean.SortOptBean;
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;

public class SortPickerAdapter extends ArrayWheelAdapter<SortOptBean.SortOptItemBean> {

    public SortPickerAdapter(Context context, SortOptBean.SortOptItemBean[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indices outside the array, such as -1 or items.length, yield null rather than throwing.
        if (index >= 0 && index < items.length) {
            SortOptBean.SortOptItemBean item = items[index];
            return item.getText();
        }
        return null;
    }

    @Override
    public SortOptBean.SortOptItemBean[] getItems() {
        return items;
    }
}
