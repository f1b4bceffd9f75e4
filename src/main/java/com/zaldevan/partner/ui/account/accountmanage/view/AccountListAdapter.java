/*
 * Renders sub-account rows in a RecyclerView. Each bound row shows the name, an auth-state badge,
 * roles joined with slashes, an optional area and a work-order pause label, and a sign-status
 * badge. Row actions go to one ClickListener set by the caller. setSignStatus uses the sign status
 * and the new/old symbol to decide whether the more button and the reset-password action are
 * enabled, how the badge is styled, whether the contract link shows, and what tapping the badge
 * does.
 */
package com.zaldevan.partner.ui.account.accountmanage.view;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.PartnerApplication;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.account.accountmanage.bean.AccountListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账号列表适配器
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {
    /**
     * These are sign-status codes from getSignStatus. setSignStatus styles the badge by comparing
     * the raw numbers 20, 0, 10 and 15, so changing these constants does not change badge colors.
     */
    private static final int STATUS_SIGNING = 10;// 签署中
    private static final int STATUS_SIGN_FAIL = 15;// 签署失败
    private static final int STATUS_SIGN_SUCCESS = 20;// 签署成功

    /**
     * These are symbol codes from getSymbol. Only STATUS_SYMBOL_NEW is ever compared, so any other
     * symbol, not just 20, takes the old-sign path.
     */
    public static final int STATUS_SYMBOL_NEW = 10;// 新签
    private static final int STATUS_SYMBOL_OLD = 20;// 旧签
    /**
     * This is compared against the sign status, not the symbol. A status of 0 makes a badge tap
     * open the signing page.
     */
    private static final int STATUS_WAIT_SIGN_UP = 0;// 待签约

    /**
     * Can become null through setData(null); getItemCount treats that as zero rows.
     */
    private List<AccountListBean.SubAuthBean> data = new ArrayList<>();
    private ClickListener listener;

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setData(List<AccountListBean.SubAuthBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(ClickListener clickListener) {
        this.listener = clickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_account_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccountListBean.SubAuthBean bean = data.get(position);
        if (bean != null) {
            holder.mTvAccountName.setText(bean.getUserName());
            setAuthStateText(holder.mAuthState, bean.getAuthState(), bean.getAuthMsg());
            //设置角色
            List<String> roles = bean.getRoles();
            // Separators go only between entries, so ["A","B","C"] becomes "A/B/C". A null or
            // empty role list leaves "", which is shown as "-".
            String roleNames = "";
            if (roles != null) {
                for (int i = 0; i < roles.size(); i++) {
                    roleNames += roles.get(i);
                    if (i < roles.size() - 1) {
                        roleNames += "/";
                    }
                }
            }

            holder.mTvAccountRole.setText(TextUtils.isEmpty(roleNames) ? "-" : roleNames);

            holder.mTvAccountResetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Passes the position this row had when it was bound.
                        listener.onResetPassword(bean, position);
                    }
                }
            });

            // An area ID of "-1" hides both the area and its title. "0" shows the placeholder
            // text. Any other value, including null, shows the area name.
            if ("-1".equals(bean.getInspectorAreaId())) {
                holder.mTvAccountArea.setVisibility(View.GONE);
                holder.mTvAccountAreaTitle.setVisibility(View.GONE);
            } else if ("0".equals(bean.getInspectorAreaId())) {
                holder.mTvAccountArea.setVisibility(View.VISIBLE);
                holder.mTvAccountAreaTitle.setVisibility(View.VISIBLE);
                holder.mTvAccountArea.setText("待分配");
            } else {
                holder.mTvAccountArea.setVisibility(View.VISIBLE);
                holder.mTvAccountAreaTitle.setVisibility(View.VISIBLE);
                holder.mTvAccountArea.setText(bean.getInspectorAreaName());
            }

            // The pause label shows only for the exact status "PAUSE". Otherwise it is hidden,
            // which also clears it on a recycled row.
            if ("PAUSE".equals(bean.getAllocateWorkOrderStatus())) {
                holder.mTvAccountAllocateWorkOrderStatus.setText(bean.getAllocateWorkOrderStatusText());
                holder.mTvAccountAllocateWorkOrderStatus.setVisibility(View.VISIBLE);
            } else {
                holder.mTvAccountAllocateWorkOrderStatus.setVisibility(View.GONE);
            }

            holder.mTvAccountArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAccountAreaClickListener(bean);
                    }
                }
            });
            holder.mImageViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubAccountMoreClickListener(bean);
                    }
                }
            });

            //设置子账号合同超链接文本
            SpannableString spanComContent = new SpannableString(PartnerApplication.getInstance().getResources().getString(R.string.account_sub_contract_link));
            ClickableSpan clickSpanContent = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Converts the user ID and the name to strings before passing them on.
                    listener.getSignUrl(bean.getUserId() + "", bean.getName() + "");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true); //设置下划线
                }
            };
            // Only characters 14 through 24 of the resource string become clickable and styled.
            // The string must be at least 25 characters long, or setSpan throws.
            spanComContent.setSpan(clickSpanContent, 14, 25, 0);
            holder.mAccountSubContractLink.setText(spanComContent);
            // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent
            // highlight stops a press color from flashing over the link.
            holder.mAccountSubContractLink.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mAccountSubContractLink.setHighlightColor(Color.TRANSPARENT);
            // Runs after the row's listeners are attached, then sets their enabled state and the
            // visibility of the contract link.
            setSignStatus(holder, bean);
        }
    }

    /**
     * Visibility is set to VISIBLE first so a recycled badge that was hidden earlier reappears.
     * States -1 and 0 share one background, 1 and 2 each get their own, and -2 or any other value
     * hides the badge.
     */
    private void setAuthStateText(TextView textView, int authState, String authMsg) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(authMsg);
        if (authState == -1) {
            textView.setBackgroundColor(Color.parseColor("#c3c3c3"));
        } else if (authState == 0) {
            textView.setBackgroundColor(Color.parseColor("#c3c3c3"));
        } else if (authState == 1) {
            textView.setBackgroundColor(Color.parseColor("#58ba5f"));
        } else if (authState == 2) {
            textView.setBackgroundColor(Color.parseColor("#ea773a"));
        } else if (authState == -2) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置签约状态
     */
    private void setSignStatus(ViewHolder holder, AccountListBean.SubAuthBean bean) {
        // A new-symbol row is operable only when its status is 20. For example, symbol 10 with
        // status 15 disables both actions, while symbol 20 with any status enables them.
        int signStatus = bean.getSignStatus();
        int symbol = bean.getSymbol();//是否是新签状态
        String signStatusName = bean.getSignStatusName();
        holder.mTvSignStatus.setText(signStatusName);
        //新签每一步都要签约
        if (symbol == STATUS_SYMBOL_NEW) {
            //需要签约完成，才可以继续操作
            if (signStatus == STATUS_SIGN_SUCCESS) {
                holder.mImageViewMore.setEnabled(true);
                holder.mTvAccountResetPassword.setEnabled(true);
            } else {
                holder.mImageViewMore.setEnabled(false);
                holder.mTvAccountResetPassword.setEnabled(false);
            }
        } else { //旧签可以操作
            holder.mImageViewMore.setEnabled(true);
            holder.mTvAccountResetPassword.setEnabled(true);
        }

        // 20 and 10 share one text and background style, and 0 and 15 share another. Any other
        // status keeps whatever style the view already had.
        if (signStatus == 20) {
            holder.mTvSignStatus.setTextColor(ContextCompat.getColor(holder.mTvSignStatus.getContext(), R.color.colorServiceText));
            holder.mTvSignStatus.setBackgroundResource(R.drawable.shape_account_sign_item_bg1);
        } else if (signStatus == 0) {
            holder.mTvSignStatus.setTextColor(ContextCompat.getColor(holder.mTvSignStatus.getContext(), R.color.white));
            holder.mTvSignStatus.setBackgroundResource(R.drawable.shape_account_sign_item_bg2);
        } else if (signStatus == 10) {
            holder.mTvSignStatus.setTextColor(ContextCompat.getColor(holder.mTvSignStatus.getContext(), R.color.colorServiceText));
            holder.mTvSignStatus.setBackgroundResource(R.drawable.shape_account_sign_item_bg1);
        } else if (signStatus == 15) {
            holder.mTvSignStatus.setTextColor(ContextCompat.getColor(holder.mTvSignStatus.getContext(), R.color.white));
            holder.mTvSignStatus.setBackgroundResource(R.drawable.shape_account_sign_item_bg2);
        }

        // The contract link appears only while signing is in progress (status 10).
        holder.mAccountSubContractLink.setVisibility(signStatus == STATUS_SIGNING ? View.VISIBLE : View.GONE);

        // A tap on the badge opens the signing page for status 0 and sends the signing message for
        // status 15. Every other status does nothing. The status used is the one captured at bind
        // time.
        holder.mTvSignStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signStatus == STATUS_WAIT_SIGN_UP) {
                    //跳转签约页面
                    if (listener != null) {
                        listener.onSkipAccountSignPage(bean);
                    }
                } else if (signStatus == STATUS_SIGN_FAIL) {
                    //发送签约链接
                    if (listener != null) {
                        listener.onSendAccountSignMsg(bean);
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Views are looked up once, when a holder is created, and reused on every later bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mAccountSubContractLink;
        private TextView mAuthState;
        private ImageView mImageViewMore;
        private TextView mTvAccountArea;
        private TextView mTvAccountAreaTitle;
        private TextView mTvAccountName;
        public TextView mTvSignStatus;
        private TextView mTvAccountResetPassword;
        private TextView mTvAccountRole;
        private TextView mTvAccountAllocateWorkOrderStatus;


        public ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            mAuthState = view.findViewById(R.id.authState);
            mTvAccountName = view.findViewById(R.id.tv_account_name);
            mTvSignStatus = view.findViewById(R.id.tv_sign_status);
            mTvAccountRole = view.findViewById(R.id.tv_account_role);
            mTvAccountResetPassword = view.findViewById(R.id.tv_account_reset_password);
            mTvAccountArea = view.findViewById(R.id.tv_account_area);
            mTvAccountAreaTitle = view.findViewById(R.id.tv_account_area_title);
            mImageViewMore = view.findViewById(R.id.image_more1);
            mTvAccountAllocateWorkOrderStatus = view.findViewById(R.id.tv_account_allocateWorkOrderStatus);
            mAccountSubContractLink = view.findViewById(R.id.account_sub_contract_link);
        }
    }

    /**
     * Callbacks for row actions. Each receives the bound bean, and getSignUrl receives the user ID
     * and name already turned into strings.
     */
    public interface ClickListener {
        void onResetPassword(AccountListBean.SubAuthBean bean, int position);

        void onAccountAreaClickListener(AccountListBean.SubAuthBean bean);

        void onSubAccountMoreClickListener(AccountListBean.SubAuthBean bean);

        void onSkipAccountSignPage(AccountListBean.SubAuthBean bean);

        void onSendAccountSignMsg(AccountListBean.SubAuthBean bean);

        void getSignUrl(String userId, String userName);
    }
}
