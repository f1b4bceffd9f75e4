/*
 * Multi-type adapter whose row layout is chosen once for the whole list by the constructor's type
 * argument, not item by item. Type 1 selects ui_css_list_item and type 2 selects
 * ui_auction_list_new_item. The constructor registers those two delegates, and each one's
 * isForViewType reads only mType, so all rows share one layout. Their convert methods are empty,
 * so rows show their layouts as inflated.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;

import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.SubscribeCarItem;

import java.util.List;

public class SubscribeItemAdapter extends MultiItemTypeAdapter<SubscribeCarItem> {
    private List<SubscribeCarItem> mList;
    /**
     * Fixed at construction with no setter, so changing the layout needs a new adapter.
     */
    private int mType;

    public SubscribeItemAdapter(Context context, List<SubscribeCarItem> datas, int type) {
        super(context, datas);
        mList = datas;
        mType = type;
        addItemViewDelegate(individualNormalViewDelegate);
        addItemViewDelegate(vendorNormalViewDelegate);
    }

    /**
     * The delegates are field initialisers, so they already exist when the constructor body
     * registers them.
     */
    private ItemViewDelegate<SubscribeCarItem> individualNormalViewDelegate = new ItemViewDelegate<SubscribeCarItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_css_list_item;
        }

        @Override
        public boolean isForViewType(SubscribeCarItem item, int position) {
            return mType == 1;
        }

        @Override
        public void convert(ViewHolder holder, SubscribeCarItem subscribeCarItem, int position) {
        }

    };

    private ItemViewDelegate<SubscribeCarItem> vendorNormalViewDelegate = new ItemViewDelegate<SubscribeCarItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_auction_list_new_item;
        }

        @Override
        public boolean isForViewType(SubscribeCarItem item, int position) {
            return mType == 2;
        }

        @Override
        public void convert(ViewHolder holder, SubscribeCarItem item, int position) {

        }

    };

    /**
     * Maps type 0 to ui_no_subscrib_for_item, with an empty binder like the other delegates.
     */
    private ItemViewDelegate<SubscribeCarItem> noDataViewDelegate = new ItemViewDelegate<SubscribeCarItem>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_no_subscrib_for_item;
        }

        @Override
        public boolean isForViewType(SubscribeCarItem item, int position) {
            return mType == 0;
        }

        @Override
        public void convert(ViewHolder holder, SubscribeCarItem item, int position) {

        }

    };

    @Override
    public void setOnItemClickListener(final MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }


}
