/*
 * An AdaptiveLayoutAdapter that renders each DispLocalVO as a text label showing its display-local
 * name, inflated from the car_city_lable layout. newView creates the view only when none is
 * supplied and otherwise reuses it.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.DispLocalVO;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.adaptivelayout.adapter.AdaptiveLayoutAdapter;

import java.util.ArrayList;

public class CarJingzhunAdapter extends AdaptiveLayoutAdapter<DispLocalVO> {

    /**
     * Overwritten on every newView call, so it only refers to the view being bound in the current
     * call.
     */
    private ViewHolder mViewHolder;

    public CarJingzhunAdapter(Context context,ArrayList<DispLocalVO> list) {
        super(context, list);
    }

    @Override
    public View newView(Context context, View convertView, DispLocalVO data,
            int position) {
        if(convertView == null){
            mViewHolder = new ViewHolder();
            // mInflater is inherited from AdaptiveLayoutAdapter. The holder is stored as the tag
            // so reused views skip the lookup.
            convertView = mInflater.inflate(R.layout.car_city_lable, null);
            mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.car_city_deletable_lable);
            convertView.setTag(mViewHolder);
        }
        
        // Read from the tag on both paths, for new and reused views alike.
        mViewHolder = (ViewHolder) convertView.getTag();
        mViewHolder.mTextView.setText(data.getDispLocalName());
        return convertView;
    }
    
    private static class ViewHolder {
        TextView mTextView;
    }

}
