/*
 * Shows posts as a single-choice list inside ChatPostListActivity, with the title, a month-day
 * date, a category label and, for selected posts in category 8 or 10, an intermediary-fee discount
 * text. Selection lives in each PostInfo's selected flag: touching an unchecked row selects it and
 * clears all others. getSelected then enables the activity head bar's right button only while some
 * post is selected, and the list redraws. Tapping the fee text opens IMPostDiscountDialog, whose
 * chosen discount is stored on the post and then redrawn.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.view.activity.ChatPostListActivity;
import air.com.wuba.cardealertong.common.view.component.IMPostDiscountDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatPostListAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final List<PostInfo> mData;
	private final IMHeadBar headBar;

	public ChatPostListAdapter(Context context, List<PostInfo> data) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mData = data;
		// The context must be a ChatPostListActivity or this cast throws ClassCastException; its
		// head bar is kept so the right button can be toggled.
		headBar = ((ChatPostListActivity) mContext).headBar;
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
		final PostInfo item = mData.get(position);
		final Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.common_chat_post_list_adapter, null);
			holder = new Holder();
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.common_chat_post_list_check_box);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.common_chat_post_list_title);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.common_chat_post_list_time);
			holder.classifyText = (TextView) convertView
					.findViewById(R.id.common_chat_post_list_classify);
			holder.intermediaryFeeText = (TextView) convertView
					.findViewById(R.id.common_chat_post_list_intermediary_fee);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Date date = new Date(item.getTime());
		// item.getTime() is taken as epoch milliseconds and shown as zero-padded month and day
		// with no year.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		String time = format.format(date);
		holder.checkBox.setChecked(item.isSelected());
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Touching an already checked row leaves the selection as it is; otherwise
					// this row becomes the only selected one.
					if (!holder.checkBox.isChecked()) {
						for (int i = 0; i < mData.size(); i++) {
							PostInfo vo = mData.get(i);
							if (i != position) {
								vo.setSelected(false);
							} else {
								vo.setSelected(true);
							}
						}
					}
					// getSelected runs before the redraw, so the head bar state matches the new
					// selection.
					getSelected();
					notifyDataSetChanged();
				}
				return false;
			}
		});

		holder.intermediaryFeeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// item is captured on each bind, so the chosen discount is written to the post
				// this row showed when tapped.
				new IMPostDiscountDialog(mContext,
						new IMPostDiscountDialog.IOnDiscountSelectListener() {

							@Override
							public void discount(int discount) {
								item.setDiscount(discount);
								notifyDataSetChanged();
							}
						}).show();
			}
		});

		holder.titleText.setText(item.getTitle());

		holder.timeText.setText(time);
		if (item.getCateId() == 8 || item.getCateId() == 10) {
			holder.classifyText.setText("[租房]");
			holder.classifyText.setVisibility(View.VISIBLE);
		} else if (item.getCateId() == 12) {
			holder.classifyText.setText("[二手房]");
			holder.classifyText.setVisibility(View.VISIBLE);
		} else {
			holder.classifyText.setVisibility(View.GONE);
		}
		// null, then -1 or any value of 10 and above, then 0 each get a fixed text; any other
		// value is put into the text, e.g. 8 gives "中介费8折".
		if (item.getDiscount() == null) {
			holder.intermediaryFeeText.setText("中介费折扣");
		} else if (item.getDiscount() == -1 || item.getDiscount() >= 10) {
			holder.intermediaryFeeText.setText("无折扣");
		} else if (item.getDiscount() == 0) {
			holder.intermediaryFeeText.setText("免中介费");
		} else {
			holder.intermediaryFeeText.setText("中介费"
					+ item.getDiscount().toString() + "折");
		}
		// The fee text is shown only for a selected post, and only in categories 8 and 10.
		if (item.isSelected()
				&& (item.getCateId() == 8 || item.getCateId() == 10)) {
			holder.intermediaryFeeText.setVisibility(View.VISIBLE);
		} else {
			holder.intermediaryFeeText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Returns nothing; it scans all posts, makes the head bar's right button clickable if any post
	 * is selected, and otherwise makes it not clickable.
	 */
	public void getSelected() {
		boolean hasSelected = false;
		for (int i = 0; i < mData.size(); i++) {
			PostInfo vo = mData.get(i);
			if (vo.isSelected()) {
				hasSelected = true;
				headBar.setRightButtonClickable(true);
			}
		}
		if (!hasSelected) {
			headBar.setRightButtonClickable(false);
		}
	}

	static class Holder {
		CheckBox checkBox;
		TextView titleText;
		TextView timeText;
		TextView classifyText;
		TextView intermediaryFeeText;
	}
}
