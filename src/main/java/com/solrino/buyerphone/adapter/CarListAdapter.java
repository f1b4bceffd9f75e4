package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.buyerphone.presenter.Contract;
import com.solrino.buyerphone.ui.bean.RespAttentionData;
import com.solrino.buyerphone.util.AttentionUtil;
import com.solrino.buyerphone.util.ImgReplaceUtil;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;

import java.util.ArrayList;

/**
 * The rows of the pick-car and channel car lists over DealerCarItem: the "all loaded" tip (type
 * -1), the subscribe prompt (the item titled "middle") and the car rows (base_car_list_item). A
 * tapped car's id goes to the list's click listener, so the list reloads around it when the user
 * comes back; its follow button follows or unfollows the car.
 * The attention list's rows mix the followed cars (RespAttentionData), a "favourite" marker (the heading of the
 * recommended cars after the last page) and the recommended cars (DealerCarItem).
 */
public class CarListAdapter extends BaseAdapter {
    private static final int TYPE_CAR = 0;
    private static final int TYPE_TIP = 1;
    private static final int TYPE_MIDDLE = 2;
    private static final int TYPE_FOLLOWED = 3;
    private static final int TYPE_HEADING = 4;

    private final Context mContext;
    private ArrayList<?> mData;
    private final int mFromWhere;
    private final Contract.OnItemClickListener mListener;
    private final int mType;
    private int mTabType;
    /** The server's clock as the last attention page gave it. */
    public String ticks = "";
    /** While set, the list shows no rows. */
    private boolean mEmptyState;

    /**
     * @param fromWhere where the list was opened from (hall or channel, as SingleCarListDataSource
     *                  tells them apart)
     * @param listener  told the id of each tapped car
     * @param type      the list's kind (2: the dealer cars)
     */
    public CarListAdapter(Context context, ArrayList<?> data, int fromWhere,
                          Contract.OnItemClickListener listener, int type) {
        mContext = context;
        mData = data;
        mFromWhere = fromWhere;
        mListener = listener;
        mType = type;
    }

    /**
     * The attention list's rows.
     *
     * @param attentionType the kind of attention list (0 followed cars, 3 violation follows, 5 from a channel)
     * @param sourceType    the car source the list was opened for
     */
    public CarListAdapter(Fragment fragment, ArrayList<Object> data, int attentionType, int sourceType) {
        this(fragment.getActivity(), data, attentionType, null, sourceType);
    }

    public void setEmptyState(boolean emptyState) {
        mEmptyState = emptyState;
        notifyDataSetChanged();
    }

    public void setTabType(int tabType) {
        mTabType = tabType;
    }

    /** Swaps the list; the caller notifies the view. */
    public void setData(ArrayList<?> data) {
        mData = data;
    }

    public ArrayList<?> getDataList() {
        return mData;
    }

    /** Marks the car of that id followed or not and shows it. */
    public void updateAttentionState(String carId, boolean attention) {
        for (Object row : mData) {
            if (!(row instanceof DealerCarItem)) {
                continue;
            }
            DealerCarItem item = (DealerCarItem) row;
            if (carId != null && carId.equals(item.getId())) {
                item.setIsAttention(attention ? "1" : "0");
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return mEmptyState ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = mData.get(position);
        if (row instanceof RespAttentionData) {
            return TYPE_FOLLOWED;
        }
        if (!(row instanceof DealerCarItem)) {
            return TYPE_HEADING;
        }
        DealerCarItem item = (DealerCarItem) row;
        if (item.getmType() == -1) {
            return TYPE_TIP;
        }
        return "middle".equals(item.getAuctionTitle()) ? TYPE_MIDDLE : TYPE_CAR;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TIP) {
            return convertView != null ? convertView : LayoutInflater.from(mContext)
                    .inflate(R.layout.base_list_item_all_data_load_tip_layout, parent, false);
        }
        if (viewType == TYPE_MIDDLE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.base_pick_car_list_subscribe_item_layout, parent, false);
                convertView.findViewById(R.id.id_pick_car_list_subscribe_item_btn).setOnClickListener(view -> {
                    MobClickAgentUtils.uMAnalytics(mContext, "PickCar_Middle_Item");
                    ARouter.getInstance().build("/App/UiSubscribePreference").withInt("subscribe_from", 1).navigation();
                });
            }
            return convertView;
        }
        if (viewType == TYPE_HEADING) {
            return convertView != null ? convertView : LayoutInflater.from(mContext)
                    .inflate(R.layout.ui_attention_favourite_heading, parent, false);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_car_list_item, parent, false);
            convertView.setTag(new CarHolder(convertView));
        }
        if (viewType == TYPE_FOLLOWED) {
            bindFollowed((CarHolder) convertView.getTag(), (RespAttentionData) mData.get(position));
        } else {
            bind((CarHolder) convertView.getTag(), (DealerCarItem) mData.get(position));
        }
        return convertView;
    }

    private void bind(CarHolder holder, DealerCarItem car) {
        holder.title.setText(car.getAuctionTitle());
        holder.license.setText(car.getCarPlaceCity());
        StringBuilder detail = new StringBuilder();
        if (!TextUtils.isEmpty(car.getYear())) {
            detail.append(car.getYear());
        }
        if (!TextUtils.isEmpty(car.getKilometers())) {
            detail.append(detail.length() > 0 ? "/" : "").append(car.getKilometers()).append("万公里");
        }
        holder.detail.setText(detail);
        holder.price.setText(TextUtils.isEmpty(car.getPricesStart()) ? "" : car.getPricesStart() + "万");
        holder.time.setText(car.getAuctionStatus());
        holder.packingNum.setText(car.getParkingNum());
        holder.packingNum.setVisibility(TextUtils.isEmpty(car.getParkingNum()) ? View.GONE : View.VISIBLE);
        boolean followed = "1".equals(car.getIsAttention());
        holder.attention.setText(followed ? "已关注" : "关注");
        holder.attention.setSelected(followed);
        // the list marks the car when the server's answer comes back (AttentionChangeEvent)
        holder.attention.setOnClickListener(view -> AttentionUtil.getInstance(mContext)
                .attentionOneCar(car.getId(), car.getCarSourceID(), followed, false));
        if (!TextUtils.isEmpty(car.getImgUrl())) {
            ImageLoader.getInstance().displayImage(mContext, new ImageLoaderOptions.Builder(
                    ImgReplaceUtil.middleImg(car.getImgUrl())).setImageView(holder.carImg).build());
        } else {
            holder.carImg.setImageDrawable(null);
        }
        holder.root.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(car.getId());
            }
        });
    }

    /**
     * A followed car: its title, plate city and grade, details, start price and auction state; the button unfollows
     * it, a tap opens it.
     */
    private void bindFollowed(CarHolder holder, RespAttentionData car) {
        holder.title.setText(car.getAuctionTitle());
        holder.license.setText(TextUtils.isEmpty(car.getConditionGradeSmall()) ? car.getLicenseCityName()
                : car.getLicenseCityName() + " " + car.getConditionGradeSmall());
        StringBuilder detail = new StringBuilder();
        if (!TextUtils.isEmpty(car.getYear())) {
            detail.append(car.getYear());
        }
        if (!TextUtils.isEmpty(car.getKilometers())) {
            detail.append(detail.length() > 0 ? "/" : "").append(car.getKilometers()).append("万公里");
        }
        if (!TextUtils.isEmpty(car.getCityName())) {
            detail.append(detail.length() > 0 ? "/" : "").append(car.getCityName());
        }
        holder.detail.setText(detail);
        holder.price.setText(TextUtils.isEmpty(car.getStartPrice()) ? "" : car.getStartPrice() + "万");
        holder.time.setText("2".equals(car.getAuctionStatus()) ? "正在加价" : car.getChannelName());
        holder.packingNum.setVisibility(View.GONE);
        holder.attention.setText("已关注");
        holder.attention.setSelected(true);
        // the list drops the car when the server's answer comes back (AttentionChangeEvent)
        holder.attention.setOnClickListener(view -> AttentionUtil.getInstance(mContext).attentionOneCar(
                String.valueOf(car.getAuctionId()), String.valueOf(car.getCarSourceID()), true, false));
        if (!TextUtils.isEmpty(car.getPicture())) {
            ImageLoader.getInstance().displayImage(mContext, new ImageLoaderOptions.Builder(
                    ImgReplaceUtil.middleImg(car.getPicture())).setImageView(holder.carImg).build());
        } else {
            holder.carImg.setImageDrawable(null);
        }
        holder.root.setOnClickListener(view -> openDetail(car));
    }

    /**
     * A followed car opens the detail screen of its report kind (sourceFrom), as the attention list's rows do; from a
     * channel's attention list (type 5) the detail goes back to that channel's list.
     */
    private void openDetail(RespAttentionData car) {
        String className;
        switch (String.valueOf(car.getSourceFrom())) {
            case "500":
                className = "com.solrino.buyerphone.auction.UiAuctionDetail";
                break;
            case "6":
                className = "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix";
                break;
            case "2":
                className = "com.solrino.buyerphone.ui.UiAuction";
                break;
            case "3":
                className = "com.solrino.buyerphone.ui.UiAuctionReport3";
                break;
            default:
                return;
        }
        Intent intent = new Intent();
        intent.setClassName(mContext, className);
        intent.putExtra("auctionId", String.valueOf(car.getAuctionId()));
        intent.putExtra("showType", 0);
        intent.putExtra("comeFrom", mFromWhere == 5 ? 2 : 1);
        mContext.startActivity(intent);
    }

    private static class CarHolder {
        final View root;
        final ImageView carImg;
        final TextView license;
        final TextView title;
        final TextView price;
        final TextView detail;
        final TextView time;
        final TextView packingNum;
        final Button attention;

        CarHolder(View view) {
            root = view.findViewById(R.id.clRoot);
            carImg = view.findViewById(R.id.ivCarImg);
            license = view.findViewById(R.id.tvLicense);
            title = view.findViewById(R.id.tvTitle);
            price = view.findViewById(R.id.tvPrice);
            detail = view.findViewById(R.id.tvDetail);
            time = view.findViewById(R.id.tvTime);
            packingNum = view.findViewById(R.id.tvPackingNum);
            attention = view.findViewById(R.id.btAttention);
        }
    }
}
