/*
 * Provides the same single-choice payment-type list for a dialog layout. Rows show an icon, a name
 * and a checked mark drawn as a background, with no default tag. Checked flags live in each
 * PayTypeInfo. A tap clears the others, toggles the tapped one, redraws the list and reports the
 * choice or null through PayTypeCheckedCallback. getView only draws state, so the callback hears
 * only of taps.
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

public class PayTypeDialogAdapter extends BaseAdapter {

    private final int CHECKED_TEXT_COLOR;
    private final int UNCHECKED_TEXT_COLOR;
    Context                    mContext;
    List<PayTypeInfo>          payTypeInfos         = new ArrayList<>();
    private PayTypeCheckedCallback mPayTypeCheckedCallback;

    public PayTypeDialogAdapter(Context context, PayTypeCheckedCallback checkedCallback) {
        mContext = context;
        mPayTypeCheckedCallback = checkedCallback;
        CHECKED_TEXT_COLOR = context.getResources().getColor(R.color.pay_center_pay_type_checked);
        UNCHECKED_TEXT_COLOR = mContext.getResources().getColor(R.color.pay_center_pay_type_unchecked);
    }

    public void setPayTypeInfos(List<PayTypeInfo> infos) {
        // Appends non-empty input to the items already held and does not refresh the list; null or
        // empty input is ignored.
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
        // The holder is created once per inflated row and read back from the tag when the row is
        // recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_center_pay_type_dialog_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PayTypeInfo payTypeInfo = getItem(position);
        viewHolder.mTypeImg.setImageResource(payTypeInfo.getDrawableId());
        viewHolder.mNameText.setText(payTypeInfo.getName());

        // Both branches set the background, so a recycled row never keeps the previous row's mark.
        if (payTypeInfo.isChecked()) {
            viewHolder.mCheckedImg.setBackgroundResource(R.drawable.pay_center_pay_solid_selected_new);
        } else {
            viewHolder.mCheckedImg.setBackgroundResource(R.drawable.pay_center_unselected_type);
        }
        // Set again on each call, so the captured position and item match the row now shown.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                for (int i = 0; i < payTypeInfos.size(); i++) {
                    if (position != i) {
                        payTypeInfos.get(i).setChecked(false);
                    }
                }
                // Because the toggle comes after clearing the other rows, tapping the checked row
                // leaves none checked. With row 0 checked, tapping 0 reports null, while tapping 1
                // unchecks 0 and reports row 1.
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
        ImageView mTypeImg;

        public ViewHolder(View parentView) {
            mTypeImg = (ImageView) parentView.findViewById(R.id.pay_type_icon);
            mNameText = (TextView) parentView.findViewById(R.id.pay_type_name);
            mCheckedImg = (ImageView) parentView.findViewById(R.id.pay_type_state);
        }
    }


    public interface PayTypeCheckedCallback {
        void onPayTypeChecked(PayTypeInfo payTypeInfo);
    }
}
