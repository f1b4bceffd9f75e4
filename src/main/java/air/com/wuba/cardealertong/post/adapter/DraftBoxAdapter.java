/*
 * Feeds a list widget with draft rows from an ArrayList of DraftBoxItemVo. It inflates one row
 * layout per new view and caches the row's child views in a ViewHolder kept in the view tag. Each
 * row shows two text lines and a time, and the time drops its month-day prefix when that prefix is
 * today's date. Per-item flags switch the delete icon and the delete button on or off. Every
 * delete button shares one externally set click listener and carries its row position as its tag,
 * so the listener can tell which draft was pressed.
 */
package air.com.wuba.cardealertong.post.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.post.model.vo.DraftBoxItemVo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class DraftBoxAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<DraftBoxItemVo> mArr = new ArrayList<DraftBoxItemVo>();
	private View.OnClickListener onDeleteBtnClickListener;

	public DraftBoxAdapter(Context ctx) {
		mContext = ctx;
		mLayoutInflater = LayoutInflater.from(ctx);
	}

	public ArrayList<DraftBoxItemVo> getData() {
		return mArr;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list appear
	 * on the next redraw; the widget itself is not told to refresh here, and a null list would
	 * make getCount throw.
	 */
	public void setData(ArrayList<DraftBoxItemVo> al) {
		mArr = al;
	}

	@Override
	public int getCount() {
		return mArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mArr.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot distinguish rows.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row gets a new holder; recycled rows reuse the one already
		// stored in their tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.post_draft_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.titleTxt = (IMTextView) convertView
					.findViewById(R.id.post_draftbox_list_title);
			holder.title2Txt = (IMTextView) convertView
					.findViewById(R.id.post_draftbox_list_item_content);
			holder.timeTxt = (IMTextView) convertView
					.findViewById(R.id.post_draftbox_list_time);
			holder.deleteBtn = (IMButton) convertView
					.findViewById(R.id.post_draftbox_list_item_delete_btn);
			holder.deleteIcon = (IMImageView) convertView
					.findViewById(R.id.post_draftbox_list_delete_icon);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.titleTxt.setText(mArr.get(position).getTitle());
		holder.title2Txt.setText(mArr.get(position).getTitle2());
		// The time string must start with a five-character "MM-dd" part; a shorter or null value
		// throws here. For example, "06-15 10:30" on 06-15 becomes " 10:30", while on any other
		// day it is shown whole.
		String timeStr = mArr.get(position).getTime();
		String todayStr = DateUtil.getFormatDate(System.currentTimeMillis(),
				"MM-dd");
		Logger.d("DraftBoxAdapter", timeStr, todayStr);
		if (timeStr.substring(0, 5).equals(todayStr)) {
			timeStr = timeStr.substring(5);
		}
		holder.timeTxt.setText(timeStr);
		// The listener and the position tag are written on every bind, because a recycled view may
		// still carry an earlier row's position.
		holder.deleteBtn.setOnClickListener(onDeleteBtnClickListener);
		holder.deleteBtn.setTag(position);

		// Both branches set visibility explicitly so a recycled row never keeps the previous row's
		// icon or button state.
		if (mArr.get(position).isEditMode()) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.deleteIcon.setVisibility(View.GONE);
		}
		if (mArr.get(position).isDeleteMode()) {
			holder.deleteBtn.setVisibility(View.VISIBLE);
		} else {
			holder.deleteBtn.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		public IMTextView titleTxt;
		public IMTextView title2Txt;
		public IMTextView timeTxt;
		public IMButton deleteBtn;
		public IMImageView deleteIcon;
	}

	public View.OnClickListener getOnDeleteBtnClickListener() {
		return onDeleteBtnClickListener;
	}

	public void setOnDeleteBtnClickListener(
			View.OnClickListener onDeleteBtnClickListener) {
		this.onDeleteBtnClickListener = onDeleteBtnClickListener;
	}

}
