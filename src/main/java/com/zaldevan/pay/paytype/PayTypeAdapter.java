/*
 * Lists payment types with an icon, a name, an optional default tag and a checked mark, and lets
 * the user pick one by tapping. Checked state lives in each PayTypeInfo. A tap rewrites those
 * flags, refreshes the list and reports the result through PayTypeCheckedCallback. Binding a
 * checked row also reports it. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.zaldevan.pay.paytype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevan.pay.R;
import com.zaldevan.pay.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends BaseAdapter {

    private final int CHECKED_TEXT_COLOR;
    private final int UNCHECKED_TEXT_COLOR;
    Context                    mContext;
    List<PayTypeInfo>          payTypeInfos         = new ArrayList<>();
    private PayTypeCheckedCallback mPayTypeCheckedCallback;

    public PayTypeAdapter(Context context, PayTypeCheckedCallback checkedCallback) {
        mContext = context;
        mPayTypeCheckedCallback = checkedCallback;
        CHECKED_TEXT_COLOR = context.getResources().getColor(R.color.pay_center_pay_type_checked);
        UNCHECKED_TEXT_COLOR = mContext.getResources().getColor(R.color.pay_center_pay_type_unchecked);
    }

    public void setPayTypeInfos(List<PayTypeInfo> infos) {
        // Null or empty input leaves the list unchanged, and other input is appended after
        // existing items, so passing the same list twice shows each type twice. The adapter is not
        // notified here.
        if (infos != null && infos.size() > 0) {
            payTypeInfos.addAll(infos);
        }
    }

    @Override
    public int getCount() {
        return payTypeInfos.size();
    }

    @Override
    public PayTypeInfo getItem(int position) {
        return payTypeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row gets a holder stored in its tag, and a recycled row reuses that holder, so
        // every view below is reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_center_pay_type_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PayTypeInfo payTypeInfo = getItem(position);
        viewHolder.mTypeImg.setImageResource(payTypeInfo.getDrawableId());
        viewHolder.mNameText.setText(payTypeInfo.getName());
        if (payTypeInfo.isDefault()) {
            viewHolder.mDefaultText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDefaultText.setVisibility(View.GONE);
        }
        // This runs on every bind of a checked row, so a type that arrives already checked reaches
        // the callback with no tap, and it is reported again on each redraw.
        if (payTypeInfo.isChecked()) {
            mPayTypeCheckedCallback.onPayTypeChecked(payTypeInfo);
            viewHolder.mCheckedImg.setImageResource(R.drawable.pay_center_pay_solid_selected);
        } else {
            viewHolder.mCheckedImg.setImageResource(R.drawable.pay_center_pay_solid_unselected);
        }
        // The listener is replaced on each bind so that a recycled row acts for the position it
        // now shows.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Clears every other row, then toggles the tapped one. With row 1 checked, tapping
                // row 2 leaves only row 2 checked and reports it. Tapping row 2 again unchecks it
                // and reports null.
                for (int i = 0; i < payTypeInfos.size(); i++) {
                    if (position != i) {
                        payTypeInfos.get(i).setChecked(false);
                    }
                }
                payTypeInfo.setChecked(!payTypeInfo.isChecked());
                notifyDataSetChanged();
                if (mPayTypeCheckedCallback != null) {
                    if (payTypeInfo.isChecked()) {
                        mPayTypeCheckedCallback.onPayTypeChecked(payTypeInfo);
                    } else {
                        mPayTypeCheckedCallback.onPayTypeChecked(null);
                    }
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView mCheckedImg;
        TextView  mNameText;
        TextView  mDefaultText;
        ImageView mTypeImg;

        public ViewHolder(View parentView) {
            mTypeImg = (ImageView) parentView.findViewById(R.id.pay_type_icon);
            mNameText = (TextView) parentView.findViewById(R.id.pay_type_name);
            mDefaultText = (TextView) parentView.findViewById(R.id.pay_type_default);
            mCheckedImg = (ImageView) parentView.findViewById(R.id.pay_type_state);
        }
    }


    public interface PayTypeCheckedCallback {
        void onPayTypeChecked(PayTypeInfo payTypeInfo);
    }
}
