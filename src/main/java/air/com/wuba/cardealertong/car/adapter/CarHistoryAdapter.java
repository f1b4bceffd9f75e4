package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;

import java.util.ArrayList;

/**
 * Timeline list of publish history entries. Each row draws a line segment above and below its
 * marker.
 */
public class CarHistoryAdapter extends BaseAdapter {

    private ArrayList<CarCollectDetailVo.ChangedObject> mDataArray = new ArrayList<>();

    private Context mContext;
    /**
     * Keeps the given list itself, not a copy; a null list makes getCount throw.
     */
    public CarHistoryAdapter(Context context, ArrayList<CarCollectDetailVo.ChangedObject> data) {

        mContext = context;
        mDataArray = data;
    }

    @Override
    public int getCount() {
        return mDataArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_collect_publish_history_list_item, null);
            holder = new Holder();
            holder.mUpLine = (IMView) convertView.findViewById(R.id.car_collect_history_up_line);
            holder.mState = (IMTextView) convertView.findViewById(R.id.car_collect_history_label);
            holder.mDownLine = (IMView) convertView.findViewById(R.id.car_collect_history_down_line);
            holder.mDate = (IMTextView) convertView.findViewById(R.id.car_collect_history_date);
            holder.mPrice =  (IMTextView) convertView.findViewById(R.id.car_collect_history_price);
        }
        else {
            // Reused rows carry the holder set by the setTag call below.
            holder = (Holder) convertView.getTag();
        }
        CarCollectDetailVo.ChangedObject vo = mDataArray.get(position);
        // The first and last entries hide their outer segment with INVISIBLE rather than GONE. The
        // row keeps its height, so the markers stay aligned.
        if (vo.getIsFirst()) {
            holder.mUpLine.setVisibility(View.INVISIBLE);
        }
        else {
            holder.mUpLine.setVisibility(View.VISIBLE);
        }
        if (vo.getIsLast()) {
            holder.mDownLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mDownLine.setVisibility(View.VISIBLE);
        }
        holder.mState.setText(vo.getState());
        holder.mDate.setText(vo.getTime());
        holder.mPrice.setText(vo.getPrice());
        // Tagging here also covers newly inflated rows, so later reuse finds their holder.
        convertView.setTag(holder);
        return convertView;
    }

    private static class Holder {
        private IMView mUpLine;
        private IMTextView mState;
        private IMView mDownLine;
        private IMTextView mDate;
        private IMTextView mPrice;
    }

    /**
     * Takes the caller's list by reference, so later edits to it appear after the next notify.
     */
    public void setListData(ArrayList<CarCollectDetailVo.ChangedObject> mArray) {
        mDataArray = mArray;
        notifyDataSetChanged();
    }
}
