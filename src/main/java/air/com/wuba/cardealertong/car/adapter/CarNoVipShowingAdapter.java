/*
 * Binds post records to list rows on the screen of posts now being shown, keeping each row's child
 * views in a holder stored as the row's tag so recycled rows skip the lookups. Callers fill the
 * backing list with setData, which replaces it, or appendData, which adds to it. Neither one calls
 * notifyDataSetChanged, so the owner must refresh the list view. getView casts every element to
 * PostInfo, so the raw list must hold only PostInfo objects. The state text and the lead-count
 * text come from the two private helpers, and the QR-code line and the promotion badges are shown
 * or hidden for each item.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.utils.DateUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

/**
 * 车店信息管理中，已显示的信息列表适配器
 * 
 */
public class CarNoVipShowingAdapter extends BaseAdapter {
	private int currentSelectedPosition = -1;
	/**
	 * Raw and public, so any caller can change it directly; getView casts each element it reads to
	 * PostInfo.
	 */
	public ArrayList arr = new ArrayList();
	private Context mContext;
	/**
	 * Shown in place of the number when the lead count is above 99; the next constant is shown
	 * when the count is zero or below.
	 */
	private static final String CLUES_MAX_COUNTS = "99+";
	private static final String CLUES_MIN_COUNTS = "等待";

	public CarNoVipShowingAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The row count follows the list size, so items added through appendData appear only after
		// the owner refreshes the list view.
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 获取itemview
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; a recycled row gets the holder
		// back from its tag, so the tag must be set on every inflation.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_no_vip_item, parent, false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.infomation_management_item_title);
			holder.mTime = (TextView) convertView
					.findViewById(R.id.infomation_management_item_time);
			holder.mState = (TextView) convertView
					.findViewById(R.id.infomation_management_item_state);
			holder.mYestodayCount = (TextView) convertView
					.findViewById(R.id.infomation_management_item_yestodayCount);
			holder.mQRCodeLayout = 
					(com.dortefen.bangbang.uicomponents.IMLinearLayout) convertView
					.findViewById(R.id.infomation_management_item_qrcode_layout);
			holder.mQRCode = (com.dortefen.bangbang.uicomponents.IMTextView)
					convertView.findViewById(R.id.infomation_management_item_qrcode);
			holder.buyer = (TextView) convertView
					.findViewById(R.id.car_management_clues_count_tv);
			holder.mDing = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
					.findViewById(R.id.common_info_management_item_ding);
			holder.mJing = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
					.findViewById(R.id.common_info_management_item_jing);
			holder.mZhi = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
					.findViewById(R.id.common_info_management_item_zhi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With an empty list, getCount reports 0; this guard returns the row unfilled if getView
		// is still reached.
		if (arr.size() > 0) {
			Object vo = arr.get(position);
			PostInfo postInfo = (PostInfo) vo;
			holder.mTitle.setText(postInfo.getTitle());

			Long unFomateTime = postInfo.getTime();
			String fomateTime = DateUtil.formatConversationDate(unFomateTime);
			holder.mTime.setText(fomateTime);
			// The count is passed through getCluesCount, so 150 shows as "99+", 0 shows the
			// waiting word and 42 shows as "42".
			holder.buyer.setText(getCluesCount(postInfo.getCount().intValue()));
			holder.mState.setText(stateString(postInfo.getState().intValue()));
			holder.mYestodayCount.setText(mContext
					.getString(R.string.car_management_visit_count)
					+ postInfo.getAll_visit_count());
			// The QR line is shown only for a QR-code user whose post is bound (status 1) and in
			// state 1 or 11. A null user flag counts as false. Every other case hides the line,
			// which also clears a line left visible on a recycled row.
			if(postInfo.getIsQRCodeUser() != null && postInfo.getIsQRCodeUser()) {
				if(postInfo.getBindStatus() == 1 && 
						(postInfo.getState() == 1 || postInfo.getState() == 11)) {
					holder.mQRCodeLayout.setVisibility(View.VISIBLE);
					holder.mQRCode.setText(mContext.getResources().getString(R.string.car_info_binded_qrcode)+postInfo.getQrCode());
				} else {
					holder.mQRCodeLayout.setVisibility(View.GONE);
				}
			} else {
					holder.mQRCodeLayout.setVisibility(View.GONE);
			}
			BusinessProductDelegateVo bvo = postInfo
					.getBusinessProductDelegateVo();
			// Each badge is set to visible or gone on every call, so a recycled row never keeps
			// the previous item's badges.
			holder.mDing.setVisibility(bvo.isTop() ? View.VISIBLE : View.GONE);
			holder.mZhi.setVisibility(bvo.isAdvt() ? View.VISIBLE : View.GONE);
			holder.mJing.setVisibility(bvo.isCpc() ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Adds to the current list without notifying the list view; the caller must refresh it.
	 */
	public void appendData(ArrayList<?> appendArray) {
		arr.addAll(appendArray);
	}

	/**
	 * 信息的状态
	 */
	private String stateString(int sta) {
		String stateStr;
		switch (sta) {
		case 1:
		case 11:
			stateStr = "显示中";
			break;
		case 3:
			stateStr = "审核中";
			break;
		case 5:
			stateStr = "管理员删除";
			break;
		default:
			stateStr = "未知状态";
			break;
		}
		return stateStr;
	}

	/*
	 * 初始化list
	 */
	public void setData(ArrayList ar) {
		// Keeps the caller's list itself rather than a copy, so later changes the caller makes to
		// it change what this adapter shows.
		currentSelectedPosition = -1;
		arr = ar;

	}

	/**
	 * 线索数
	 *
	 */
	private String getCluesCount(int counts) {
		if (counts > 99) {
			return String.format(mContext.getString(R.string.car_management_clues_count_regex), CLUES_MAX_COUNTS);
		} else if (counts <= 0) {
			return String.format(mContext.getString(R.string.car_management_clues_count_regex), CLUES_MIN_COUNTS);
		} else {
			return String.format(mContext.getString(R.string.car_management_clues_count_regex), String.valueOf(counts));
		}
	}

	/**
	 * Holds the views found once at inflation so that getView can rebind a recycled row without
	 * calling findViewById again.
	 */
	private static class ViewHolder {
		private TextView mTitle;
		private TextView mTime;
		private TextView mState;
		private TextView mYestodayCount;
		private com.dortefen.bangbang.uicomponents.IMLinearLayout mQRCodeLayout;
		private com.dortefen.bangbang.uicomponents.IMTextView mQRCode;
		private TextView buyer;
		public com.dortefen.bangbang.uicomponents.IMImageView mDing;
		public com.dortefen.bangbang.uicomponents.IMImageView mJing;
		public com.dortefen.bangbang.uicomponents.IMImageView mZhi;
	}


}
