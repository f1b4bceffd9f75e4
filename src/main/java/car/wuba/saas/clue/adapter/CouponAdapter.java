/*
 * Feeds a list of coupon rows from CarCouponData items and styles each row from the state and type
 * codes that the owning CouponFragment's request object holds when the row is drawn. One selected
 * row is tracked as an index into the list. The getters for redeem code, price and id read that
 * row, and return an empty string when nothing is selected. setData swaps in a new list and clears
 * the selection, setSelectItem toggles it, and getSelectItemById turns a coupon id back into an
 * index.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarCouponData;
import car.wuba.saas.clue.fragment.CouponFragment;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

    private Context mContext;
    private CouponFragment mFragment;
    /**
     * Starts empty, so getCount returns 0 until setData is called; setData replaces this reference
     * with the list it is given.
     */
    private ArrayList<CarCouponData> data = new ArrayList<CarCouponData>();
    /**
     * Index into data, not a coupon id; setData resets it to -1, since it has no meaning in a
     * replaced list.
     */
    private int selectItem = -1;

    private static class ViewHolder {
        private TextView money;
        private TextView time;
        private TextView forWhat;
        private TextView state;
        private TextView mark;
        private ImageView icon;
        private TextView mTitle;

    }

    public CouponAdapter(Context context, CouponFragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * The index is not range-checked here, so it must still be valid for the current list; setData
     * resets it to keep that true.
     */
    public String getReDeemCode() {
        if (selectItem != -1) {
            return data.get(selectItem).getReDeemCode();
        }
        return "";
    }

    public String getCouponPrice() {
        if (selectItem != -1) {
            return String.valueOf(data.get(selectItem).getMoney());
        }
        return "";
    }

    public String getCouponId() {
        if (selectItem != -1) {
            return data.get(selectItem).getCouponId();
        }
        return "";
    }

    public ArrayList<CarCouponData> getData() {
        return data;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Rows are recycled. A new view inflates the item layout, caches its child views in a
        // ViewHolder and stores that as the tag. A reused convertView gets its holder back from
        // the tag, so the findViewById lookups run once per row view.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_coupon_item, arg2, false);
            mViewHolder.money = (TextView) convertView.findViewById(R.id.coupon_price);
            mViewHolder.mark = (TextView) convertView.findViewById(R.id.coupon_mark);
            mViewHolder.time = (TextView) convertView.findViewById(R.id.coupon_time);
            mViewHolder.forWhat = (TextView) convertView.findViewById(R.id.coupon_type);
            mViewHolder.state = (TextView) convertView.findViewById(R.id.coupon_state);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.coupon_select_icon);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (data.size() > 0) {
            // Coloring comes from the fragment's request, not from the coupon, so every row in one
            // list takes the same branch. State 1 with type 0 always uses the highlight color.
            // Types 101 and 201 highlight only the row whose position equals selectItem and show
            // the select icon there.
            if (mFragment.getRequestVo().getCouPonState() == 1) {
                if (mFragment.getRequestVo().getCouPonType() == 0) {
                    mViewHolder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    mViewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    mViewHolder.mark.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                }else if ((mFragment.getRequestVo().getCouPonType() == 101)||(mFragment.getRequestVo().getCouPonType() == 201)){

                    // Example: after setSelectItem(2), row 2 shows the icon in the highlight
                    // color, and every other row hides the icon and is drawn grey.
                    if (selectItem == position){
                        mViewHolder.icon.setVisibility(View.VISIBLE);
                        mViewHolder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                        mViewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                        mViewHolder.mark.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    }else {
                        mViewHolder.icon.setVisibility(View.GONE);
                        mViewHolder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                        mViewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                        mViewHolder.mark.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                    }
                }
            } else {
                // Any state other than 1 greys the row; states 2 and 3 also set the state label
                // text, and other values leave that label as it was.
                if (mFragment.getRequestVo().getCouPonState() == 2) {
                    mViewHolder.state.setText("已使用");
                } else if (mFragment.getRequestVo().getCouPonState() == 3) {
                    mViewHolder.state.setText("已过期");
                }
                mViewHolder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                mViewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                mViewHolder.mark.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            }
            // Text is bound after the colors on every call, so a recycled view always shows the
            // coupon at this position.
            CarCouponData couponData = data.get(position);

            mViewHolder.money.setText(String.valueOf(couponData.getMoney()));
            mViewHolder.time.setText(couponData.getOutDate());
            mViewHolder.forWhat.setText(couponData.getCouPonType());

        }
        return convertView;
    }

    /**
     * The selection must be cleared because it is an index: keeping, say, 5 against a new list of
     * three coupons would make the getters read past its end.
     */
    public void setData(ArrayList<CarCouponData> data) {
        this.data = data;
        this.selectItem = -1;
    }

    /**
     * Acts as a toggle. Passing the index already selected clears it to -1, and for coupon type
     * 101 or 201 it logs a distinct analytics event first. Any other index becomes the selection.
     * Example: with selectItem 2, setSelectItem(2) gives -1, then setSelectItem(3) gives 3.
     */
    public void setSelectItem(int selectItem) {
        if (this.selectItem == selectItem) {
            if (mFragment.getRequestVo().getCouPonType()==101){
                AnalyticsAgent.getInstance().onEvent(mContext,"qgyhq_qx");
            }else if (mFragment.getRequestVo().getCouPonType()==201){
                AnalyticsAgent.getInstance().onEvent(mContext,"scyhq_qx");
            }

            this.selectItem = -1;
        } else {
            this.selectItem = selectItem;
        }
    }

    /**
     * Linear scan that returns the first index whose coupon id equals couponId. It returns -1 for
     * a null or empty list, an empty id, or no match.
     */
    public int getSelectItemById(String couponId) {
        if (data == null || data.size() <= 0 || TextUtils.isEmpty(couponId))
            return -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCouponId().equals(couponId))
                return i;
        }
        return -1;
    }
}
