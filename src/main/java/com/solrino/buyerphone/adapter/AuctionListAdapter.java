/*
 * Backs a list of dealer car items with four row layouts: default, end-of-data tip, subscription
 * prompt and full car row. getItemViewType picks the layout for each item. getView then inflates
 * or reuses the row and, for car rows, binds the bean through CarListItemLoadManager and attaches
 * three click handlers. The attention and row handlers are separate listener classes that read
 * this adapter's package-private fields when tapped. changeAttention updates one bean's flag after
 * an attention change and redraws the list.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.manager.carlist.CarListItemLoadManager;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.utils.RedEnvlopeInstructionsUtil;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.buyerphone.presenter.Contract;
import com.solrino.buyerphone.util.ImgReplaceUtil;

import java.util.ArrayList;

public class AuctionListAdapter extends MyBaseAdapter {

    private ArrayList<DealerCarItem> mData;

    /**
     * These fields are package-private so the two listener classes can read them. mFromType is
     * only compared with Key.HOMR_TAB, and mFromWhere with SingleCarListDataSource.FROM_CHANNEL.
     */
    int mFromType;
    int mFromWhere;
    int mType = 0;
    boolean mIsFromSearch = false;
    Contract.OnItemClickListener mListener;

    public AuctionListAdapter(Context context, ArrayList<DealerCarItem> data, int fromWhere, Contract.OnItemClickListener listener, int type, boolean isFromSearch) {
        // init runs before the fields are set. mContext must be an Activity, because the inflating
        // branches cast it.
        init(context);
        this.mContext = context;
        this.mData = data;
        this.mFromWhere = fromWhere;
        this.mListener = listener;
        this.mType = type;
        this.mIsFromSearch = isFromSearch;
    }

    public void setFromType(int type) {
        this.mFromType = type;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Swaps the list reference only. The caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void updateData(ArrayList<DealerCarItem> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // mData must be non-null. It is the caller's list as passed in, not a copy.
        return mData.size();
    }

    @Override
    public DealerCarItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // The framework expects every getItemViewType result to lie between 0 and 3, so the four
        // layout constants must fall in that range.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to the default layout instead of throwing. The
        // checks run in order, so an item with mType -1 is a tip row even if its title is
        // "default" or "middle".
        if (position > mData.size() - 1 || position < 0) {
            return mDefaultLayout;
        }
        DealerCarItem bean = mData.get(position);
        if (bean.getmType() == -1) {
            return mTipLayout;
        } else if ("default".equals(bean.getAuctionTitle())) {
            return mDefaultLayout;
        } else if ("middle".equals(bean.getAuctionTitle())) {
            return mMiddleLayout;
        } else {
            return mNormalLayout;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == mDefaultLayout) {
            // Default and tip rows are static: a recycled view is returned as it is, with no
            // binding.
            convertView = convertView == null ? ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_auction_list_item_default, null) :
                    convertView;
        } else if (getItemViewType(position) == mTipLayout) {
            convertView = convertView == null ? LayoutInflater.from(mContext).inflate(R.layout.base_list_item_all_data_load_tip_layout, null) : convertView;
        } else if (getItemViewType(position) == mMiddleLayout) {
            // The subscribe button handler is attached only when the row is first inflated, and a
            // recycled middle row keeps it.
            if (convertView == null) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.base_pick_car_list_subscribe_item_layout, parent, false);
                convertView.findViewById(R.id.id_pick_car_list_subscribe_item_btn).setOnClickListener(view -> {
                    MobClickAgentUtils.uMAnalytics(mContext, "PickCar_Middle_Item");
                    ARouter.getInstance().build("/App/UiSubscribePreference").withInt("subscribe_from", 1).navigation();
                });
            }
        } else {
            // Car rows go through setViewHolder, which inflates a view and caches a ViewHolder
            // only when no recycled view is given.
            convertView = setViewHolder(convertView, mContext);
            ViewHolder holder = (ViewHolder) convertView.getTag();

            AuctionListEntityBean respAuction = mData.get(position).getAuctionListEntityBean();
            CarListItemLoadManager.loadTitle(holder.carName, respAuction, true);
            CarListItemLoadManager.loadCarImg(holder.carImg, respAuction);
            // The parking number is hidden on every car row.
            holder.parkingNum.setVisibility(View.GONE);
            CarListItemLoadManager.loadCondition(holder.carLicence, respAuction);
            CarListItemLoadManager.loadDetail(holder.tvDetail, respAuction);
            CarListItemLoadManager.loadPrice(holder.startPrice, respAuction);
            CarListItemLoadManager.loadAttention(holder.btAttention, respAuction);
            CarListItemLoadManager.loadPriceState(holder.ivState, respAuction);
            CarListItemLoadManager.loadTime(holder.tvTime, respAuction);
            CarListItemLoadManager.loadRedEnvelop(holder.lottieView, respAuction);

            // Listeners are set again on each bind, because a recycled row would otherwise act on
            // the car it showed before. onItemClick runs after loadPrice because it reads the
            // price view's tag.
            onItemClick(holder, respAuction);

            holder.btAttention.setOnClickListener(new AuctionListAdapter$1(this, respAuction));

            holder.lottieView.setOnClickListener(view -> {
                MobClickAgentUtils.uMAnalytics(mContext, "SDK-RedpacketCarListButtonC");
                // The publish id is set before showDialog so the dialog refers to this car. The id
                // is turned into a String by concatenation.
                RedEnvlopeInstructionsUtil.getInstance().setPublishId(respAuction.getId() + "");
                RedEnvlopeInstructionsUtil.getInstance().showDialog(mContext);
            });
        }
        return convertView;
    }

    /**
     * Computes the row's strings once at bind time and stores them in a new row listener. Each
     * set* helper is given null as its first argument, and its return value is kept.
     */
    private void onItemClick(ViewHolder holder, AuctionListEntityBean respAuction) {
        int redCar = respAuction.getRedCar();
        String auctionCondition = null;
        auctionCondition = setCondition(auctionCondition, respAuction.getTotalGrade());
        String auctionYear = null;
        auctionYear = setCarYear(auctionYear, respAuction.getYear());
        String isAttention = String.valueOf(respAuction.getIsAttention());
        String id = respAuction.getId();
        String sourceFrom = String.valueOf(respAuction.getSourceFrom());
        String auctionName = respAuction.getAuctionTitle();
        String imageUrl = ImgReplaceUtil.middleImg(respAuction.getImgUrl());
        String auctionPlace = null;
        auctionPlace = setCarPlace(auctionPlace, respAuction.getCarPlaceCity());
        // The kilometre value gets the unit suffix 万公里 by concatenation, so 3.5 becomes "3.5万公里".
        String auctionKilometers = respAuction.getKilometers() + "万公里";
        // This is whatever tag the price view carries at this moment, cast to String.
        String auctionStartPrice = (String) holder.startPrice.getTag();
        holder.allView.setOnClickListener(new AuctionListAdapter$2(this, id, respAuction, auctionName, auctionPlace,
                auctionCondition, isAttention, imageUrl, auctionStartPrice, auctionKilometers, auctionYear,
                sourceFrom, redCar));
    }

    public ArrayList<DealerCarItem> getmData() {
        return mData;
    }

    @Override
    public View setViewHolder(View contentView, Context context) {
        // Only a missing view is inflated. A recycled view already carries its holder as its tag,
        // which getView reads back.
        if (contentView == null) {
            contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.base_car_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.allView = contentView.findViewById(R.id.clRoot);
            holder.carImg = contentView.findViewById(R.id.ivCarImg);
            holder.carLicence = contentView.findViewById(R.id.tvLicense);
            holder.carName = contentView.findViewById(R.id.tvTitle);
            holder.startPrice = contentView.findViewById(R.id.tvPrice);
            holder.tvDetail = contentView.findViewById(R.id.tvDetail);
            holder.ivState = contentView.findViewById(R.id.ivState);
            holder.btAttention = contentView.findViewById(R.id.btAttention);
            holder.parkingNum = contentView.findViewById(R.id.tvPackingNum);
            holder.lottieView = contentView.findViewById(R.id.ivRedEnvelop);
            holder.tvTime = contentView.findViewById(R.id.tvTime);
            contentView.setTag(holder);
        }
        return contentView;
    }

    public void changeAttention(String id, boolean attention) {
        int count = mData.size();
        // An empty list returns here without calling notifyDataSetChanged.
        if (count <= 0) return;
        // Stops at the first bean whose id matches, so later duplicates keep their old flag. For
        // example, changeAttention("A", true) sets flag 1 only on the first item with id "A".
        for (int i = 0; i < count; i++) {
            AuctionListEntityBean auctionListEntityBean = mData.get(i).getAuctionListEntityBean();
            if (!id.equals(auctionListEntityBean.getId())) {
                continue;
            }
            if (attention) {
                auctionListEntityBean.setIsAttention(1);
            } else {
                auctionListEntityBean.setIsAttention(0);
            }
            break;
        }
        // Runs after the loop even when no id matched, redrawing all visible rows.
        notifyDataSetChanged();
    }
}
