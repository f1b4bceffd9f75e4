/*
 * Lists coupons that can be applied and tracks which ones are selected. Position 0 always uses a
 * header layout that shows only a selection state. Other rows show the coupon title, value and
 * validity, plus a rule link that asks the presenter for that coupon's config. Selection lives in
 * the beans themselves. Tapping the header while turning it on sets each bean's selection to its
 * isUnusedCouponBean flag. Turning on a coupon clears any selected unused-coupon bean. Each tap is
 * reported to the listener, and with no listener taps do nothing.
 */
package com.zaldevan.partner.ui.coupon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.coupon.bean.CouponListBean;
import com.zaldevan.partner.ui.coupon.presenter.CouponUsablePresenter;

import java.util.ArrayList;
import java.util.List;

class CouponUsableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * View type for position 0. The default getItemViewType returns 0, so other rows never collide
     * with this value.
     */
    private final int HEADER_TYPE = 10012;
    /**
     * Index 0 feeds the header row, so callers must place the header's bean first.
     */
    private List<CouponListBean> mData = new ArrayList<>();
    private CouponUsablePresenter mPresenter;

    private OnItemSelectListener mListener;

    public CouponUsableAdapter(Context context, CouponUsablePresenter presenter) {
        mPresenter = presenter;
        mContext = context;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mListener = listener;
    }

    public void setData(List<CouponListBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<CouponListBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 becomes the header. For example, three items give the types 10012, 0 and
        // 0.
        if ((position == 0)) {
            return HEADER_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (HEADER_TYPE == viewType) {
            View uRView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_unused, parent, false);
            return new UnusedCouponViewHolder(uRView);
        } else {
            View rView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_usable_list, parent, false);
            return new ViewHolder(rView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mData == null) {
            return;
        }
        // Every position, including the header, reads its bean from mData, so the item count and
        // the indices line up one to one.
        final CouponListBean couponListBean = mData.get(position);
        if (couponListBean == null) {
            return;
        }
        // The holder's class, set by the view type, decides which binding runs. The header binds
        // only its selected state.
        if (holder instanceof UnusedCouponViewHolder) {
            final UnusedCouponViewHolder viewHolder = (UnusedCouponViewHolder) holder;
            viewHolder.ibSelectCoupon.setSelected(couponListBean.isSelected());
            viewHolder.rlCouponItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // The view is flipped using the value from before the toggle, so the view
                        // and the bean end up agreeing.
                        view.setSelected(!couponListBean.isSelected());

                        couponListBean.setSelected(!couponListBean.isSelected());
                        // This runs only when turning the header on. Example: with [unused, A
                        // selected, B], every bean takes its isUnusedCouponBean flag, so the
                        // result is unused on, A off, B off. Turning the header off changes no
                        // other bean.
                        if (couponListBean.isSelected()) {
                            for (CouponListBean bean : mData) {
                                bean.setSelected(bean.isUnusedCouponBean());
                            }
                            notifyDataSetChanged();
                        }
                        // The listener runs after the beans are updated, so it sees the new
                        // selection state.
                        mListener.selectedItem(couponListBean, position);
                    }
                }
            });
        } else {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvCouponTitle.setText(couponListBean.getCouponTitle());
            viewHolder.tvCouponUseRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This works even without a listener or any selection change. It only asks the
                    // presenter for this coupon's config by id and code.
                    mPresenter.getCouponConfig(couponListBean.getCouponConfigId(), couponListBean.getCouponCode());
                }
            });
            viewHolder.tvCouponAccount.setText(couponListBean.getValue());
            viewHolder.tvCouponValidity.setText(couponListBean.getAvailableTimeRange());
            viewHolder.ibSelectCoupon.setSelected(couponListBean.isSelected());
            viewHolder.rlCouponItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        view.setSelected(!couponListBean.isSelected());
                        couponListBean.setSelected(!couponListBean.isSelected());

                        // Turning a coupon on clears every selected unused-coupon bean, with one
                        // redraw for each bean cleared. Other coupons keep their state, so several
                        // coupons can be selected at once.
                        if (couponListBean.isSelected()) {
                            for (CouponListBean bean : mData) {
                                if (bean.isUnusedCouponBean() && bean.isSelected()) {
                                    bean.setSelected(false);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                        mListener.selectedItem(couponListBean, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the bean at index 0 that drives the header row.
        return mData.size();
    }

    /**
     * Called after each selection toggle with the tapped bean and its bound position.
     */
    interface OnItemSelectListener {
        void selectedItem(CouponListBean bean, int position);
    }

    /**
     * Holder for the header row, which needs only the tap area and the selection icon.
     */
    public class UnusedCouponViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCouponItem;

        ImageView ibSelectCoupon;

        UnusedCouponViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        private void bindView(View view) {
            rlCouponItem = (RelativeLayout) view.findViewById(R.id.rl_coupon_item);
            ibSelectCoupon = (ImageView) view.findViewById(R.id.ib_selected_coupon);
        }
    }

    /**
     * Holder for an ordinary coupon row. It shares the tap-area and icon ids with the header
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCouponItem;

        TextView tvCouponTitle;
        TextView tvCouponUseRule;
        TextView tvCouponAccount;
        TextView tvCouponValidity;

        ImageView ibSelectCoupon;

        public ViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        private void bindView(View view) {
            rlCouponItem = (RelativeLayout) view.findViewById(R.id.rl_coupon_item);
            tvCouponTitle = (TextView) view.findViewById(R.id.tv_coupon_title);
            tvCouponUseRule = (TextView) view.findViewById(R.id.tv_use_rule);
            tvCouponAccount = (TextView) view.findViewById(R.id.tv_coupon_account);
            tvCouponValidity = (TextView) view.findViewById(R.id.tv_coupon_validity);

            ibSelectCoupon = (ImageView) view.findViewById(R.id.ib_selected_coupon);
        }
    }
}
