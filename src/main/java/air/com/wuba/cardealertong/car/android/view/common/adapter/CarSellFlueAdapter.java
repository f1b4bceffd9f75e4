/*
 * Lists car-sale listings as rows taken from either a non-VIP list or a VIP list, set through
 * setNoVipData or setVipData, each of which notifies the list view. getView fills a recycled row.
 * It first copies colour, postdatestr and rundistance into the fields mColor, mRegisterTime and
 * mRunDistance, and getBaseInfo then joins them for the info line. The buyer count becomes label
 * text through getCluesCount. VIP rows also set the push icon and a background that depends on
 * whether the count is zero.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarSellClueListNoVipVo;
import air.com.wuba.cardealertong.car.model.vo.CarSellClueListVipVo;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CarSellFlueAdapter extends BaseAdapter {

    /**
     * Shown in place of the number once there are more than 99 buyers.
     */
    private static final String CLUES_MAX_COUNTS = "99+";

    private static final String CLUES_MIN_COUNTS = "等待";


    /**
     * Scratch values for the row being bound. getView writes them and getBaseInfo reads them, so
     * they hold the values of whichever row was bound last.
     */
    private String mColor = "";
    private String mRegisterTime = "";
    private String mRunDistance = "";

    private Context mContext;

    private ArrayList<CarSellClueListVipVo> vipData;

    ArrayList<CarSellClueListNoVipVo> data;

    public CarSellFlueAdapter(Context ctx) {
        mContext = ctx;

    }

    @Override
    public int getCount() {
        // When both lists are set, the VIP list's size wins because it is checked second. With
        // neither list set, the count is 0.
        int m = 0;
        if (data != null) {
            m = data.size();
        }
        if (vipData != null) {
            m = vipData.size();
        }
        return m;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Both kinds of row share one layout, inflated only for a new row; later calls reuse the
        // holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater
                    .from(mContext)
                    .inflate(
                            R.layout.car_flue_no_vip_item,
                            viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.infomation_management_item_title);
            holder.info = (TextView) view.findViewById(R.id.car_management_list_item_param);
            holder.pageviews = (TextView) view.findViewById(R.id.infomation_management_item_yestodayCount);
            holder.time = (TextView) view.findViewById(R.id.infomation_management_item_time);
            holder.price = (TextView) view.findViewById(R.id.sell_car_flue_price);
            holder.buyerNum = (TextView) view.findViewById(R.id.car_management_clues_count_tv);
            holder.pushingIcon = (ImageView) view.findViewById(R.id.car_clue_pushing_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (data != null) {
            mColor = data.get(i).getColor();
            mRegisterTime = data.get(i).getPostdatestr();
            mRunDistance = data.get(i).getRundistance();

            holder.title.setText(data.get(i).getTitle());
            holder.info.setText(getBaseInfo());
            holder.pageviews.setText("浏览量："
                    + data.get(i).getAll_visit_count());
            holder.time.setText("发布时间："
                    + DateUtil.formatConversationDate(data.get(i).getTime()));
            holder.price.setText(data.get(i).getPrice());
            holder.buyerNum.setText(getCluesCount(data.get(i).getCount()));
        }
        // If both lists are set, both blocks run with the VIP one last, so its values overwrite
        // the ones written above.
        if (vipData != null) {

            mColor = vipData.get(i).getColor();
            mRegisterTime = vipData.get(i).getPostdatestr();
            mRunDistance = vipData.get(i).getRundistance();

            // Only the VIP branch sets the push icon's visibility. Non-VIP rows leave it as the
            // layout or a recycled row had it.
            if (vipData.get(i).getIs_push()) {
                holder.pushingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.pushingIcon.setVisibility(View.GONE);
            }

            holder.title.setText(vipData.get(i).getTitle());
            holder.info.setText(getBaseInfo());
            holder.pageviews.setText("浏览量："
                    + vipData.get(i).getVisit_count());
            holder.time.setText("发布时间："
                    + DateUtil
                    .formatDateYesterday(vipData.get(i).getUpdate_time()));
            holder.price.setText(vipData.get(i).getPrice());
            holder.buyerNum.setText(getCluesCount(vipData.get(i).getCount()));
            // A count of 0 gets the gray background, and any other value, negatives included, gets
            // the normal one. getCluesCount, by contrast, shows the waiting text for both 0 and
            // negative counts.
            if(vipData.get(i).getCount() == 0){
                holder.buyerNum.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sell_car_flue_gray));
            }else{
                holder.buyerNum.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sell_car_flue));
            }
        }
        return view;
    }

    public void setNoVipData(ArrayList<CarSellClueListNoVipVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setVipData(ArrayList<CarSellClueListVipVo> vipData) {
        this.vipData = vipData;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private TextView title;
        private TextView info;
        private TextView pageviews;
        private TextView time;
        private TextView price;
        private TextView buyerNum;
        private ImageView pushingIcon;
    }

    /**
     * Maps a count to label text. For example, 150 fills the count format with 99+, 0 or -3 give
     * the waiting string, and 7 fills the buyer format with 7.
     */
    private String getCluesCount(int counts) {
        if (counts > 99) {
            return String.format(
                    mContext.getString(R.string.car_management_clues_count_regex),
                    CLUES_MAX_COUNTS);
        } else if (counts <= 0) {
            return mContext.getString(R.string.car_sell_flue_waiting);
        } else {
            return String.format(
                    mContext.getString(R.string.car_sell_flue_buyer),
                    String.valueOf(counts));
        }
    }

    /**
     * Joins mColor, mRegisterTime and mRunDistance with slashes in that order, skipping any that
     * StringUtils.isNullOrEmpty flags. For example, 黑色, 2015 and 5万公里 give 黑色/2015/5万公里. If the
     * middle value is flagged, the result is 黑色/5万公里.
     */
    public String getBaseInfo() {
        /**
         * 车库列表基本参数顺序排列
         */
        String baseInfo = "";
        if (!StringUtils.isNullOrEmpty(mColor)) {
            baseInfo = mColor;
        }
        if (!StringUtils.isNullOrEmpty(mRegisterTime)) {
            if (!StringUtils.isNullOrEmpty(baseInfo)) {
                baseInfo = baseInfo + "/" + mRegisterTime;
            } else {
                baseInfo = mRegisterTime;
            }
        }
        if (!StringUtils.isNullOrEmpty(mRunDistance)) {
            if (!StringUtils.isNullOrEmpty(baseInfo)) {
                baseInfo = baseInfo + "/" + mRunDistance;
            } else {
                baseInfo = mRunDistance;
            }
        }
        return baseInfo;
    }
}
