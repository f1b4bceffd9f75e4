/*
 * Lists buy-side phone numbers, one row per number with a delete text. Binding stores each row's
 * id, number and position as keyed tags on its delete view. A tap logs a fixed analytics event id
 * and passes those three values to the CluePhoneListener, or does nothing if no listener is set.
 * deleteItem removes a row from the local list and redraws.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CSTClueBuyPhoneBean.CluePhoneItem;
import car.wuba.saas.clue.interfaces.CluePhoneListener;

import java.util.List;

public class CSTClueSettingBuyPhoneAdapter extends RecyclerView.Adapter<CSTClueSettingBuyPhoneAdapter.PhoneViewHolder> {
    /**
     * Null until setData, and getItemCount reports 0 in that case.
     */
    private List<CluePhoneItem> data;
    private CluePhoneListener mListener;

    public void setCluePhoneListener(CluePhoneListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the list and does not redraw, so the caller must notify the adapter after
     * setting data.
     */
    public void setData(List<CluePhoneItem> data) {
        this.data = data;
    }

    public List<CluePhoneItem> getData() {
        return data;
    }

    public void deleteItem(int position) {
        data.remove(position);
        // A full redraw rebinds every visible row, refreshing the position tag carried by rows
        // after the removed one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhoneViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context mCtx = viewGroup.getContext();
        View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.clue_setting_phone_item_layout, viewGroup, false);

        return new PhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneViewHolder phoneViewHolder, int i) {
        CluePhoneItem data = this.data.get(i);
        phoneViewHolder.mPhoneNum.setText(data.getPhone());
        // The listener keeps no fields and reads everything from the clicked view's tags, so a
        // recycled row always reports the entry it currently shows.
        ViewClickListener viewClickListener = new ViewClickListener();
        phoneViewHolder.mDelText.setOnClickListener(viewClickListener);
        phoneViewHolder.mDelText.setTag(R.id.clue_setting_phoneId1, data.getIdStr());
        phoneViewHolder.mDelText.setTag(R.id.clue_setting_phoneNum1, data.getPhone());
        phoneViewHolder.mDelText.setTag(R.id.clue_setting_id1, i);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private class ViewClickListener extends OnAnalyticsClickListener {
        @Override
        protected String eventId(View v) {
            return "xs_sc_set_deltel";
        }

        @Override
        protected void doClick(View v) {
            if(mListener == null) return;
            String idStr = (String) v.getTag(R.id.clue_setting_phoneId1);
            String phone = (String) v.getTag(R.id.clue_setting_phoneNum1);
            // The position tag was stored as an int and is unboxed here. The listener gets number,
            // id and position, in that order.
            int pos = (int) v.getTag(R.id.clue_setting_id1);
            mListener.onDeletePhone(phone, idStr, pos);
        }
    }

    public static class PhoneViewHolder extends RecyclerView.ViewHolder{
        public TextView mPhoneNum;
        public TextView mDelText;

        public PhoneViewHolder(@NonNull View itemView) {
            super(itemView);

            mPhoneNum = itemView.findViewById(R.id.phoneNum);
            mDelText = itemView.findViewById(R.id.delText);
        }
    }
}
