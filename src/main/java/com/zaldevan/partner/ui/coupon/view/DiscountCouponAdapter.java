/*
 * Shows a read-only list of coupons, one row per bean, with the title, value and validity. Tapping
 * a row's rule text asks the presenter for that coupon's config by config id and code. setData
 * replaces the adapter's own list and addData appends to it, and both redraw every row. Rows have
 * no selection state and no item click listener.
 */
package com.zaldevan.partner.ui.coupon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.coupon.bean.CouponListBean;
import com.zaldevan.partner.ui.coupon.presenter.DiscountCouponListPresenter;

import java.util.ArrayList;
import java.util.List;

class DiscountCouponAdapter extends
		RecyclerView.Adapter<DiscountCouponAdapter.ViewHolder> {
	private Context mContext;
	private List<CouponListBean> mData = new ArrayList<>();
	private DiscountCouponListPresenter mPresenter;

	DiscountCouponAdapter(Context context,
			DiscountCouponListPresenter presenter) {
		mContext = context;
		mPresenter = presenter;
	}

	/**
	 * Clears the list and then copies, so later changes to the caller's list have no effect. data
	 * must not be null, because addAll throws on null.
	 */
	public void setData(List<CouponListBean> data) {
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Appends after the existing rows, then redraws every row rather than only the new range.
	 */
	public void addData(List<CouponListBean> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_discount_coupon_list, parent, false);
		return new ViewHolder(rView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		if (mData == null) {
			return;
		}
		final CouponListBean couponListBean = mData.get(position);

		// A null entry is skipped without clearing the row, so the row keeps its previous texts
		// and rule handler.
		if (couponListBean == null) {
			return;
		}
		holder.tvCouponTitle.setText(couponListBean.getCouponTitle());
		// The handler is set again on each bind and captures this bind's bean, so a recycled row
		// asks for the coupon it currently shows.
		holder.tvCouponUseRule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.getCouponConfig(couponListBean.getCouponConfigId(),
						couponListBean.getCouponCode());
			}
		});
		holder.tvCouponAccount.setText(couponListBean.getValue());
		holder.tvCouponValidity.setText(couponListBean.getAvailableTimeRange());
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * Looks up the four TextViews once per inflated row and reuses them for every later bind.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvCouponTitle;
		TextView tvCouponUseRule;
		TextView tvCouponAccount;
		TextView tvCouponValidity;

		public ViewHolder(View itemView) {
			super(itemView);
			bindView(itemView);
		}

		private void bindView(View view) {
			tvCouponTitle = (TextView) view.findViewById(R.id.tv_coupon_title);
			tvCouponUseRule = (TextView) view.findViewById(R.id.tv_use_rule);
			tvCouponAccount = (TextView) view
					.findViewById(R.id.tv_coupon_account);
			tvCouponValidity = (TextView) view
					.findViewById(R.id.tv_coupon_validity);
		}
	}
}
