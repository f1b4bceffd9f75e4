/*
 * Turns a list of settings entries into rows. An entry whose left title is "占位" becomes a freshly
 * inflated group_title placeholder, and every other entry becomes a setting row bound through a
 * Holder. A setting row shows its left and right titles and an icon. It can also show a red border
 * when the entry warns, an optional activity icon, and an optional left drawable given as a
 * resource id. The setting row at position 0 is always hidden.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.SettingEntity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class MySettingAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SettingEntity> mArrayList;

	public ArrayList<SettingEntity> getmArrayList() {
		return mArrayList;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must do that to redraw.
	 */
	public void setmArrayList(ArrayList<SettingEntity> mArrayList) {
		this.mArrayList = mArrayList;
	}

	public MySettingAdapter(Context context, ArrayList<SettingEntity> array) {
		mContext = context;
		mArrayList = array;

	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mArrayList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int pos, View converView, ViewGroup parent) {
		View view;
		Holder holder;
		SettingEntity cur = mArrayList.get(pos);
		// A null entry fails at once with a NullPointerException carrying the message "no item
		// entity".
		if (cur == null)
			throw new NullPointerException("no item entity");

		// Placeholders are recognised by exact left-title equality. Each one is a new inflation
		// that ignores converView.
		if (cur.getLeftTitle().equals("占位")) {
			view = addPlaceView();
		} else {
			// A recycled RelativeLayout, which includes every placeholder returned by
			// addPlaceView, is not reused but replaced by a fresh inflation. Only the views
			// inflated here carry a Holder tag.
			if (converView == null || (converView instanceof RelativeLayout)) {
				converView = LayoutInflater.from(mContext).inflate(
						R.layout.common_setting_list_item, null);
				holder = new Holder();
				holder.leftTitle = (IMTextView) converView.findViewById(R.id.common_list_left_title);
				holder.rightTitle = (IMTextView) converView.findViewById(R.id.common_list_right_title);
				holder.mIcon = (IMImageView) converView.findViewById(R.id.setting_left_icon);
				holder.setting_new_unread_icon = (IMImageView) converView.findViewById(R.id.setting_new_unread_icon);
				holder.mRightIcon = (IMImageView) converView.findViewById(R.id.setting_right_arrow);
				holder.mLeftDrawable = (IMImageView) converView.findViewById(R.id.setting_left_drawable);
				holder.mContianer = (IMRelativeLayout)converView.findViewById(R.id.container);
				converView.setTag(holder);
			} else {
				holder = (Holder) converView.getTag();
			}
			// Row 0 is hidden. A recycled view that was hidden at position 0 is made visible
			// again for other positions.
			if (pos == 0) {
				converView.setVisibility(View.GONE);
			} else {
				converView.setVisibility(View.VISIBLE);
			}
			// The background is reset to 0 when there is no warning, so a recycled row drops any
			// earlier red border.
			if (cur.warning) {
				holder.rightTitle
						.setBackgroundResource(R.drawable.red_edittext_border_background);
			} else {
				holder.rightTitle.setBackgroundResource(0);
			}
			holder.leftTitle.setText(cur.getLeftTitle());
			holder.rightTitle.setText(cur.getRightTitle());
			// The text colour is reset on every bind, so no earlier colour on a recycled row
			// carries over.
			holder.rightTitle.setTextColor(mContext.getResources().getColor(
					R.color.normal_text));
			holder.mIcon.setImageDrawable((mArrayList.get(pos).getIconSrc()));
			// A null activity icon clears and hides the view, so a recycled row shows no stale
			// icon.
			if(mArrayList.get(pos).getHuodong_iconSrc() != null){
				holder.setting_new_unread_icon.setImageDrawable(mArrayList.get(pos).getHuodong_iconSrc());
				holder.setting_new_unread_icon.setVisibility(View.VISIBLE);
			}else{
				holder.setting_new_unread_icon.setImageDrawable(null);
				holder.setting_new_unread_icon.setVisibility(View.GONE);
			}

			holder.mRightIcon.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.setting_right_arrow));
			// mLeftDrawable holds a drawable resource id, and any value of 0 or below means the
			// row has none.
			if (cur.mLeftDrawable > 0) {
				holder.mLeftDrawable.setVisibility(View.VISIBLE);
				holder.mLeftDrawable
						.setImageDrawable(mContext.getResources().getDrawable(
								cur.mLeftDrawable));
			} else {
				holder.mLeftDrawable.setVisibility(View.GONE);
			}
			view = converView;
		}
		return view;
	}

	private class Holder {
		private IMTextView leftTitle;
		private IMTextView rightTitle;
		private IMImageView mIcon;
		private IMImageView setting_new_unread_icon;
		private IMImageView mRightIcon;
		private IMImageView mLeftDrawable;
		private IMRelativeLayout mContianer;
	}

	/**
	 * Inflates with a null parent and sets no tag, and getView uses the result only for
	 * placeholder entries.
	 */
	private View addPlaceView() {
		RelativeLayout placeView = (RelativeLayout) LayoutInflater.from(
				mContext).inflate(R.layout.group_title, null);
		return placeView;

	}
}
