/*
 * Adapts an array of hybrid-protocol OptionItem entries to the wheel picker, using each entry's
 * text as its row label.
 */
package car.wuba.saas.component.view.adapter;

import android.content.Context;

import com.android.hybrid.protocol.OptionItem;
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;

public class PickerAdapter extends ArrayWheelAdapter<OptionItem> {

    public PickerAdapter(Context context, OptionItem[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indices return null instead of throwing.
        if (index >= 0 && index < items.length) {
            OptionItem item = items[index];
            return item.getText();
        }
        return null;
    }

    @Override
    public OptionItem[] getItems() {
        return items;
    }
}
