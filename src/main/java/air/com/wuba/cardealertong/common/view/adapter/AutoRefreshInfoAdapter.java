/*
 * Shows the auto-refresh packages of a RefreshRechargeInfo as list rows, each giving the package's
 * days, its total refresh count and its price text. The row whose index equals the position set
 * through setfocusePosition gets the selected background drawable, and every other row gets a
 * white background, so callers set the position and then have the list redraw. With no
 * RefreshRechargeInfo the list has zero rows.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.AutoRefreshRechargeInfo;
import air.com.wuba.cardealertong.common.model.vo.RefreshRechargeInfo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AutoRefreshInfoAdapter extends BaseAdapter {
	private RefreshRechargeInfo mRefreshRechargeInfo;
	private Context mContext;
	/**
	 * Row index drawn as selected; an int field starts at 0, so the first row is highlighted until
	 * another position is set.
	 */
	private int mFocusPosition;

	public AutoRefreshInfoAdapter(Context context,
			RefreshRechargeInfo refreshRechargeInfo) {
		this.mRefreshRechargeInfo = refreshRechargeInfo;
		this.mContext = context;
	}

	/**
	 * Only stores the position; rows keep their old backgrounds until notifyDataSetChanged makes
	 * the list redraw.
	 */
	public void setfocusePosition(int position) {
		this.mFocusPosition = position;
	}

	public int getCount() {
		return mRefreshRechargeInfo == null
				? 0
				: this.mRefreshRechargeInfo.getAutoRefreshRechargeInfoList()
						.size();
	}

	public Object getItem(int index) {
		return null;
	}

	public long getItemId(int id) {
		return 0;
	}

	public View getView(int position, View converView, ViewGroup parent) {
		if (this.mRefreshRechargeInfo == null) {
			return null;
		} else {
			Holder holder;
			if (converView == null) {
				holder = new Holder();
				converView = LayoutInflater.from(mContext).inflate(
						R.layout.autorefreshinfo_list, null);
				holder.autorefreshinfo = (TextView) converView
						.findViewById(R.id.autorefresh_times);
				holder.autorefreshprice = (TextView) converView
						.findViewById(R.id.autorefresh_price);
				holder.layout = (RelativeLayout) converView
						.findViewById(R.id.listitemlayout);
			} else {
				// A recycled row already carries the Holder stored by setTag further down.
				holder = (Holder) converView.getTag();
			}
			// Integer.decode throws NumberFormatException if either string is not a number. The
			// shown total is the per-day count times the days: 3 refreshes a day over 10 days
			// gives "10" plus the day string, a slash, then "30" plus the times string.
			int refreshcount = Integer
					.decode(this.mRefreshRechargeInfo
							.getAutoRefreshRechargeInfoList().get(position)
							.getmDayRefreshCount());
			int days = Integer.decode(this.mRefreshRechargeInfo
					.getAutoRefreshRechargeInfoList().get(position).getDays());
			String countstr = String.valueOf(refreshcount * days);
			String daysstr = this.mRefreshRechargeInfo
					.getAutoRefreshRechargeInfoList().get(position).getDays()
					+ mContext.getResources().getString(R.string.day_str_listitem);
			String refreshcountstr = countstr
					+ mContext.getResources().getString(R.string.time_str_listitem);
			String infostr = daysstr + "/" + refreshcountstr;
			holder.autorefreshinfo.setText(infostr);

			String priceinfostr = this.mRefreshRechargeInfo
					.getAutoRefreshRechargeInfoList().get(position)
					.getValueString();
			holder.autorefreshprice.setText(priceinfostr);

			if (position == this.mFocusPosition) {
				holder.layout
						.setBackgroundResource(R.drawable.auturefresh_listitemselected_background);
			} else {
				holder.layout.setBackgroundColor(Color.WHITE);
			}
			// The tag is set on every call, so a freshly inflated row has its Holder ready for its
			// next reuse.
			converView.setTag(holder);

			return converView;
		}
	}

	private static class Holder {
		public TextView autorefreshinfo;
		public TextView autorefreshprice;
		public RelativeLayout layout;
	}
}
