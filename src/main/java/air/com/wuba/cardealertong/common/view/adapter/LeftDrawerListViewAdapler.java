/*
 * Backs a navigation drawer list from parallel arrays in which each position pairs a title with an
 * icon resource id. An optional notifications array adds an unread badge per position. Counts
 * below 100 are shown as numbers, and larger ones show the max_number string. Each row's tag is
 * set to its icon resource id.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

public class LeftDrawerListViewAdapler extends BaseAdapter {
	private Context mContext;
	private final String[] mTitle;
	private final int[] mIcon;
	/**
	 * This array is assigned only by the four-argument constructor, and both setNotificationNumers
	 * and getView read its length.
	 */
	private int[] mNotifications;

	public LeftDrawerListViewAdapler(Context context, String[] title, int[] icon) {
		mContext = context;
		mTitle = title;
		mIcon = icon;
	}

	/**
	 * A position beyond the array is ignored. A valid one stores the count and redraws the list.
	 */
	public void setNotificationNumers(int position, int numbers) {
		if (mNotifications.length > position) {
			mNotifications[position] = numbers;
			this.notifyDataSetChanged();
		}
	}

	public LeftDrawerListViewAdapler(Context context, String[] title, int[] icon, int[] notifications) {
		this(context, title, icon);
		mNotifications = notifications;
	}

	@Override
	public int getCount() {
		// A null title array yields zero rows and null items.
		return (mTitle == null) ? 0 : mTitle.length;
	}

	@Override
	public Object getItem(int pos) {
		return (mTitle == null) ? null : mTitle[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = LayoutInflater.from(mContext).inflate(R.layout.common_navigating_drawer_item, null);
		}
		// A new Holder is built on every call and never stored, so the views are looked up again
		// for each bind.
		Holder holder = new Holder();
		holder.navigDrawerTitle = (IMTextView) converView.findViewById(R.id.common_navig_drawer_item);
		holder.navigDrawerTitle.setText(mTitle[pos]);
		Drawable drawable = mContext.getResources().getDrawable(mIcon[pos]);
		// setCompoundDrawables uses the drawable's existing bounds, so without this setBounds call
		// the icon would have no size and would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.navigDrawerTitle.setCompoundDrawables(drawable, null, null, null);

		holder.navigDrawerUnreadLayout = (IMFrameLayout) converView.findViewById(R.id.common_navig_unread_circle);
		holder.navigDrawerUnreadNumbers = (IMTextView) converView.findViewById(R.id.common_navig_unread_text);
		// The badge shows only when the position has an entry and its count is above zero. For
		// example, 5 shows "5" and 120 shows max_number. Otherwise the badge is set INVISIBLE,
		// which keeps its space in the layout.
		if (mNotifications.length > pos && mNotifications[pos] > 0) {
			holder.navigDrawerUnreadLayout.setVisibility(View.VISIBLE);
			String string = mContext.getResources().getString(R.string.max_number);
			holder.navigDrawerUnreadNumbers.setText(mNotifications[pos] < 100 ? String.valueOf(mNotifications[pos]) : string);
		} else {
			holder.navigDrawerUnreadLayout.setVisibility(View.INVISIBLE);
		}
		converView.setTag(mIcon[pos]);
		return converView;
	}

	private class Holder {
		private IMTextView navigDrawerTitle;
		private IMTextView navigDrawerUnreadNumbers;
		private IMFrameLayout navigDrawerUnreadLayout;
	}
}
