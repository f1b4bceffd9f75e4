/*
 * Supplies wheel items as text taken from a list of strings, one wheel entry per list element.
 */
package car.wuba.saas.setting.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class StringWheelAdapter extends AbstractWheelTextAdapter {

    private List<String> items;

    public StringWheelAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    /**
     * This constructor leaves items null, so the wheel reports 0 items until a list is present.
     */
    protected StringWheelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Returns the string stored at the given index. The index must lie in the list's range.
        return items.get(index);
    }

}
