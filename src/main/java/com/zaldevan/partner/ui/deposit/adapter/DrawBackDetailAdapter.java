/*
 * Renders each DrawBackRefundBean as a three-step withdrawal progress row (apply, handle, refund
 * end) plus three label/value rows of payment details, via BaseQuickAdapter with layout
 * item_draw_back. convert fills the row only when the pay-status list has exactly three entries,
 * and it reads entries 0, 1 and 2 as the three steps through different getters. Each step's status
 * code picks its icon, text color and line colors, and a later step may recolor a line that an
 * earlier step set. When the last step has failed, tapping its text passes that step's failure
 * message to the TipClick registered through setClickListener.
 */
package com.zaldevan.partner.ui.deposit.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevan.partner.PartnerApplication;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.deposit.bean.DrawBackPayStatusBean;
import com.zaldevan.partner.ui.deposit.bean.DrawBackRefundBean;

import java.util.List;

/**
 * 提款详情的适配器
 */
public class DrawBackDetailAdapter extends BaseQuickAdapter<DrawBackRefundBean, BaseViewHolder> {


    /**
     * This must be registered before a failed row's tip is tapped, because the tap handler calls
     * it directly.
     */
    private TipClick mClick;

    public void setClickListener(TipClick mClick) {
        this.mClick = mClick;
    }

    /**
     * These are the status codes compared with each entry. 0 selects the done icon and colors, 1
     * the in-progress green style, and 2, checked only for the last step, the failure style. Any
     * other value leaves that step's views unchanged.
     */
    private static final int DRAW_BACK_PAY_STATUS_SIZE = 3;
    private static final int APPLY_STATUS_BREAK = 0;
    private static final int APPLY_STATUS_OK = 1;
    private static final int APPLY_STATUS_FAIL = 2;

    public DrawBackDetailAdapter() {
        super(R.layout.item_draw_back);
    }

    @Override
    protected void convert(BaseViewHolder holder, DrawBackRefundBean item) {
        // The list is final so the click listener created below can read it at tap time. A null
        // list or a list of any other size skips all binding, so the views keep the layout
        // defaults or whatever an earlier item left in a reused holder.
        final List<DrawBackPayStatusBean> list = item.getPayStatusList();
        //三种状态集合不为空，则对应的三种状态显示提款状态
        if (list != null && list.size() == DRAW_BACK_PAY_STATUS_SIZE) {
            holder.setText(R.id.waitDoingTip, list.get(0).getApplyText())
                    .setText(R.id.waitDoingTime, list.get(0).getApplyTime());
            // Entry 0 is read only through its apply getters.
            if (list.get(0).getApplyStatus() == APPLY_STATUS_BREAK) {
                //申请提款---已完成
                holder.setImageResource(R.id.waitDoingIcon, R.mipmap.draw_back_done)
                        .setBackgroundColor(R.id.waitDoingLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorDoing))
                        .setTextColor(R.id.waitDoingTip, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorCenterTip));
            } else if (list.get(0).getApplyStatus() == APPLY_STATUS_OK) {
                //申请提款---进行中
                holder.setImageResource(R.id.waitDoingIcon, R.mipmap.draw_back_doing)
                        .setBackgroundColor(R.id.waitDoingLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorGreen))
                        .setTextColor(R.id.waitDoingTip, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorText));
            }
            // Entry 1 is read through its handle getters, not the apply ones.
            holder.setText(R.id.doingTip, list.get(1).getHandleText())
                    .setText(R.id.doingTime, list.get(1).getHandleTime());
            if (list.get(1).getHandleStatus() == APPLY_STATUS_BREAK) {
                //处理提款---已完成
                holder.setImageResource(R.id.doingIcon, R.mipmap.draw_back_done)
                        .setBackgroundColor(R.id.doingLeftLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorDoing))
                        .setBackgroundColor(R.id.doingRightLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorDoing))
                        .setTextColor(R.id.doingTip, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorCenterTip));
                // When step 1 is in progress and step 2 is done, the left line is turned back to
                // green. For statuses (1, 0), doingLeftLine ends green and doingRightLine
                // colorDoing.
                if (list.get(0).getApplyStatus() == APPLY_STATUS_OK) {
                    holder.setBackgroundColor(R.id.doingLeftLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorGreen));
                }
            } else if (list.get(1).getHandleStatus() == APPLY_STATUS_OK) {
                //处理提款---进行中
                holder.setImageResource(R.id.doingIcon, R.mipmap.draw_back_doing)
                        .setBackgroundColor(R.id.doingLeftLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorGreen))
                        .setBackgroundColor(R.id.doingRightLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorGreen))
                        .setTextColor(R.id.doingTip, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorText));
            }
            // Entry 2 is read through its refund-end getters, and only this step has a failure
            // branch.
            holder.setText(R.id.doneTip, list.get(2).getRefundEndText())
                    .setText(R.id.doneTime, list.get(2).getRefundEndTime());
            // The done and in-progress branches both reset doneTip's paint to anti-alias only and
            // remove its drawables. This undoes the underline and icon that a reused view may
            // carry over from a failed item.
            if (list.get(2).getRefundEndStatus() == APPLY_STATUS_BREAK) {
                //完成提款---已完成
                holder.setImageResource(R.id.doneIcon, R.mipmap.draw_back_done)
                        .setTextColor(R.id.doneTip, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorCenterTip))
                        .setBackgroundColor(R.id.doneLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorDoing));
                // This follows the same rule as step 2: with statuses (_, 1, 0), doneLine turns
                // green because it leads out of the in-progress handle step.
                if (list.get(1).getHandleStatus() == APPLY_STATUS_OK) {
                    holder.setBackgroundColor(R.id.doneLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorGreen));
                }
                ((TextView) holder.getView(R.id.doneTip)).getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG); // 去除下划线
                ((TextView) holder.getView(R.id.doneTip)).setCompoundDrawables(null, null, null, null);
            } else if (list.get(2).getRefundEndStatus() == APPLY_STATUS_OK) {
                //完成提款---进行中
                holder.setImageResource(R.id.doneIcon, R.mipmap.draw_back_doing)
                        .setTextColor(R.id.doneTip, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorText))
                        .setBackgroundColor(R.id.doneLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorGreen));
                ((TextView) holder.getView(R.id.doneTip)).getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG); // 去除下划线
                ((TextView) holder.getView(R.id.doneTip)).setCompoundDrawables(null, null, null, null);
            } else if (list.get(2).getRefundEndStatus() == APPLY_STATUS_FAIL) {
                //完成提款---提款失败
                holder.setImageResource(R.id.doneIcon, R.mipmap.draw_back_fail)
                        .setTextColor(R.id.doneTip, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorSecondLevelBtn))
                        .setBackgroundColor(R.id.doneLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorSecondLevelBtn))
                        .setBackgroundColor(R.id.doingRightLine, ContextCompat.getColor(PartnerApplication.getInstance(), R.color.colorSecondLevelBtn));
                ((TextView) holder.getView(R.id.doneTip)).getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.UNDERLINE_TEXT_FLAG);
                // On failure the tip is made to look tappable, with underlined text and
                // draw_back_fail_tip on its right. doingRightLine is also recolored, overriding
                // the color that step 2 set.
                Drawable drawable = PartnerApplication.getInstance().getResources().getDrawable(R.mipmap.draw_back_fail_tip);
// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) holder.getView(R.id.doneTip)).setCompoundDrawables(null, null, drawable, null);
            }
            //退回方式  lineation
            if (item.isOfflineTransfer()) {
                //info
                holder.setText(R.id.payTypTextTip, mContext.getResources().getString(R.string.draw_back_pay_amount))
                        .setText(R.id.payTypeText, item.getRefundAmount());
                // For offline transfers the first row holds the refund amount and this row the
                // payment order id. The else branch swaps them, so the same three view pairs show
                // pay channel, amount and business order id instead.
                holder.setText(R.id.priceTextTip, mContext.getResources().getString(R.string.pay_order_number))
                        .setText(R.id.priceText, item.getRefundPayOrderId());

                // In the offline case the bank-name label is paired with the pay channel name.
                holder.setText(R.id.payNumberTextTip, mContext.getResources().getString(R.string.pay_blank_name))
                        .setText(R.id.payNumberText, item.getPayChannelName());

            } else {
                //info
                holder.setText(R.id.payTypTextTip, mContext.getResources().getString(R.string.pay_type))
                        .setText(R.id.payTypeText, item.getPayChannelName());

                // For online refunds the amount moves to this second row, after the pay type.
                holder.setText(R.id.priceTextTip, mContext.getResources().getString(R.string.draw_back_pay_amount))
                        .setText(R.id.priceText, item.getRefundAmount());

                // The third row shows the business order id, where the offline case shows the bank
                // name.
                holder.setText(R.id.payNumberTextTip, mContext.getResources().getString(R.string.pay_number))
                        .setText(R.id.payNumberText, item.getBusinessOrderId());
            }
            // The listener is set for every fully bound row, but it checks the last step's status
            // when tapped. Rows that have not failed therefore ignore taps, and the message comes
            // from the list captured at bind time.
            holder.getView(R.id.doneTip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(2).getRefundEndStatus() == APPLY_STATUS_FAIL) {
                        //完成提款---提款失败
                        mClick.onClick(list.get(2).getFailMsg());
                    }
                }
            });
        }
    }

    /**
     * onClick is called with the last step's failure message.
     */
    public interface TipClick {
        void onClick(String text);
    }
}
