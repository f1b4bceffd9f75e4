/*
 * Renders the payment-method list, where every row inflates one shared layout holding a section
 * per method. setPayId shows the section matching the row's payId and the check icon for the
 * selected method. The selection lives in checkedId and checkedNoAgree, with cache copies keeping
 * the last non-empty values, and getCheckedModel maps it back to a row. Clicks on a section reach
 * the OnItemClickListener only when the row's model is enabled, while enableStatus is a separate
 * per-id flag table filled by init and setCheckedEnable. Cash, Alipay and bank-card rows get extra
 * text, colours and logos after setPayId runs.
 */
package com.telnetor.sdk.widget.paymentway;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnetor.sdk.R;
import com.telnetor.sdk.order.WayToPayModel;
import com.telnetor.sdk.utils.i;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class PaymentWayAdapter extends RecyclerView.Adapter<PaymentWayAdapter.ViewHolder> {
    private List<WayToPayModel> mList;
    /**
     * Starts as "wechat" and afterwards holds the last non-empty id given to setCheckedPayId, so
     * it survives a cleared checkedId.
     */
    private String cacheCheckedId = "wechat";
    private String checkedId = "";
    /**
     * Follows the same rule as cacheCheckedId, but for the noAgree of the selected bank-card row;
     * it starts empty.
     */
    private String cacheCheckedNoAgree = "";
    /**
     * Together with checkedId this picks out one bank-card row, since those rows share a payId and
     * differ only by noAgree.
     */
    private String checkedNoAgree = "";
    private OnItemClickListener mListener;
    private Context mContext;
    /**
     * Per-payId flag table; init enables the six known ids, and setCheckedEnable may override them
     * or add entries.
     */
    private HashMap<String, Boolean> enableStatus;
    private RecyclerView mQuickPayRecycleView;

    public PaymentWayAdapter(Context context) {
        mContext = context;
        // init runs here so that enableStatus exists before any getCheckedEnableById or
        // setCheckedEnable call.
        init();
    }

    /**
     * Returns null when the URL, the connection or the decoding fails.
     */
    private Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private void init() {
        enableStatus = new HashMap<>();
        enableStatus.put("cash", true);
        enableStatus.put("alipay", true);
        enableStatus.put("wechat", true);
        enableStatus.put("eRmbPay", true);
        enableStatus.put("directQuickPay", true);
        enableStatus.put("directQuickPayBank", true);
    }

    /**
     * Trims before parsing, and any failure, including a null string, yields 0.0: " 12.5 " gives
     * 12.5 and "abc" gives 0.0.
     */
    private double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    public String getCacheCheckedPayId() {
        return cacheCheckedId;
    }

    /**
     * Unboxes the stored flag, so Id needs an entry in enableStatus, seeded by init or added by
     * setCheckedEnable.
     */
    public boolean getCheckedEnableById(String Id) {
        return enableStatus.get(Id).booleanValue();
    }

    public WayToPayModel getCheckedModel() {
        // A null or empty checkedId means nothing is selected, and the method returns null without
        // touching mList.
        if (!TextUtils.isEmpty(checkedId)) {
            for (WayToPayModel item : mList) {
                // Returns the first row with the checked payId; checkedNoAgree is not compared, so
                // with several bank-card rows the first one wins.
                if (TextUtils.equals(checkedId, item.payId)) {
                    return item;
                }
            }
        }

        return null;
    }

    public String getCheckedNoAgree() {
        return checkedNoAgree;
    }

    public String getCheckedPayId() {
        return checkedId;
    }

    /**
     * 返回总条目数目
     * @return 条目数目
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(PaymentWayAdapter.ViewHolder holder, int pos) {
        // setPayId runs first because it picks the visible section and the check icon that the
        // type-specific steps below then fill in.
        holder
                .setPosition(pos)
                .setPayId(mList.get(pos).payId, mList.get(pos).noAgree);
        // Cash rows also get their name, enabled colours and balance from the model's name, enable
        // and tag fields.
        if (TextUtils.equals(mList.get(pos).payId, "cash")) {
            holder
                    .setCashName(mList.get(pos).name)
                    .setCashEnable(mList.get(pos).enable)
                    .setCashBalance(mList.get(pos).tag);
        }
        if (TextUtils.equals(mList.get(pos).payId, "alipay")) {
            // A null tip hides the description line; an empty string still shows it, just blank.
            if (mList.get(pos).tip != null) {
                holder.mAlipayDesc.setVisibility(View.VISIBLE);
                holder.setAlipayName(mList.get(pos).tip);
            } else {
                holder.mAlipayDesc.setVisibility(View.GONE);
            }
        }
        if (TextUtils.equals(mList.get(pos).payId, "directQuickPayBank")) {
            holder.setQuickPayBankName(mList.get(pos).name);
            // Glide loads bankLogo asynchronously into the holder's logo view.
            Glide.with(mContext).load(mList.get(pos).bankLogo).into(holder.mQuickPayBankLogo);
            holder.mQuickPayBankLogo.setVisibility(View.VISIBLE);
            holder.mDefaultBankLogo.setVisibility(View.GONE);
        } else {
            holder.mQuickPayBankLogo.setVisibility(View.GONE);
            holder.mDefaultBankLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载view
     * @param viewGroup viewGroup
     * @param viewType viewType
     * @return ViewHolder
     */
    @Override
    public PaymentWayAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored: one layout serves every method, and setPayId toggles which section
        // is visible.
        final View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pay58sdk_payment_way_wechat_item, viewGroup, false);

        return new PaymentWayAdapter.ViewHolder(v);
    }

    /**
     * Changes only the enableStatus table; onClick checks the model's own enable field instead.
     */
    public void setCheckedEnable(String id, boolean enable) {
        enableStatus.put(id, enable);
    }

    public void setCheckedNoAgree(String checkedNoAgree) {
        // Example: "x" then "" leaves checkedNoAgree empty and cacheCheckedNoAgree "x".
        if (!TextUtils.isEmpty(checkedNoAgree)) {
            this.cacheCheckedNoAgree = checkedNoAgree;
        }
        this.checkedNoAgree = checkedNoAgree;
    }

    public void setCheckedPayId(String checkedPayId) {
        // Empty or null ids clear the selection but keep cacheCheckedId at its last non-empty
        // value.
        if (!TextUtils.isEmpty(checkedPayId)) {
            this.cacheCheckedId = checkedPayId;
        }

        this.checkedId = checkedPayId;
    }

    /**
     * 设置数据
     * @param list list
     */
    public void setData(List<WayToPayModel> list) {
        // Stores the reference only; the list is not redrawn until the adapter is notified.
        mList = list;
    }

    /**
     * 内部类继承自RecyclerView的ViewHolder来创建适配器
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mCashBalanceText;
        TextView mCashBalance;
        TextView mCashName;
        ImageView mCashIcon;
        TextView mQuickPayBankName;
        ImageView mQuickPayBankLogo;
        ImageView mDefaultBankLogo;
        View mWeChatView;
        View mAliPayView;
        View mCashView;
        View mDigitalCurrencyView;
        View mQuickPayView;
        TextView mAlipayDesc;
        ImageView mSelectedIcon;
        int mPosition;
        String mPayId;
        View mQuickPayRecycleView;

        public ViewHolder(View view) {
            super(view);
            //微信
            mWeChatView = view.findViewById(R.id.pay58sdk_payment_way_wechat_layout);
            //支付宝
            mAliPayView = view.findViewById(R.id.pay58sdk_payment_way_alipay_layout);
            //零钱
            mCashView = view.findViewById(R.id.pay58sdk_payment_way_cash_layout);
            //数字货币
            mDigitalCurrencyView = view.findViewById(R.id.pay58sdk_payment_way_digital_currency_layout);
            // 快捷支付
            mQuickPayView = view.findViewById(R.id.pay58sdk_payment_way_quick_layout);

            mSelectedIcon = (ImageView) view.findViewById(R.id.pay58sdk_payment_way_selected_icon);
            mCashIcon = (ImageView) view.findViewById(R.id.pay58sdk_payment_way_cash_icon);
            mCashName = (TextView) view.findViewById(R.id.pay58sdk_payment_way_cash_name);
            mCashBalanceText = (TextView) view.findViewById(R.id.pay58sdk_payment_way_cash_money_text);
            mCashBalance = (TextView) view.findViewById(R.id.pay58sdk_payment_way_cash_money);
            // The bank-card name and default logo live in the wechat section, which setPayId also
            // shows for bank-card rows.
            mQuickPayBankName = (TextView) view.findViewById(R.id.pay58sdk_payment_way_wechat_name);
            mQuickPayBankLogo = (ImageView) view.findViewById(R.id.pay58sdk_payment_way_quick_pay_icon);
            mDefaultBankLogo = (ImageView) view.findViewById(R.id.pay58sdk_payment_way_wechat_icon);
            mAlipayDesc = (TextView) view.findViewById(R.id.pay58sdk_way_alipay_desc);

            mWeChatView.setOnClickListener(this);
            mAliPayView.setOnClickListener(this);
            mCashView.setOnClickListener(this);
            mDigitalCurrencyView.setOnClickListener(this);
            mQuickPayView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only the five registered section containers can reach this check, so any other id is
            // ignored.
            if (viewId == R.id.pay58sdk_payment_way_wechat_layout
                    || viewId == R.id.pay58sdk_payment_way_alipay_layout
                    || viewId == R.id.pay58sdk_payment_way_cash_layout
                    || viewId == R.id.pay58sdk_payment_way_digital_currency_layout
                    || viewId == R.id.pay58sdk_payment_way_quick_layout) {
                // mPosition is the position recorded at the last bind, and a disabled row swallows
                // the click even when a listener is set.
                if (null != mListener && mList.get(mPosition).enable) {
                    mListener.onItemClick(v, mPosition);
                }
            }
        }

        public ViewHolder setAlipayName(String s) {
            mAlipayDesc.setText(s);

            return this;
        }

        public ViewHolder setCashBalance(String s) {
            // Unparseable or null text becomes 0.0 before being passed to i.a, whose result
            // becomes the balance text.
            double balance = parseDouble(s);
            mCashBalance.setText(i.a(balance));

            return this;
        }

        public ViewHolder setCashEnable(boolean enable) {
            // Disabled cash rows turn name, balance and label grey and switch to the grey icon;
            // enabled rows get the normal colours back, which a recycled holder needs.
            if (enable) {
                mCashName.setTextColor(ContextCompat.getColor(mContext, R.color.pay58sdk_color_black));
                mCashBalance.setTextColor(ContextCompat.getColor(mContext, R.color.pay58sdk_color_999999));
                mCashBalanceText.setTextColor(ContextCompat.getColor(mContext, R.color.pay58sdk_color_999999));
                mCashIcon.setImageResource(R.drawable.pay58sdk_cash_icon);
            } else {
                mCashName.setTextColor(ContextCompat.getColor(mContext, R.color.pay58sdk_color_cccccc));
                mCashBalance.setTextColor(ContextCompat.getColor(mContext, R.color.pay58sdk_color_cccccc));
                mCashBalanceText.setTextColor(ContextCompat.getColor(mContext, R.color.pay58sdk_color_cccccc));
                mCashIcon.setImageResource(R.drawable.pay58sdk_cash_gray_icon);
            }

            return this;
        }

        public ViewHolder setCashName(String s) {
            mCashName.setText(s);

            return this;
        }

        public ViewHolder setPayId(String payId, String noAgree) {
            mPayId = payId;

            Log.e("", "========"+payId);
            // Exactly one section is shown for the known ids. A bank-card row
            // ("directQuickPayBank") shows its name and logo in the wechat section. Any other id
            // leaves the section visibility from the previous bind unchanged.
            if (TextUtils.equals("wechat", payId) || TextUtils.equals("directQuickPayBank", payId)) {
                mWeChatView.setVisibility(View.VISIBLE);
                mAliPayView.setVisibility(View.GONE);
                mCashView.setVisibility(View.GONE);
                mDigitalCurrencyView.setVisibility(View.GONE);
                mQuickPayView.setVisibility(View.GONE);
            } else if (TextUtils.equals("alipay", payId)) {
                mWeChatView.setVisibility(View.GONE);
                mAliPayView.setVisibility(View.VISIBLE);
                mCashView.setVisibility(View.GONE);
                mDigitalCurrencyView.setVisibility(View.GONE);
                mQuickPayView.setVisibility(View.GONE);
            } else if (TextUtils.equals("cash", payId)) {
                mWeChatView.setVisibility(View.GONE);
                mAliPayView.setVisibility(View.GONE);
                mCashView.setVisibility(View.VISIBLE);
                mDigitalCurrencyView.setVisibility(View.GONE);
                mQuickPayView.setVisibility(View.GONE);
            } else if (TextUtils.equals("eRmbPay", payId)) {
                mWeChatView.setVisibility(View.GONE);
                mAliPayView.setVisibility(View.GONE);
                mCashView.setVisibility(View.GONE);
                mDigitalCurrencyView.setVisibility(View.VISIBLE);
                mQuickPayView.setVisibility(View.GONE);
            } else if (TextUtils.equals("directQuickPay", payId)) {
                mWeChatView.setVisibility(View.GONE);
                mAliPayView.setVisibility(View.GONE);
                mCashView.setVisibility(View.GONE);
                mDigitalCurrencyView.setVisibility(View.GONE);
                mQuickPayView.setVisibility(View.VISIBLE);
            }

            // Bank-card rows share one payId, so the check icon also needs noAgree to match: with
            // rows whose noAgree is "A" and "B" and a checkedNoAgree of "B", only the second is
            // checked.
            if (TextUtils.equals("directQuickPayBank", payId)) {
                if (TextUtils.equals(noAgree, checkedNoAgree) && TextUtils.equals(payId, checkedId)) {
                    mSelectedIcon.setVisibility(View.VISIBLE);
                } else {
                    mSelectedIcon.setVisibility(View.GONE);
                }
            } else {
                // Other ids ignore noAgree; TextUtils.equals counts two nulls as equal.
                if (TextUtils.equals(payId, checkedId)) {
                    mSelectedIcon.setVisibility(View.VISIBLE);
                } else {
                    mSelectedIcon.setVisibility(View.GONE);
                }
            }

            return this;
        }

        /**
         * Records the bind position that onClick reports to the listener.
         */
        public ViewHolder setPosition(int pos) {
            mPosition = pos;

            return this;
        }

        public ViewHolder setQuickPayBankName(String name) {
            mQuickPayBankName.setText(name);

            return this;
        }
    }

    /**
     * Receives the clicked section view and the row's bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置条目被点击监听器
     * @param listener 监听器函数
     */
    public void setOnItemClickListener(PaymentWayAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }
}
