/*
 * Shows car posts on the promotion screen, one row each, with price, title, update time, summary
 * and visit count. Each row shows either the badge group or a promotion-status text, never both.
 * An empty status shows badges for the top, cpc and advt flags, and any other value replaces the
 * badges with that text. setListData replaces the backing list and appendListData extends it; both
 * notify the list view.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.utils.DateUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;

import java.util.ArrayList;

public class CarPromotionAdapter extends BaseAdapter {

	private ArrayList<CarDataVO> arr = new ArrayList<CarDataVO>();
	private Context mContext;

	public CarPromotionAdapter(Context ctx) {
		this.mContext = ctx;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the element itself; the position must be within the current list size.
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are found once when a row is inflated and kept in the row's tag; a recycled
		// row reads them back from that tag.
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(mContext)
					.inflate(R.layout.car_management_promotion_item, parent,
							false);
			holder = new Holder();
			holder.mPrice = (TextView) convertView
					.findViewById(R.id.car_promotion_post_price);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.car_promotion_post_title);
			holder.mTime = (TextView) convertView
					.findViewById(R.id.house_promotion_time_txt);
			holder.mInfo = (TextView) convertView
					.findViewById(R.id.car_promotion_post_info);
			holder.mVisitCount = (TextView) convertView
					.findViewById(R.id.car_promotion_post_visit);
			holder.mIconContainerLayout = (com.dortefen.bangbang.uicomponents.IMLinearLayout) convertView
					.findViewById(R.id.infomation_promotion_icon_layout);
			holder.mIconDing = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
					.findViewById(R.id.car_promotion_item_ding);
			holder.mIconJing = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
					.findViewById(R.id.car_promotion_item_jing);
			holder.mIconZhi = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
					.findViewById(R.id.car_promotion_item_zhi);
			holder.mPromotionStatus = (TextView) convertView
					.findViewById(R.id.car_promotion_state_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CarDataVO postInfo = arr.get(position);
		// Joining with an empty string hands setText a string, whatever type the price has.
		holder.mPrice.setText("" + postInfo.getmPrice());
		holder.mTitle.setText(postInfo.getmTitle());
		Long unFomateTime = postInfo.getmUpdateTime();
		String fomateTime = DateUtil.formatConversationDate(unFomateTime);
		holder.mTime.setText(fomateTime);
		holder.mInfo.setText(postInfo.getBaseInfo());
		holder.mVisitCount.setText(mContext
				.getString(R.string.car_management_visit_count)
				+ postInfo.getmVisitCount());

		BusinessProductDelegateVo busVo = postInfo
				.getBusinessProductDelegateVo();
		// The empty status chooses the badge group. Both branches set the visibility of both the
		// badge group and the status text, so a recycled row never shows what the previous item
		// chose.
		if (busVo.getPromotionStatus().equals("")) {
			holder.mIconContainerLayout.setVisibility(View.VISIBLE);
			holder.mPromotionStatus.setVisibility(View.GONE);
			holder.mIconDing.setVisibility(busVo.isTop() ? View.VISIBLE
					: View.GONE);
			holder.mIconJing.setVisibility(busVo.isCpc() ? View.VISIBLE
					: View.GONE);
			holder.mIconZhi.setVisibility(busVo.isAdvt() ? View.VISIBLE
					: View.GONE);
		} else {
			holder.mIconContainerLayout.setVisibility(View.GONE);
			holder.mPromotionStatus.setVisibility(View.VISIBLE);
			holder.mPromotionStatus.setText(busVo.getPromotionStatus());
		}
		convertView.setTag(holder);
		return convertView;
	}

	public void setListData(ArrayList<CarDataVO> dataArr) {
		// Keeps the caller's list itself, so appendListData later adds into that same list.
		this.arr = dataArr;
		this.notifyDataSetChanged();
	}

	public void appendListData(ArrayList<CarDataVO> appendArr) {
		// Adds to whatever list is held, then notifies so the new rows appear right away.
		this.arr.addAll(appendArr);
		this.notifyDataSetChanged();
	}

	private static class Holder {
		private TextView mPrice;
		private TextView mTitle;
		private TextView mTime;
		private TextView mInfo;
		private TextView mVisitCount;
		private com.dortefen.bangbang.uicomponents.IMLinearLayout mIconContainerLayout;
		private com.dortefen.bangbang.uicomponents.IMImageView mIconDing;
		private com.dortefen.bangbang.uicomponents.IMImageView mIconJing;
		private com.dortefen.bangbang.uicomponents.IMImageView mIconZhi;
		private TextView mPromotionStatus;
	}
}
