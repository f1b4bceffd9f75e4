/*
 * Turns each item of a generic list into a WheelItem row for a wheel picker, reusing convertView
 * when given and otherwise creating one from the stored context.
 */
package car.wuba.saas.ui.widgets.timewheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.ui.widgets.timewheel.WheelItem;

/**
 * @description Wheel 适配器
 */
public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new WheelItem(mContext);
        }

        WheelItem wheelItem = (WheelItem) convertView;
        T item = getItem(position);
        if (item != null) {
            // A CharSequence is passed as is so any styling survives; other types use toString,
            // and a null item leaves a recycled view's old text in place.
            if (item instanceof CharSequence) {
                wheelItem.setText((CharSequence) item);
            } else {
                wheelItem.setText(item.toString());
            }
        }

        return convertView;
    }


}
