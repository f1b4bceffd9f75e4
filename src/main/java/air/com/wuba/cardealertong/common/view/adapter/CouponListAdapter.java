/*
 * Binds a list of coupons to list rows, showing the code, expiry date, value, limit and a checkbox
 * whose checked state comes from the item's selected flag. Row views are reused through a Holder
 * stored as the row's tag, so inflating and view lookups happen once per row view. One
 * checked-change listener from the caller is shared by every row's checkbox. setListData swaps in
 * a new list and redraws.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.CouponListItemVO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.dortefen.bangbang.uicomponents.IMCheckBox;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CouponListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CouponListItemVO> mArrayList;
    /**
     * Shared by all rows; the adapter sets no tag or position on the checkbox, so it only gets the
     * button and its new state.
     */
    private CompoundButton.OnCheckedChangeListener mOnClickListener;

    public CouponListAdapter(Context context, ArrayList<CouponListItemVO> arrayList,
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mContext = context;
        mArrayList = arrayList;
        mOnClickListener = onCheckedChangeListener;
    }

    @Override
    public int getCount() {
        // The list must not be null, because the constructor and setListData store it exactly as
        // given.
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponListItemVO couponListItemVO = mArrayList.get(position);
        Holder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root layout_ attributes are not turned into
            // LayoutParams and the list supplies default ones.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_coupon_list_item, null);
            holder = new Holder();
            holder.couponCodeTxt = (IMTextView)convertView.findViewById(R.id.common_coupon_list_item_couponCodeTxt);
            holder.overdueTimeTxt = (IMTextView)convertView.findViewById(R.id.common_coupon_list_item_overdueTimeTxt);
            holder.parValueTxt = (IMTextView)convertView.findViewById(R.id.common_coupon_list_item_parValueTxt);
            holder.limitTxt = (IMTextView)convertView.findViewById(R.id.common_coupon_list_item_limitTxt);
            holder.checkBox = (IMCheckBox)convertView.findViewById(R.id.common_coupon_list_item_checkbox);
            // The listener is attached when a row is first inflated, and recycled rows keep
            // the same listener.
            holder.checkBox.setOnCheckedChangeListener(mOnClickListener);
            convertView.setTag(holder);
        } else {
            // A recycled row came from this adapter, so its tag is the Holder set when it was
            // inflated.
            holder = (Holder)convertView.getTag();
        }
        // The listener is detached while the checked state is bound, so binding a recycled row
        // does not fire the listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(couponListItemVO.selected);
        holder.checkBox.setOnCheckedChangeListener(mOnClickListener);
        holder.couponCodeTxt.setText(couponListItemVO.couponCode);
        // A new formatter is built on every bind, and it formats in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // overdueTime is passed to Date, so it is read as milliseconds since the epoch and shown
        // as year-month-day.
        holder.overdueTimeTxt.setText(sdf.format(new Date(couponListItemVO.overdueTime)));
        // The stored value is divided by 100 before it is shown.
        holder.parValueTxt.setText(String.valueOf(couponListItemVO.parValue / 100));
        holder.limitTxt.setText(couponListItemVO.limit);
        return convertView;
    }

    /**
     * The caller's list is kept by reference, not copied, and notifyDataSetChanged makes the list
     * redraw from it at once.
     */
    public void setListData(ArrayList<CouponListItemVO> arrayList) {
        mArrayList = arrayList;
        notifyDataSetChanged();
    }

    private class Holder {
        private IMTextView couponCodeTxt;
        private IMTextView overdueTimeTxt;
        private IMTextView parValueTxt;
        private IMTextView limitTxt;
        private IMCheckBox checkBox;
    }
}
