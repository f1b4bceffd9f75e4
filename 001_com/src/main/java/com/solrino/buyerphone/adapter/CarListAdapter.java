package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.buyerphone.presenter.Contract;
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
 */
public class CarListAdapter extends BaseAdapter {
    private static final int TYPE_CAR = 0;
    private static final int TYPE_TIP = 1;
    private static final int TYPE_MIDDLE = 2;

    private final Context mContext;
    private ArrayList<DealerCarItem> mData;
    private final int mFromWhere;
    private final Contract.OnItemClickListener mListener;
    private final int mType;
    private int mTabType;

    /**
     * @param fromWhere where the list was opened from (hall or channel, as SingleCarListDataSource
     *                  tells them apart)
     * @param listener  told the id of each tapped car
     * @param type      the list's kind (2: the dealer cars)
     */
    public CarListAdapter(Context context, ArrayList<DealerCarItem> data, int fromWhere,
                          Contract.OnItemClickListener listener, int type) {
        mContext = context;
        mData = data;
        mFromWhere = fromWhere;
        mListener = listener;
        mType = type;
    }

    public void setTabType(int tabType) {
        mTabType = tabType;
    }

    /** Swaps the list; the caller notifies the view. */
    public void setData(ArrayList<DealerCarItem> data) {
        mData = data;
    }

    public ArrayList<DealerCarItem> getDataList() {
        return mData;
    }

    /** Marks the car of that id followed or not and shows it. */
    public void updateAttentionState(String carId, boolean attention) {
        for (DealerCarItem item : mData) {
            if (carId != null && carId.equals(item.getId())) {
                item.setIsAttention(attention ? "1" : "0");
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DealerCarItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        DealerCarItem item = mData.get(position);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_car_list_item, parent, false);
            convertView.setTag(new CarHolder(convertView));
        }
        bind((CarHolder) convertView.getTag(), mData.get(position));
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
        }
        holder.root.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(car.getId());
            }
        });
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
