/*
 * Builds coupon list rows from a raw list of CarCouponData set through setData. Each row is styled
 * by the tab mark and the source given to the constructor. For usable coupons (mark 1) opened from
 * the clue flow (whereCome 1), one row can be selected. setSelectItem toggles the index, getView
 * highlights that row in orange with the icon, and getReDeemCode and getCouponPrice read its
 * fields. Other usable coupons are always orange, while used and expired rows are grey with a
 * state label.
 */
package air.com.wuba.cardealertong.car.android.view.user.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarCouponData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * setData replaces this reference, and getData returns the same list, not a copy.
     */
    private ArrayList data = new ArrayList();
    private int CAN_USE = 1;
    private int FLUE_COME = 1;
    /**
     * The tab this adapter draws: 1 usable, 2 used, 3 expired.
     */
    private int mark;
    /**
     * The two-argument constructor leaves this at 0, so usable rows are all drawn orange without a
     * selection icon.
     */
    private int whereCome;
    /**
     * -1 means nothing is selected. It starts at 0, Java's default, so until the first toggle the
     * first row counts as selected.
     */
    private int selectItem;

    public CouponAdapter(Context context, int mark) {
        mContext = context;
        this.mark = mark;
    }
    public CouponAdapter(Context context, int mark, int whereCome) {
        mContext = context;
        this.mark = mark;
        this.whereCome = whereCome;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    public String getReDeemCode(){
        String reDeemCode = "";
        // The bounds check covers -1 and an index left over after setData gives a shorter list:
        // selectItem 3 with two items returns "".
        if (selectItem != -1 && selectItem < data.size()) {
            CarCouponData carCouponData = (CarCouponData) data.get(selectItem);
            reDeemCode = carCouponData.getReDeemCode();
        }
        return reDeemCode;
    }

    public String getCouponPrice(){
        String money = "";
        if (selectItem != -1 && selectItem < data.size()) {
            CarCouponData carCouponData = (CarCouponData) data.get(selectItem);
            money = carCouponData.getMoney();
        }
        return money;
    }



    public ArrayList getData() {
        return data;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    private static class ViewHolder {
        private TextView mTitle;
        private TextView money;//价格
        private TextView mark;//标识￥之类
        private TextView time;
        private TextView forWhat;//用于哪个服务
        private ImageView icon;//被选中图标
        private TextView state;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view. Its holder rides in the tag, so a
        // reused row skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cst_coupon_item, parent, false);
            holder.money = (TextView) convertView.findViewById(R.id.coupon_price);
            holder.mark = (TextView) convertView.findViewById(R.id.coupon_mark);
            holder.time = (TextView) convertView.findViewById(R.id.coupon_time);
            holder.forWhat = (TextView) convertView.findViewById(R.id.coupon_type);
            holder.state = (TextView) convertView.findViewById(R.id.coupon_state);
            holder.icon = (ImageView) convertView.findViewById(R.id.coupon_select_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (data.size() > 0) {
            if (mark == CAN_USE) {
                if (whereCome != FLUE_COME) {
                    holder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    holder.mark.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                } else {
                    // Both branches set the icon and colours, because a recycled row still has the
                    // previous row's look.
                    if (position == selectItem) {
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                        holder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                        holder.mark.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    } else {
                        holder.icon.setVisibility(View.GONE);
                        holder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                        holder.money.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                        holder.mark.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                    }
                }
            } else {
                // Only marks 2 and 3 set a state label; any other mark leaves the state text
                // unchanged.
                if (mark == 2) {
                    holder.state.setText("已使用");
                } else if (mark == 3) {
                    holder.state.setText("已过期");
                }

                holder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                holder.money.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                holder.mark.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            }

            // The texts come from the item at this position, after the styling has been chosen.
            CarCouponData carCouponData = (CarCouponData) data.get(position);
            holder.money.setText(carCouponData.getMoney());
            holder.time.setText(carCouponData.getOutDate());
            holder.forWhat.setText(carCouponData.getCouPonType());
        }
        return convertView;
    }

    public void setData(ArrayList<CarCouponData> data) {
        this.data = data;
    }

    /**
     * Passing the current index again clears the selection: with selectItem 2, setSelectItem(2)
     * gives -1, while setSelectItem(4) gives 4. Nothing is redrawn here, so the caller must
     * refresh the list for the highlight to move.
     */
    public void setSelectItem(int selectItem) {
        if (this.selectItem == selectItem) {
            this.selectItem = -1;
        } else {
            this.selectItem = selectItem;
        }
    }
}
