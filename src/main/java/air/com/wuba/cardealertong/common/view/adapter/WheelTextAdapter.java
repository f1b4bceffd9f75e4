package air.com.wuba.cardealertong.common.view.adapter;

import android.content.Context;

import com.dortefen.bangbang.uicomponents.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text lines, one per label, in the labels' order.
 */
public class WheelTextAdapter extends AbstractWheelTextAdapter {
    private final List<String> mLabels;

    public WheelTextAdapter(Context context, List<String> labels) {
        super(context);
        mLabels = labels == null ? new ArrayList<String>() : labels;
    }

    @Override
    public int getItemsCount() {
        return mLabels.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return index >= 0 && index < mLabels.size() ? mLabels.get(index) : null;
    }
}
