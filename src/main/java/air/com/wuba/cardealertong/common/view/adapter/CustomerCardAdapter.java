/*
 * Renders CustomerEntity records as cards showing the customer's name, demand, follow record and
 * time. Each card also has a phone layout and an SMS layout that both go to the single click
 * listener passed in. Each of those two layouts is tagged with the customer's phone number, so the
 * listener can find the number from the clicked view's tag. setList swaps the list without
 * refreshing, so a refresh must follow it.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.CustomerEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class CustomerCardAdapter extends BaseAdapter {

    private ArrayList<CustomerEntity> mList;
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public CustomerCardAdapter(ArrayList<CustomerEntity> list, Context context, View.OnClickListener onClickListener) {
        this.mList = list;
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_customer_card_item, null);
            holder = new Holder();

            holder.mTvCustomerName = (IMTextView) convertView.findViewById(R.id.common_customer_card_name);
            holder.mTvDemand = (IMTextView) convertView.findViewById(R.id.common_customer_card_demand);
            holder.mTvFollow = (IMTextView) convertView.findViewById(R.id.common_customer_card_follow);
            holder.mTvTime = (IMTextView) convertView.findViewById(R.id.common_customer_card_time);
            holder.mIvPhoneLayout = (IMLinearLayout) convertView.findViewById(R.id.common_customer_card_phone_layout);
            holder.mIvSmsLayout = (IMLinearLayout) convertView.findViewById(R.id.common_customer_card_sms_layout);

            // The holder is tagged on the row view itself; the phone number tags below sit on the
            // child layouts, so the two tags do not clash.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 客户名称
        CustomerEntity entity = mList.get(position);
        String phoneNumber = entity.getPhone();
        String name = entity.getName();
        // A null or empty name falls back to the phone number, so every card shows some
        // identifier.
        if (StringUtils.isNullOrEmpty(name)) {
            holder.mTvCustomerName.setText(phoneNumber);
        } else {
            holder.mTvCustomerName.setText(name);
        }

        // 意向
        holder.mTvDemand.setText(entity.getDemand());
        // 跟进
        holder.mTvFollow.setText(entity.getFollowRecord());
        // 时间
        holder.mTvTime.setText(entity.getTime());

        // set tag
        holder.mIvPhoneLayout.setOnClickListener(mOnClickListener);
        // The listener and the tags are set on every bind rather than at inflation, because a
        // recycled card would otherwise still carry the previous customer's phone number.
        holder.mIvPhoneLayout.setTag(phoneNumber);
        holder.mIvSmsLayout.setOnClickListener(mOnClickListener);
        holder.mIvSmsLayout.setTag(phoneNumber);

        return convertView;
    }

    /**
     * Does not notify the view; call notifyDataSetChanged afterwards so getCount and getView agree
     * with the new list.
     */
    public void setList(ArrayList<CustomerEntity> list) {
        this.mList = list;
    }

    private class Holder {
        private IMTextView mTvCustomerName;
        private IMTextView mTvDemand;
        private IMTextView mTvFollow;
        private IMTextView mTvTime;
        private IMLinearLayout mIvPhoneLayout;
        private IMLinearLayout mIvSmsLayout;
    }
}
