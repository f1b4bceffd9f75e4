/*
 * Supplies rows for an expandable list of posts. The base class asks this adapter for a header
 * view, for a holder of that view's children, for a render pass for each item, and for the action
 * options shown when an item expands. Rendering shows the title, formatted time, state label,
 * visit count, an optional bound-QR-code line and three promotion badges. The options are built
 * from three index-aligned arrays of labels, icons and keys, then filtered by the post's state; a
 * bound post's bind option is turned into unbind.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.view.component.expandablelist.AbstractExpandListItemAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class CarPostAdapter extends AbstractExpandListItemAdapter {
	private View.OnClickListener mOnclickListener;

	public CarPostAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View generateHeaderView() {
		// Inflated with no parent, so any layout parameters on the layout's root element are not
		// applied here.
		return View.inflate(mContext, R.layout.car_post_list_item, null);
	}

	@Override
	public Object generateHolder(View convertView) {
		Holder holder = new Holder();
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
		holder.mQRCode = (IMTextView) convertView
				.findViewById(R.id.infomation_management_item_qrcode);
		holder.mDing = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
				.findViewById(R.id.common_info_management_item_ding);
		holder.mJing = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
				.findViewById(R.id.common_info_management_item_jing);
		holder.mZhi = (com.dortefen.bangbang.uicomponents.IMImageView) convertView
				.findViewById(R.id.common_info_management_item_zhi);
		return holder;
	}

	@Override
	public void renderViewByHolder(Object oVo, Object oholder) {
		Holder holder = (Holder) oholder;
		PostInfo postInfo = (PostInfo) oVo;

		holder.mTitle.setText(postInfo.getTitle());

		Long unFomateTime = postInfo.getTime();
		String fomateTime = DateUtil.formatConversationDate(unFomateTime);
		holder.mTime.setText(fomateTime);

		holder.mState.setText(stateString(postInfo.getState().intValue()));
		holder.mYestodayCount.setText(mContext
				.getString(R.string.car_management_visit_count)
				+ postInfo.getAll_visit_count());
		// The QR line appears only for a QR-code user whose post is bound (status 1) and in state
		// 1 or 11; every other case hides it, so a reused header never keeps a stale line.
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
		// Each badge is set explicitly on every render, so a reused view never shows the previous
		// item's badges.
		holder.mDing.setVisibility(bvo.isTop() ? View.VISIBLE : View.GONE);
		holder.mZhi.setVisibility(bvo.isAdvt() ? View.VISIBLE : View.GONE);
		holder.mJing.setVisibility(bvo.isCpc() ? View.VISIBLE : View.GONE);

	}

	private static class Holder {
		private TextView mTitle;
		private TextView mTime;
		private TextView mState;
		private com.dortefen.bangbang.uicomponents.IMLinearLayout mQRCodeLayout;
		private IMTextView mQRCode;
		private TextView mYestodayCount;
		public com.dortefen.bangbang.uicomponents.IMImageView mDing;
		public com.dortefen.bangbang.uicomponents.IMImageView mJing;
		public com.dortefen.bangbang.uicomponents.IMImageView mZhi;

	}

	@Override
	public ArrayList<RowItemData> generateOptionArrayByVo(Object vo) {
		PostInfo postInfo = (PostInfo) vo;
		// The three arrays are aligned by index: entry i in each describes one option, so adding
		// or reordering an option means editing all three at the same position.
		int[] labelArr = {
				R.string.view,
				R.string.refresh,
				R.string.delete, 
				R.string.share, 
				R.string.modification,
				R.string.bind_code,
				R.string.promotion
		};
		int[] iconArr = {
				R.drawable.list_item_look_black,
				R.drawable.list_item_update_black,
				R.drawable.list_item_close_black,
				R.drawable.list_item_share_black,
				R.drawable.icon_modify_black,
				R.drawable.icon_bind_black,
				R.drawable.list_item_promotion_black
		};
		// 点击的key
		String[] keyArr = { 
				"view",
				"refresh",
				"delete",
				"share",
				"modify",
				"bind",
				"promotion"
				};

		// Protects that alignment; lengths that do not match stop with an Error instead of
		// building options with the wrong icons or keys.
		if (labelArr.length != iconArr.length || iconArr.length != keyArr.length) {
			throw new Error("生成操作选项数组长度不一致.....");
		}

		ArrayList<RowItemData> al = new ArrayList<RowItemData>();
		for (int i = 0; i < iconArr.length; i++) {
			RowItemData r = new RowItemData();
			r.title = mContext.getString(labelArr[i]);
			r.icon = iconArr[i];
			// Every option carries the whole post, so whatever handles the click knows which item
			// it acts on.
			r.data = vo;
			r.key = keyArr[i];

			// State 1 or 11 keeps view, refresh, delete, share, modify and promotion, and adds
			// bind only for a QR-code user. State 3 gets no options, 5 gets only modify, and any
			// other state gets only view. For example, a bound QR user in state 11 gets seven
			// options, with unbind between modify and promotion.
			switch ((int) postInfo.getState()) {
			case 1:
			case 11:
				if ("view".equals(r.key) 
						|| "refresh".equals(r.key) 
						|| "delete".equals(r.key)
						|| "share".equals(r.key) 
						|| "modify".equals(r.key)
						|| "promotion".equals(r.key)) {
					al.add(r);
				} else if ("bind".equals(r.key)) {
					if(postInfo.getIsQRCodeUser() != null && postInfo.getIsQRCodeUser()) {
						// A post that is already bound gets the unbind icon, title and key in
						// place of bind; the option stays in the same position.
						if(postInfo.getBindStatus() == 1) {
							r.icon = R.drawable.icon_unbind_black;
							r.title = mContext.getString(R.string.unbind_code);
							r.key = "unbind";
						}
						al.add(r);
					}
				}
				break;
			case 3:
				break;
			case 5:
				if("modify".equals(r.key)) {
					al.add(r);
				}
				break;
			default: // unknown
				if ("view".equals(r.key)) {
					al.add(r);
				}
				break;
			}
		}

		return al;
	}

	// 判断是否含有某一key
	private boolean isContain(String[] keyArr, String key) {
		boolean isContain = false;
		for (String k : keyArr) {
			if (k.equals(key)) {
				isContain = true;
				break;
			}
		}

		return isContain;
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
}
