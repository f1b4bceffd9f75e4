/*
 * Binds rows of a chat listing list from an untyped data list, each inflated with a checkbox,
 * title, category, info, price, time and intermediary-fee view. The views are looked up once per
 * new row and reused through an IntegrityInfoHolder stored as the row's tag. getView sets the
 * category text and two handlers: touching a row redraws the list, and tapping the fee text
 * reports the row's position to the IOnClickIntermediaryFee given at construction.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

/**
 * 
 * 聊天诚信房源列表适配器
 * 
 */
public class ChatIntegrityListAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final List mData;
	private final IOnClickIntermediaryFee mListener;

	public ChatIntegrityListAdapter(Context context, List data,
			IOnClickIntermediaryFee listener) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mData = data;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final IntegrityInfoHolder integrityInfoHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.common_chat_integrity_house_list_adapter, null);
			integrityInfoHolder = new IntegrityInfoHolder();
			integrityInfoHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.common_chat_integrity_house_list_checkbox);
			integrityInfoHolder.titleText = (TextView) convertView
					.findViewById(R.id.common_chat_integrity_house_list_title);
			integrityInfoHolder.cateNameText = (TextView) convertView
					.findViewById(R.id.common_chat_integrity_house_list_cate_name);
			integrityInfoHolder.infoText = (TextView) convertView
					.findViewById(R.id.common_chat_integrity_house_list_info);
			integrityInfoHolder.priceText = (TextView) convertView
					.findViewById(R.id.common_chat_integrity_house_list_price);
			integrityInfoHolder.timeText = (TextView) convertView
					.findViewById(R.id.common_chat_integrity_house_list_time);
			integrityInfoHolder.intermediaryFeeText = (TextView) convertView
					.findViewById(R.id.common_chat_integrity_house_list_intermediary_fee);
			convertView.setTag(integrityInfoHolder);
		} else {
			integrityInfoHolder = (IntegrityInfoHolder) convertView.getTag();
		}
		// A new touch listener is attached on every bind so it captures this row's holder;
		// returning false leaves the touch unconsumed, so the list can still handle it.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!integrityInfoHolder.checkBox.isChecked()) {
					}
					notifyDataSetChanged();
				}
				return false;
			}

		});
		// position is captured on each bind, so a recycled row reports the index it currently
		// shows.
		integrityInfoHolder.intermediaryFeeText
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With a null listener the tap does nothing.
						if (mListener != null) {
							mListener.onIntermediaryFeeClick(position);
						}
					}
				});
		integrityInfoHolder.cateNameText
		.setText("[二手房]");
		return convertView;
	}

	static class IntegrityInfoHolder {
		CheckBox checkBox;
		TextView titleText;
		TextView cateNameText;
		TextView infoText;
		TextView priceText;
		TextView timeText;
		TextView intermediaryFeeText;
	}

	/**
	 * Callback for taps on a row's fee text, given the adapter position of that row.
	 */
	public interface IOnClickIntermediaryFee {

		void onIntermediaryFeeClick(int position);
	}
}
