/*
 * Shows one row per bank with up to three payment-channel columns of limit text. Binding resets
 * every column to "--", reveals the columns whose codes appear in the company code array, then
 * fills columns from the bank's company limit entries by company-name prefix, and finally stripes
 * rows by position. getLimitString turns each entry's day and single limits into two lines.
 */
package com.solrino.buyerphone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.AdvancedAdapter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespBankLimitBean;
import com.solrino.buyerphone.bean.RespCompanyLimitBean;

import java.util.List;

public class ViewQuotaAdapter extends AdvancedAdapter<ViewQuotaAdapter.ItemView>
{
    /**
     * Codes "1", "2" and "3" reveal the first, second and third payment column; other codes are
     * ignored. It must not be null, since every bind iterates over it.
     */
    private String[] mCompanyList;

    public ViewQuotaAdapter(List<RespBankLimitBean> bankLimitBeenList, String[] companyList)
    {
        mBankLimitBeanList = bankLimitBeenList;
        mCompanyList = companyList;
    }

    private List<RespBankLimitBean> mBankLimitBeanList;

    /**
     * Ids come from the bean's hashCode, so they are only as stable and distinct as that method
     * makes them.
     */
    @Override protected long getAdvanceItemId(int position)
    {
        return mBankLimitBeanList.get(position).hashCode();
    }

    @Override protected int getAdvanceCount()
    {
        return mBankLimitBeanList.size();
    }

    @Override public int getAdvanceViewType(int position)
    {
        return 0;
    }

    @Override protected void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ItemView itemView = (ItemView) holder;
        RespBankLimitBean respBankLimitBean = mBankLimitBeanList.get(position);
        itemView.bankName.setText(respBankLimitBean.getBankName());
        // Reset first because holders are reused; a column with no matching entry keeps "--"
        // rather than an earlier row's limit.
        itemView.umpPayment.setText("--");
        itemView.yibaoPayment.setText("--");
        itemView.nowPayment.setText("--");
        // Visibility is only ever set to VISIBLE here, so columns whose codes are absent keep
        // whatever the layout gives them.
        for (String bankCode : mCompanyList)
        {
            if ("1".equals(bankCode))
            {
                itemView.umpPayment.setVisibility(View.VISIBLE);
            } else if ("2".equals(bankCode))
            {
                itemView.yibaoPayment.setVisibility(View.VISIBLE);
            } else if ("3".equals(bankCode))
            {
                itemView.nowPayment.setVisibility(View.VISIBLE);
            }
        }
        // Each entry goes to the column whose name prefix it starts with; entries matching no
        // prefix are skipped, and if two match the same prefix the later one wins.
        for (RespCompanyLimitBean respCompanyLimitBean : respBankLimitBean.getCompanyLimitLists())
        {
            if (respCompanyLimitBean.getCompanyName().startsWith("联动"))
            {
                itemView.umpPayment.setText(getLimitString(respCompanyLimitBean));
            } else if (respCompanyLimitBean.getCompanyName().startsWith("易宝"))
            {
                itemView.yibaoPayment.setText(getLimitString(respCompanyLimitBean));
            } else if (respCompanyLimitBean.getCompanyName().startsWith("现在"))
            {
                itemView.nowPayment.setText(getLimitString(respCompanyLimitBean));
            }
        }

        // Even rows are white and odd rows take the alternate colour; for example position 3 gives
        // 3 % 2 = 1, so the alternate colour.
        if (position % 2 == 0)
        {
            itemView.itemView.setBackgroundColor(itemView.itemView.getResources().getColor(R.color.white));
        } else
        {
            itemView.itemView.setBackgroundColor(itemView.itemView.getResources().getColor(R.color.uc_fbfbfb));
        }
    }

    private String getLimitString(RespCompanyLimitBean responCompanyLimitBean)
    {
        StringBuilder value = new StringBuilder();
        // Only a limit of exactly "0" shows "--"; any other value, including null or "0.0", is
        // shown as label, value and suffix. For example day "0" with single "5" gives "--", a
        // newline, then the single label, 5 and the suffix.
        if ("0".equals(responCompanyLimitBean.getDayLimit()))
        {
            value.append("--");
        } else
        {
            value.append("单日");
            value.append(responCompanyLimitBean.getDayLimit());
            value.append("万");
        }
        value.append("\n");
        if ("0".equals(responCompanyLimitBean.getSingleLimit()))
        {
            value.append("--");
        } else
        {
            value.append("单笔");
            value.append(responCompanyLimitBean.getSingleLimit());
            value.append("万");
        }
        return value.toString();
    }

    @Override protected ItemView onCreateAdvanceViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_view_quota_item, parent, false));
    }

    class ItemView extends RecyclerView.ViewHolder
    {
        TextView bankName;
        TextView umpPayment;
        TextView yibaoPayment;
        TextView nowPayment;

        public ItemView(View itemView)
        {
            super(itemView);
            bankName = (TextView) itemView.findViewById(R.id.uitv_bank);
            umpPayment = (TextView) itemView.findViewById(R.id.uitv_ump_payment);
            yibaoPayment = (TextView) itemView.findViewById(R.id.uitv_yibao_payment);
            nowPayment = (TextView) itemView.findViewById(R.id.uitv_now_payment);
        }
    }
}
