/*
 * Turns each WheelData entry into a WheelItem row, reusing convertView when given. The image comes
 * from the entry's id and the text from its name.
 */
package car.wuba.saas.ui.widgets.timewheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.ui.widgets.timewheel.WheelItem;
import car.wuba.saas.ui.widgets.timewheel.common.WheelData;

public class SimpleWheelAdapter extends BaseWheelAdapter<WheelData>{

    private Context mContext;

    public SimpleWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new WheelItem(mContext);
        }

        WheelItem wheelItem = (WheelItem) convertView;

        // Both values are read from mList at position, so position must be within the list's
        // range.
        wheelItem.setImage(mList.get(position).getId());
        wheelItem.setText(mList.get(position).getName());

        return convertView;
    }
}
