/*
 * Fills swipeable rows for left messages with an avatar made from the user name, the message
 * content, a formatted time, the name, and a status badge or unread dot. The status code chosen
 * per row decides which of the badge and the dot is visible and what the badge says. setLogo
 * derives the avatar text and falls back to a simpler avatar if any step of that throws.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.LeaveMessageVo;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.FootprintImgRandomUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.pulltorefreshview.view.swipe.SwipeAdapter;

import java.util.ArrayList;

public class LeaveMessageAdapter extends SwipeAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private Resources mResources;
	
	private ArrayList<LeaveMessageVo> mData;

	/**
	 * @return the mData
	 */
	public ArrayList<LeaveMessageVo> getmData() {
		// Returns the list reference itself.
		return mData;
	}

	/**
	 * @param mData the mData to set
	 */
	public void setmData(ArrayList<LeaveMessageVo> mData) {
		// Does not call notifyDataSetChanged, so the caller must do that to redraw.
		this.mData = mData;
	}

	public static class Holder {
		private TextView mIcon;
		private TextView	mContent;
		private TextView mDate;
		private TextView mName;
		private TextView mStatus;
		private ImageView mUnread;
	}

	/**
	 * The inflater and resources are fetched once here and reused for every row.
	 */
	public LeaveMessageAdapter(Context context, ArrayList<LeaveMessageVo> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mResources = context.getResources();
		this.mData = data;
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

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.leave_message_list_item, null);
			holder = new Holder();
			holder.mIcon = (TextView)view.findViewById(R.id.leave_message_list_item_icon);
			holder.mContent = (TextView)view.findViewById(R.id.leave_message_list_item_content);
			holder.mDate = (TextView)view.findViewById(R.id.leave_message_list_item_date);
			holder.mName = (TextView)view.findViewById(R.id.leave_message_list_item_name);
			holder.mStatus = (TextView)view.findViewById(R.id.leave_message_list_item_status);
			holder.mUnread = (ImageView)view.findViewById(R.id.leave_message_list_item_unread);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		LeaveMessageVo vo = mData.get(position);
		// Always passes true, so the avatar text takes a colour derived from the name.
		setLogo(holder, vo.getUserName(), true);
		holder.mContent.setText(vo.getLeaveContent());
		String unFormatedTime = String.valueOf(vo.getLeaveTime());
		// getLeaveTime's value must print as a plain integer, otherwise Long.parseLong throws.
		String formatedTime = DateUtil.formatConversationDate(Long.parseLong(unFormatedTime));
		holder.mDate.setText(formatedTime);
		holder.mName.setText(vo.getUserName());
		//显示留言状态 0:未发布;1:已发布；2：无需发布；3:未查看 
		if(vo.getStatus() == 1){
			// Status 1 shows the published badge, 0 the unpublished badge, 2 neither view, and 3
			// only the unread dot. Any other code changes neither view, so a recycled row keeps
			// what its previous message set.
			holder.mStatus.setVisibility(View.VISIBLE);
			holder.mStatus.setText(mResources.getString(R.string.published));
			holder.mStatus.setBackgroundDrawable(mResources.getDrawable(R.drawable.leave_message_public_background));
			holder.mUnread.setVisibility(View.GONE);
		}else if(vo.getStatus() == 0){
			holder.mStatus.setVisibility(View.VISIBLE);
			holder.mStatus.setBackgroundDrawable(mResources.getDrawable(R.drawable.leave_message_unpublic_background));
			holder.mStatus.setText(mResources.getString(R.string.unpublished));
			holder.mUnread.setVisibility(View.GONE);
		}else if(vo.getStatus() == 2){
			holder.mStatus.setVisibility(View.GONE);
			holder.mUnread.setVisibility(View.GONE);
		}else if(vo.getStatus() == 3){
			holder.mStatus.setVisibility(View.GONE);
			holder.mUnread.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * A name containing "访客" that is longer than two characters shows its last two characters, so
	 * "访客12" gives "12". Other names show the first character, or the first two when the first is
	 * not Chinese, so "Tom" gives "To". A null or empty name gets blank text and the offline
	 * background.
	 */
	private void setLogo(Holder holder, String name, boolean isOnline) {
		if (!StringUtils.isNullOrEmpty(name)) {
			try {
				String tempName;
				if (StringUtils.isNullOrEmpty(name)) {
					tempName = "";
				} else {
					if (name.contains("访客") && name.length()>2) {
						tempName = name.substring(name.length() - 2, name.length());
					} else {
						tempName = name.substring(0, 1);
						if (FootprintImgRandomUtil.isChinese(tempName)) {
							// 不执行操作
						} else {// 当为字符时候，规则改变，显示前两个字符
							if (name.length() > 1) {
								tempName = name.substring(0, 2);
							}
						}
					}

				}
				holder.mIcon.setBackgroundDrawable(FootprintImgRandomUtil.getBgDrawable(
						mContext, tempName, isOnline));
				if (isOnline) {
					holder.mIcon.setTextColor(FootprintImgRandomUtil.getTextColor(
							mContext, tempName));
				} else {
					holder.mIcon.setTextColor(mContext.getResources()
							.getColor(R.color.DEFAULT_LBLCOLOR));
				}
				holder.mIcon.setText(tempName);
			} catch (Exception e) {
				// If anything above throws, the avatar falls back to the first character with a
				// name-derived colour on the offline background for empty text.
				String errName = name.substring(0, 1);
				holder.mIcon.setText(errName);
				holder.mIcon.setTextColor(FootprintImgRandomUtil.getTextColor(
						mContext, errName));
				holder.mIcon.setBackgroundDrawable(FootprintImgRandomUtil
						.getBgDrawable(mContext, "", false));
			}
		}else{
			holder.mIcon.setText("");
			holder.mIcon.setBackgroundDrawable(FootprintImgRandomUtil
					.getBgDrawable(mContext, "", false));
		}
		
	}
}
