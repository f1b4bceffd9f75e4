/*
 * Binds a list of CarDataVO items to rows inflated from car_management_list_item, caching each
 * row's views in a Holder stored as the view tag so recycled rows skip findViewById. The item's
 * request type string decides what a row shows: push or status text for "refresh" and "accurate",
 * a push badge driven by the push flag for "priority" and "all", and a clues count badge only for
 * "all". isFromCarMgr can hide that badge. setList, appendList and clearData change the data and
 * then call notifyDataSetChanged so the attached list redraws.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarBuyCluesActivity;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMImageView;

import java.util.ArrayList;

public class CarShowingAdapter extends BaseAdapter {

	private static final String CLUES_MAX_COUNTS = "99+";
	private static final String CLUES_MIN_COUNTS = "等待";
	private Context mContext;
	/**
	 * The constructor keeps the caller's list reference, so appendList and clearData change that
	 * same list in place, and getData returns it as well.
	 */
	private ArrayList<CarDataVO> mList;
	/**
	 * Read only while binding: when true, rows of type "all" hide the clues count badge, so set it
	 * before the list is shown or refreshed.
	 */
	private boolean isFromCarMgr = false;
	
	public CarShowingAdapter(Context context, ArrayList<CarDataVO> list) {
		mContext = context;
		mList = list;
	}

	public void setIsFromeCarMgr(boolean isFrom) {
		isFromCarMgr = isFrom;
	}
	
	public void setList(ArrayList<CarDataVO> list) {
		mList = list;
		notifyDataSetChanged();
	}
	
	public ArrayList<CarDataVO> getData() {
		return mList;
	}
	
	/**
	 * Requires a non-null list from the constructor or setList, since items are added to it
	 * directly.
	 */
	public void appendList(ArrayList<CarDataVO> list) {
		mList.addAll(list);
		notifyDataSetChanged();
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
		// The id is simply the position, so it does not stay tied to an item across setList or
		// appendList.
		return position;
	}

	@SuppressLint({ "SimpleDateFormat", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		// Inflate and look up the child views only when nothing is recycled; later binds get the
		// same Holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_management_list_item, parent, false);
			holder = new Holder();
			holder.mCheckBox = (IMImageView) convertView.findViewById(R.id.car_management_list_item_checkbox);
			holder.mTitle = (TextView) convertView.findViewById(R.id.car_management_list_item_title);
			holder.mParam = (TextView) convertView.findViewById(R.id.car_management_list_item_param);
			holder.mVisitCount = (TextView) convertView.findViewById(R.id.car_management_list_item_visit_count);
			holder.mPrice = (TextView) convertView.findViewById(R.id.car_management_list_item_price);
			holder.mUpdateTime = (TextView) convertView.findViewById(R.id.car_management_list_item_update_time);
			holder.mIsPush = (TextView) convertView.findViewById(R.id.car_management_is_push_tv);
			holder.mCluesCount = (TextView) convertView.findViewById(R.id.car_management_clues_count_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CarDataVO data = mList.get(position);
		holder.mTitle.setText(data.getmTitle());
		holder.mParam.setText(data.getBaseInfo());
		holder.mVisitCount.setText(mContext.getResources().getString(R.string.car_management_visit_count) + data.getmVisitCount());
		holder.mPrice.setText(data.getmPrice());
		holder.mUpdateTime.setText(DateUtil.formatDateYesterday(data.getmUpdateTime()));

		// Every branch below sets both text and visibility for its type, because a recycled row
		// may still hold another type's state.
		if (data.getRequestType().equals("refresh")) {
			holder.mIsPush.setVisibility(View.VISIBLE);
			if (!data.ismIsPush()) {
				holder.mIsPush.setText(R.string.car_management_not_push);
			} else {
				holder.mIsPush.setText(R.string.car_management_is_push);
			}
		} else if (data.getRequestType().equals("accurate")) {
			holder.mIsPush.setVisibility(View.VISIBLE);
			if (data.getmJingZhunStatus() == 0) { //使用中
				holder.mIsPush.setText(R.string.car_management_using);
				
			} else if (data.getmJingZhunStatus() == 1){ //暂停中
				holder.mIsPush.setText(R.string.car_management_pause);
			}
		} else if (data.getRequestType().equals("priority") || data.getRequestType().equals("all")) {
			// For these two types the push flag only toggles visibility; the badge text is not set
			// here.
			if (data.ismIsPush()) {
				holder.mIsPush.setVisibility(View.VISIBLE);
			} else {
				holder.mIsPush.setVisibility(View.GONE);
			}
		}

		// The text is set even when isFromCarMgr hides the badge, so it is already current if the
		// flag changes.
		if (data.getRequestType().equals("all")) { //获得线索
			if (!isFromCarMgr) {
				holder.mCluesCount.setVisibility(View.VISIBLE);
			} else {
				holder.mCluesCount.setVisibility(View.GONE);
			}
			holder.mCluesCount.setText(getCluesCount(data.getCount()));
		} else {
			holder.mCluesCount.setVisibility(View.GONE);
		}
		
		if (data.getShowCheckBox()) {
			holder.mCheckBox.setVisibility(View.VISIBLE);
		} else {
			holder.mCheckBox.setVisibility(View.GONE);
		}
		// The image is chosen whether or not the checkbox is visible, so a recycled row never
		// keeps another item's checked state.
		if (data.getIsChecked()) {
			holder.mCheckBox.setImageResource(R.drawable.option_checked);
		} else {
			holder.mCheckBox.setImageResource(R.drawable.option_check);
		}

		convertView.setTag(holder);

		return convertView;
	}

	public void clearData() {
		mList.clear();
		notifyDataSetChanged();
	}
	
	private static class Holder {
		private IMImageView mCheckBox;
		private TextView mIsPush;
		private TextView mTitle;
		private TextView mParam;
		private TextView mVisitCount;
		private TextView mPrice;
		private TextView mUpdateTime;
		private TextView mCluesCount;	//线索数
	}

	private class CluesCountClickListener implements View.OnClickListener {
		private int position;
		public CluesCountClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			CarBuyCluesActivity.goCarCluesActivity(((BaseActivity)mContext), String.valueOf(mList.get(position).getmPostID()));
		}
	}
	
	/**
	 * Fills the count into the format string resource. For example, 150 gives CLUES_MAX_COUNTS, 0
	 * or -3 give CLUES_MIN_COUNTS, and 42 gives "42".
	 */
	private String getCluesCount(int counts) {
		if (counts > 99) {
			return String.format(mContext.getString(R.string.car_management_clues_count_regex), CLUES_MAX_COUNTS);
		} else if (counts <= 0) {
			return String.format(mContext.getString(R.string.car_management_clues_count_regex), CLUES_MIN_COUNTS);
		}
		return String.format(mContext.getString(R.string.car_management_clues_count_regex), String.valueOf(counts));
	}
}
