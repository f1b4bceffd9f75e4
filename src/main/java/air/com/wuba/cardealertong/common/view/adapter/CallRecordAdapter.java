/*
 * Lists call-log entries as rows showing a contact name or number, the call time, an outgoing-call
 * marker and, when the entry is linked to a customer, that customer's demand, follow record and
 * follow time. The text colour and the marker follow the Android CallLog call type. Each row's
 * add-customer area uses the one click listener given at construction and carries two tags: the
 * ContactEntity as its plain tag, and under the key R.id.common_add_customer_layout a string that
 * tells the listener whether to show an existing customer or add a new card.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.ContactEntity;
import air.com.wuba.cardealertong.common.model.bean.common.CustomerEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter {

	private ArrayList<ContactEntity> mList;
	private final Context mContext;
	private final View.OnClickListener mOnclickListener;

	public CallRecordAdapter(ArrayList<ContactEntity> list, Context context,
			View.OnClickListener onClickListener) {
		mList = list;
		mContext = context;
		mOnclickListener = onClickListener;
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

	/**
	 * Swaps the backing list reference only; call notifyDataSetChanged afterwards so the list
	 * redraws.
	 */
	public void setList(ArrayList<ContactEntity> list) {
		mList = list;
	}

	/**
	 * Returns the same list the adapter draws from, so changes made to it show on the next redraw.
	 */
	public List getList() {
		return mList;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.common_customer_call_records_item, null);
			holder = new Holder();
			holder.ivCallOutgoing = (IMImageView) convertView
					.findViewById(R.id.common_customer_iv_call_outgoing);
			holder.tvNumber = (IMTextView) convertView
					.findViewById(R.id.common_customer_tv_call_record_number);
			holder.mTvDemand = (IMTextView) convertView
					.findViewById(R.id.common_customer_card_demand);
			holder.mTvFollow = (IMTextView) convertView
					.findViewById(R.id.common_customer_card_follow);
			holder.mTvFollowTime = (IMTextView) convertView
					.findViewById(R.id.common_customer_card_time);
			holder.tvTime = (IMTextView) convertView
					.findViewById(R.id.common_customer_tv_call_record_time);
			holder.rlAddCustomerLayout = (IMRelativeLayout) convertView
					.findViewById(R.id.common_add_customer_layout);
			holder.mIcon = (IMImageView) convertView
					.findViewById(R.id.common_customer_iv_add_customer);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ContactEntity entityItem = mList.get(position);
		// Only outgoing calls show the marker, and only missed calls turn the number or name red;
		// incoming calls and any other type look the same.
		switch (entityItem.getType()) {
		case CallLog.Calls.INCOMING_TYPE:
			holder.ivCallOutgoing.setVisibility(View.INVISIBLE);
			holder.tvNumber.setTextColor(Color.BLACK);
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			holder.ivCallOutgoing.setVisibility(View.VISIBLE);
			holder.tvNumber.setTextColor(Color.BLACK);
			break;
		case CallLog.Calls.MISSED_TYPE:
			holder.ivCallOutgoing.setVisibility(View.INVISIBLE);
			holder.tvNumber.setTextColor(Color.RED);
			break;
		default:
			holder.ivCallOutgoing.setVisibility(View.INVISIBLE);
			holder.tvNumber.setTextColor(Color.BLACK);
			break;
		}

		holder.tvTime.setText(entityItem.getShowDate());
		// A null or empty name falls back to the raw number.
		if (StringUtils.isNullOrEmpty(entityItem.getName())) {
			holder.tvNumber.setText(entityItem.getNumber());
		} else {
			holder.tvNumber.setText(entityItem.getName());
		}

		// The plain tag holds the entity, so the shared listener can tell which call the click
		// came from.
		holder.rlAddCustomerLayout.setOnClickListener(mOnclickListener);
		holder.rlAddCustomerLayout.setTag(entityItem);

		// Every visibility and image is set in both branches because rows are recycled and would
		// otherwise keep the previous entry's state.
		CustomerEntity customerEntity = entityItem.getCustomerEntity();
		if (customerEntity != null) {
			// The demand line is hidden when empty, while the follow record and time are shown
			// even if empty.
			if (StringUtils.isNullOrEmpty(customerEntity.getDemand())) {
				holder.mTvDemand.setVisibility(View.GONE);
			} else {
				holder.mTvDemand.setVisibility(View.VISIBLE);
			}
			holder.mTvFollow.setVisibility(View.VISIBLE);
			holder.mTvFollowTime.setVisibility(View.VISIBLE);

			holder.mTvDemand.setText(customerEntity.getDemand());
			holder.mTvFollow.setText(customerEntity.getFollowRecord());
			holder.mTvFollowTime.setText(customerEntity.getTime());
			holder.mIcon.setImageResource(R.drawable.customer_info);
			// Linked customers get the info icon and the "showInformation" action; unlinked
			// entries below get the yellow add icon and "addCustomerCard".
			holder.rlAddCustomerLayout.setTag(R.id.common_add_customer_layout,
					"showInformation");
		} else {
			holder.mTvDemand.setVisibility(View.GONE);
			holder.mTvFollow.setVisibility(View.GONE);
			holder.mTvFollowTime.setVisibility(View.GONE);
			holder.mIcon.setImageResource(R.drawable.add_coutomer_yellow);
			holder.rlAddCustomerLayout.setTag(R.id.common_add_customer_layout,
					"addCustomerCard");
		}

		return convertView;
	}

	private class Holder {
		private IMImageView ivCallOutgoing;
		private IMTextView tvNumber;
		private IMTextView tvTime;
		private IMTextView mTvDemand;
		private IMTextView mTvFollowTime;
		private IMTextView mTvFollow;
		private IMRelativeLayout rlAddCustomerLayout;
		private IMImageView mIcon;
	}

}
