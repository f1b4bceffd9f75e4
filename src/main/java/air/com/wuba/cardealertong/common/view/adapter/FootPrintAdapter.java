/*
 * Binds client footprint records to swipeable list rows, each showing a name, an avatar built from
 * the name, a source icon, visit counts, content, time and an unread dot. mStates maps a sender
 * uid to an online flag that picks a coloured or grey avatar. Two static fields of
 * FootprintActivity, mIsEdit and mItemPosition, decide whether delete icons show and which single
 * row is shifted to reveal its delete button. That button's click is routed back to the activity
 * through the shared onClick, so the adapter's context must be a FootprintActivity.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprint;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.FootprintImgRandomUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.UnicodeDecoder;
import air.com.wuba.cardealertong.common.view.activity.FootprintActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import car.wuba.saas.ui.pulltorefreshview.view.swipe.SwipeAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * The adapter is itself the click listener, and one instance serves the delete buttons of all
 * rows.
 */
public class FootPrintAdapter extends SwipeAdapter implements View.OnClickListener{
	private Context mContext;
	private ArrayList<ClientFootprint> mArray;
	/**
	 * Keyed by the footprint's from-uid. A missing key counts as offline, the same as false.
	 */
	private Map<Long, Boolean> mStates;
	
	public interface IItemClick{
		public void itemClick();
	}

	/**
	 * The list and map are kept as the given references, not copied.
	 */
	public FootPrintAdapter(Context context, int res, ArrayList<ClientFootprint> array, Map<Long, Boolean> states) {
		mContext = context;
		mArray = array;
		mStates = states;

	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Neither setList overload calls notifyDataSetChanged, so the caller must do that for the list
	 * to redraw.
	 */
	public void setList(ArrayList<ClientFootprint> tempArray) {
		mArray = tempArray;
	}

	public void setList(Map<Long, Boolean> tempArray) {
		mStates = tempArray;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.common_foot_print_list_item, null);
			holder = new Holder();
			holder.mCommonFootPrintItemll = (IMLinearLayout) convertView.findViewById(R.id.common_foot_print_item_ll);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.common_foot_print_item_title);
			holder.mContent = (TextView) convertView
					.findViewById(R.id.common_foot_print_item_content);
			holder.mFootPrintFrom = (TextView) convertView
					.findViewById(R.id.common_foot_print_item_from);
			holder.mTime = (TextView) convertView
					.findViewById(R.id.common_foot_print_item_time);
			holder.mNew = (ImageView) convertView
					.findViewById(R.id.tab_unread_icon);
			holder.mDeleteIcon =  (ImageView)convertView.findViewById(R.id.common_foot_print_list_item_delete_icon);
			holder.mCommonFootPrintItemLogo = (IMTextView) convertView
					.findViewById(R.id.common_foot_print_item_logo);
			holder.mCommFootPrintIV = (IMImageView) convertView
					.findViewById(R.id.mCommFootPrintIV);
			holder.mDeleteButton = (IMTextView)convertView.findViewById(R.id.common_foot_print_list_item_delete_bt);
			// The listener is attached only when a row is inflated, because recycled rows keep it.
			holder.mDeleteButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// mStates.get is null-checked before its Boolean is unboxed. Both branches set the same
		// title and differ only in the online flag passed to setLogo.
		ClientFootprint cfp = mArray.get(position);
		// 设置头像背景、字母、字母颜色
		if (mStates.get(cfp.getFromuid()) != null && mStates.get(cfp.getFromuid())) {
			holder.mTitle.setText(cfp.getShowname());
			setLogo(holder, cfp, true);
		} else {
			holder.mTitle.setText(cfp.getShowname());
			setLogo(holder, cfp, false);
		}
		// 设置来源图标
		if(!StringUtils.isNullOrEmpty(cfp.getSource())
				&&(cfp.getSource().equals("2")||cfp.getSource().equals("3"))){
			// Reached only for source "2" or "3". Any other value, including null or empty, gets
			// the mobile icon.
			holder.mCommFootPrintIV.setBackgroundResource(R.drawable.footprint_pc);
		}else{
			holder.mCommFootPrintIV.setBackgroundResource(R.drawable.footprint_mobile);
		}
		String footprintVisitCount = mContext.getResources().getString(R.string.footprint_visit_count);
		// The placeholders "2" and "5" in the resource template are replaced with the visit and
		// view counts. The result is then parsed as HTML, so the template may carry markup.
		footprintVisitCount = StringUtils.replaceEach(footprintVisitCount, new String[]{"2","5"},new String[]{cfp.getVisit(),cfp.getViews()});
		holder.mFootPrintFrom.setText(Html.fromHtml(footprintVisitCount));
		holder.mContent.setText(mContext.getResources().getString(
				R.string.common_foot_print_default_content)
				+ UnicodeDecoder.getUtf8String(cfp.getReserve2()));
		// getTime's value passes through String.valueOf and Long.parseLong, so it must print as a
		// plain integer or parsing throws.
		String unFomateTime = String.valueOf(cfp.getTime());
		String fomateTime = DateUtil.formatConversationDate(Long.parseLong(unFomateTime));
		holder.mTime.setText(fomateTime);
		// Only an unread value of exactly 1 shows the dot. Any other value hides it.
		if (cfp.getUnread().intValue() == 1) {
			holder.mNew.setVisibility(View.VISIBLE);
		} else {
			holder.mNew.setVisibility(View.GONE);
		}
		//设置图标
		if(FootprintActivity.mIsEdit){
			// Edit mode is read from a static field on every bind, so toggling it only shows after
			// the list redraws.
			holder.mDeleteIcon.setVisibility(View.VISIBLE);
		}else{
			holder.mDeleteIcon.setVisibility(View.GONE);
		}
		// Only the row whose position equals FootprintActivity.mItemPosition appears swiped: its
		// delete button shows, its content is shifted left by a -100 pixel margin, and its unread
		// dot is hidden. Every other row gets fresh params with a zero margin, because a recycled
		// view may still carry the shifted ones.
		if(FootprintActivity.mItemPosition == position){
			holder.mDeleteButton.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(-100, 0, 0, 0);
			holder.mCommonFootPrintItemll.setLayoutParams(params);
			holder.mNew.setVisibility(View.INVISIBLE);
			convertView.invalidate();
		}else{
			holder.mDeleteButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			holder.mCommonFootPrintItemll.setLayoutParams(params);
			convertView.invalidate();
		}
		convertView.setTag(holder);

		return convertView;
	}
	/**
	 * 设置头像
	 */
	private void setLogo(Holder holder, ClientFootprint cfp, boolean isOnline) {
		// Picks the one or two characters drawn inside the avatar and colours them. A null or
		// empty name gives empty text.
		String name;
		Boolean anonym = cfp.getAnonym();

		if (StringUtils.isNullOrEmpty(cfp.getShowname())) {
			name = "";

		} else {
			// Anonymous names and names containing "访客" use the second-to-last character, e.g.
			// "访客12" gives "1". A one-character name uses that character.
			if ((anonym != null && anonym == true)
					|| cfp.getShowname().contains("访客")) {
				// 匿名
				name = cfp.getShowname().substring(
						Math.max(0, cfp.getShowname().length() - 2),
						Math.max(1, cfp.getShowname().length() - 1));
				// A non-Chinese pick is widened to the last two characters. For example, "访客12"
				// first picks "1", which is not Chinese, so the avatar shows "12".
				if (FootprintImgRandomUtil.isChinese(name)) {
					// 不执行操作
				} else {// 当为字符时候，规则改变，显示往前倒数两个字符
					if (cfp.getShowname().length() > 1) {
						name = cfp.getShowname().substring(
								cfp.getShowname().length() - 2,
								cfp.getShowname().length());
					}
				}
			} else {
				// Named users get their first character, or their first two when the first is not
				// Chinese. For example, "张三" gives "张" and "Tom" gives "To".
				name = cfp.getShowname().substring(0, 1);
				if (FootprintImgRandomUtil.isChinese(name)) {
					// 不执行操作
				} else {// 当为字符时候，规则改变，显示前两个字符
					if (cfp.getShowname().length() > 1) {
						name = cfp.getShowname().substring(0, 2);
					}
				}
				
			}
		}
		// The background depends on both the text and the online flag. Online text is coloured
		// from the name, while offline text uses the default label colour.
		holder.mCommonFootPrintItemLogo.setBackgroundDrawable(FootprintImgRandomUtil
				.getBgDrawable(mContext,name, isOnline));
		if (isOnline) {
			holder.mCommonFootPrintItemLogo.setTextColor(FootprintImgRandomUtil.getTextColor(mContext,name));
		} else {
			holder.mCommonFootPrintItemLogo.setTextColor(mContext.getResources().getColor(R.color.DEFAULT_LBLCOLOR));
		}
		holder.mCommonFootPrintItemLogo.setText(name);
	}

	private class Holder {
		private TextView mTitle;
		private TextView mContent;
		private TextView mFootPrintFrom;
		private TextView mTime;
		private ImageView mNew;
		private ImageView mDeleteIcon;
		private IMTextView mCommonFootPrintItemLogo;
		private IMImageView mCommFootPrintIV;
		private IMTextView mDeleteButton;
		private IMLinearLayout mCommonFootPrintItemll;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_foot_print_list_item_delete_bt:
			((FootprintActivity)mContext).itemClick();
			break;

		default:
			break;
		}
	}
}
