/*
 * Backs a RecyclerView in the home car list. Position 0 is a header bound through
 * HomeFlowViewHolder, and each later position p shows auction p - 1 from mDataList. The
 * constructor's type chooses both the header content and the row mode handed to
 * CarListNormalViewHolder. The setters only store counts, empty state, subscription status, hint
 * and rule settings; the header or tab row shows them on its next bind. A tab-row holder is
 * created for view type 1, and it turns tab taps into listener.setCurrentItem calls with 3 or 2.
 */
package com.evnero.homemodule.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.carlist.viewholder.CarListNormalViewHolder;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.widget.PickCarFlowView;
import com.evnero.homemodule.R;
import com.evnero.homemodule.view.viewholder.HomeFlowViewHolder;
import com.evnero.homemodule.view.viewholder.LookRuleLinstener;

import java.util.ArrayList;

public class HomeCarListMultiTypeAdapter extends RecyclerView.Adapter {
    private ArrayList<AuctionListEntityBean> mDataList;
    private int tripartiteCarsourceCount;
    private int packageCount;
    /**
     * Fixed at construction; it is read in onCreateViewHolder, onBindViewHolder and getItemCount.
     */
    private final int type;
    /**
     * Passed with mSubscribeListStatus to the header's showEmptyView.
     */
    private boolean isEmptyView = false; //列表是否请求到数据
    private final HomeCarListMultiTypeAdapterListener listener;
    /**
     * Stays -1 until setEmptyView supplies a status.
     */
    private int mSubscribeListStatus = -1;
    private boolean canShowRule = false;
    private int isShowHintText = 0;
    private LookRuleLinstener mLookRuleLinstener;
    //仅订阅一个地方使用
    private int subscribeCarTotal; //订阅车源总数
    /**
     * Each of these three fields holds only the most recently created holder of its kind, because
     * RecyclerView may create several.
     */
    private CarListNormalViewHolder mCarListNormalViewHolder;
    public PickCarFlowView mLlFlowView;
    private SwitchTabListViewHolder mSwitchTabListViewHolder;

    public HomeCarListMultiTypeAdapter(int type, ArrayList<AuctionListEntityBean> mDataList,
                                       HomeCarListMultiTypeAdapterListener listener) {
        this.type = type;
        this.mDataList = mDataList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header, 1 is the tab row, and any other value is a car row.
        if (viewType == 0) {
            HomeFlowViewHolder holder = new HomeFlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_flowview,
                    parent, false));
            mLlFlowView = holder.ll_FlowView;
            return holder;
        } else if (viewType == 1) {
            mSwitchTabListViewHolder = new SwitchTabListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_pick_car_switchtab_layout,
                    parent, false));
            return mSwitchTabListViewHolder;
        } else {
            int mode;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_car_list_item, parent, false);
            // Type 0 gives mode 3, type 2 gives mode 0, type 3 gives mode 2, and any other type,
            // such as 1 or 4, gives mode 1; the 6 is passed as given.
            if (type == 0) {
                mode = 3;
            } else if (type == 2) {
                mode = 0;
            } else if (type == 3) {
                mode = 2;
            } else {
                mode = 1;
            }
            mCarListNormalViewHolder = new CarListNormalViewHolder(view, mode, 6);
            return mCarListNormalViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemType = viewHolder.getItemViewType();
        // The instanceof check guards the cast, so a header-typed holder of another class is not
        // bound.
        if (itemType == 0 && viewHolder instanceof HomeFlowViewHolder) {
            HomeFlowViewHolder holder = (HomeFlowViewHolder) viewHolder;
            // For every type except 3, each header bind asks the listener to set up the pick-car
            // view.
            if (type != 3) {
                listener.setPickCarView();
            }
            // Type 0 shows the subscription total and status; other types receive the type and the
            // rule-visibility flag instead.
            if (type == 0) {
                holder.setSubscribeView(subscribeCarTotal, mSubscribeListStatus);
            } else {
                holder.setOtherView(type, canShowRule);
            }
            holder.showEmptyView(type, isEmptyView, mSubscribeListStatus);
            // The hint text is applied only when type is not 0.
            if (type != 0) {
                holder.showHintText(isShowHintText);
            }
            holder.setLookLinstener(mLookRuleLinstener);
        } else if (itemType == 1) {
            SwitchTabListViewHolder holder = (SwitchTabListViewHolder) viewHolder;
            // The tab row gets the two counts. packCar switches to page 3 and thirdCar to page 2,
            // and each logs two analytics events.
            holder.setSwitchTabShow(tripartiteCarsourceCount, packageCount, new SwitchTabListViewHolder.SwitchTabListViewClickLinster() {
                @Override
                public void packCar() {
                    listener.setCurrentItem(3);
                    MobclickAgent.onEvent(holder.itemView.getContext(), "SDK-HomepageMerchantListBagC");
                    MobclickAgent.onEvent(holder.itemView.getContext(), "SDK-HomepageBagListShow");
                }

                @Override
                public void thirdCar() {
                    listener.setCurrentItem(2);
                    MobclickAgent.onEvent(holder.itemView.getContext(), "SDK-HomepageMerchantListThirdC");
                    MobclickAgent.onEvent(holder.itemView.getContext(), "SDK-HomepageThirdListShow");
                }
            });
        } else {
            // Row p binds mDataList.get(p - 1), so position 1 shows the first auction. All
            // branches below bind the same element.
            if (mDataList.size() > 0) {
                if (this.type == 2) {
                    if (tripartiteCarsourceCount > 0 || packageCount > 0) {
                        // No tab row is placed in the list, so every row shifts by one for the
                        // header.
                        if (position > 3) {
                            ((CarListNormalViewHolder) viewHolder).updateData(mDataList.get(position - 1));
                        } else {
                            ((CarListNormalViewHolder) viewHolder).updateData(mDataList.get(position - 1));
                        }
                    } else {
                        ((CarListNormalViewHolder) viewHolder).updateData(mDataList.get(position - 1));
                    }
                } else {
                    ((CarListNormalViewHolder) viewHolder).updateData(mDataList.get(position - 1));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Every type adds one row for the header, since position 0 always renders as the header.
        if (type == 0 || type == 4 || type == 3) {
            // Every branch returns size + 1, so 10 auctions give 11 rows and an empty list gives
            // only the header.
            return mDataList.size() + 1;
        } else if (type == 2) {
            return mDataList.size() + 1;
        } else
            return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header. The type 2 branch is empty, so every other position returns
        // 2 for every type.
        if (position == 0) {
            return 0;
        } else if (type == 2) {
        }
        return 2;
    }

    /**
     * Read by the tab row's setSwitchTabShow and by the type 2 branch of onBindViewHolder.
     */
    public void setTripartiteCarsourceCount(int tripartiteCarsourceCount) {
        this.tripartiteCarsourceCount = tripartiteCarsourceCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    /**
     * Both values reach the header through showEmptyView on its next bind.
     */
    public void setEmptyView(boolean isEmptyView, int subscribeListStatus) {
        this.isEmptyView = isEmptyView;
        this.mSubscribeListStatus = subscribeListStatus;
    }

    public void setShowHintText(int isShowHintText) {
        this.isShowHintText = isShowHintText;
    }

    public void setCanShowRule(boolean canShowRule) {
        this.canShowRule = canShowRule;
    }

    /**
     * 设置点击事件
     */
    public void setClickRule(LookRuleLinstener mLookRuleLinstener) {
        this.mLookRuleLinstener = mLookRuleLinstener;
    }

    public void setSubscribeNum(int subscribeCarTotal) {
        this.subscribeCarTotal = subscribeCarTotal;
    }

    /**
     * Implemented by the owner: setPickCarView is called on header binds, and setCurrentItem is
     * called with 3 or 2 from tab taps.
     */
    public interface HomeCarListMultiTypeAdapterListener {
        void setPickCarView();

        void setCurrentItem(int i);
    }
}
