/*
 * Feeds a list of strings to a wheel picker: the base text adapter builds or reuses each item view
 * and asks getItemText for the label at an index, while getItemsCount gives the number of rows.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class IMWheelViewAdapter extends AbstractWheelTextAdapter {
    private List<String> mDataList;

    /**
     * Leaves mDataList null, so getItemsCount reports 0 and the wheel shows no rows.
     */
    protected IMWheelViewAdapter(Context context) {
        super(context);
    }

    public IMWheelViewAdapter(Context context, List<String> list) {
        super(context);
        mDataList = list;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    protected CharSequence getItemText(int index) {

        // The index must be below getItemsCount.
        return mDataList.get(index);
    }

    @Override
    public int getItemsCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
