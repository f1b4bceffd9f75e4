/*
 * Supplies the collapsed header row and the expandable action rows for each post in a list built
 * on AbstractExpandListItemAdapter. generateHeaderView inflates the header layout, and
 * generateHolder caches that view's children. renderViewByHolder then fills those children from a
 * PostInfo: title, conversation-style time, a state label, yesterday's visit count and three
 * badges driven by the post's BusinessProductDelegateVo. generateOptionArrayByVo builds the action
 * rows, each tagged with a key string and carrying the post itself as data, so a handler can tell
 * which action was chosen and for which post.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.component.expandablelist.AbstractExpandListItemAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMImageView;

import java.util.ArrayList;

public class CommonInfoPostAdapter extends AbstractExpandListItemAdapter {    
	
	public CommonInfoPostAdapter(Context ctx){
		super(ctx);
		setOptionRowCount(4);
	}

	@Override
    public View generateHeaderView() {
		Logger.d(this.getClass().getSimpleName(), "generateHeaderView");
	    return View.inflate(mContext, R.layout.common_activity_infomation_management_list_item,
	            null);
    }

	@Override
    public Object generateHolder(View headerView) {
		Logger.d(this.getClass().getSimpleName(), "generateHolder");
		Holder holder = new Holder();
		holder.mTitle = (TextView) headerView
				.findViewById(R.id.infomation_management_item_title);
		holder.mTime = (TextView) headerView
				.findViewById(R.id.infomation_management_item_time);
		holder.mState = (TextView) headerView
				.findViewById(R.id.infomation_management_item_state);
		holder.mYestodayCount = (TextView) headerView
				.findViewById(R.id.infomation_management_item_yestodayCount);
		holder.mDing = (IMImageView) headerView
					.findViewById(R.id.common_info_management_item_ding);
		holder.mJing = (IMImageView) headerView
					.findViewById(R.id.common_info_management_item_jing);
		holder.mZhi =  (IMImageView) headerView
					.findViewById(R.id.common_info_management_item_zhi);
	    return holder;
    }

	@Override
    public void renderViewByHolder(Object oVo, Object oholder) {
		// oVo must be a PostInfo and oholder the Holder returned by generateHolder; anything else
		// fails with ClassCastException.
		PostInfo postInfo = (PostInfo)oVo;
		Holder holder = (Holder)oholder;
		
		holder.mTitle.setText(postInfo.getTitle());

        Long unFomateTime = postInfo.getTime();
        // The time is passed as a boxed Long straight into the formatter.
        String fomateTime = DateUtil.formatConversationDate(unFomateTime);
        holder.mTime.setText(fomateTime);
		holder.mState.setText(stateString(postInfo.getState()));
		// The count is appended to a fixed label meaning "views yesterday".
		holder.mYestodayCount.setText("昨日浏览:" + postInfo.getYesterdayVisitCount());

		BusinessProductDelegateVo bvo = postInfo.getBusinessProductDelegateVo();
		// The badges map as follows: isTop shows mDing, isAdvt shows mZhi and isCpc shows mJing.
		// Each badge is set visible or gone on every bind, so recycled headers never keep an old
		// badge.
		holder.mDing.setVisibility(bvo.isTop() ? View.VISIBLE : View.GONE);
		holder.mZhi.setVisibility(bvo.isAdvt() ? View.VISIBLE : View.GONE);
		holder.mJing.setVisibility(bvo.isCpc() ? View.VISIBLE : View.GONE);
    }
	
	/**
	 * Maps state codes to labels. 0 is closed; 1, 5 and 11 are showing; 2 is expired; 3 is under
	 * review. Every other code, including negative values, falls to the default and is labelled
	 * deleted.
	 */
	private String stateString(int state) {
		String stateStr = "";
		switch (state) {
		case 0:
			stateStr = "已关闭";
			break;
		case 11:
			stateStr = "显示中";
			break;
		case 1:
		case 5:
			stateStr = "显示中";
			 break;
		case 2:
			stateStr = "已过期";
			break;
		case 3:
			stateStr = "审核中";
			break;
		default:
				stateStr = "已删除";
			break;
		}
		return stateStr;
	}

	@Override
    public ArrayList<RowItemData> generateOptionArrayByVo(Object vo) {
		// The list order is the order of the action rows, refresh then view, share, delete and
		// promotion. The key strings are what a click handler can match on, and data is the
		// original vo so the handler has the post.
		ArrayList<RowItemData> al = new ArrayList<RowItemData>();
		PostInfo postInfo = (PostInfo)vo;
		
		RowItemData rowItem = new RowItemData();
		rowItem.title = mContext.getResources().getString(R.string.refresh);
		rowItem.icon = R.drawable.list_item_update_black;
		rowItem.key = "refresh";
		rowItem.data = vo;
		al.add(rowItem);
		
		rowItem = new RowItemData();
		rowItem.title = mContext.getResources().getString(R.string.view);
		rowItem.icon = R.drawable.list_item_look_black;
		rowItem.key = "view";
		rowItem.data = vo;
		al.add(rowItem);
		
		rowItem = new RowItemData();
		rowItem.title = mContext.getResources().getString(R.string.share);
		rowItem.icon = R.drawable.list_item_share_black;
		rowItem.key = "share";
		rowItem.data = vo;
		al.add(rowItem);
		
		rowItem = new RowItemData();
		rowItem.title = mContext.getResources().getString(R.string.delete);
		rowItem.icon = R.drawable.list_item_close_black;
		rowItem.key = "delete";
		rowItem.data = vo;
		al.add(rowItem);
		
		rowItem = new RowItemData();
		rowItem.title = mContext.getResources().getString(R.string.promotion);
		rowItem.icon = R.drawable.list_item_promotion_black;
		rowItem.key = "promotion";
		rowItem.data = vo;
		al.add(rowItem);
		return al;
    }
	
	private static class Holder {
		public IMImageView mDing;
		public IMImageView mJing;
		public IMImageView mZhi;
		public TextView mTitle;
		public TextView mTime;
		public TextView mState;
		public TextView mYestodayCount;
	}

}
