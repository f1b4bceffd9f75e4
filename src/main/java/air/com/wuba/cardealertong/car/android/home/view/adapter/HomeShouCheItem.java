/*
 * Binds a home-list entry of group type 9 as a header with a title and a trailing text, above a
 * two-column grid of the entry's functions rendered by HomeShouCheAdapter. Unlike the other
 * delegates, it never collapses the row, so an entry without functions still shows its header over
 * an empty grid.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HomeShouCheItem implements ItemViewDelegate<HomeItemBean> {
    protected Context mContext;

    public HomeShouCheItem(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {
        return 9 == item.getGroupType();
    }

    @Override
    public void convert(ViewHolder holder, HomeItemBean item, int position) {
        if (item != null) {
            holder.setText(R.id.title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.setText(R.id.tv_more, !TextUtils.isEmpty(item.getSubTitle()) ? item.getSubTitle() : "");
            final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // A new manager and adapter per bind keep a recycled holder from showing an earlier
            // entry's cells; with two columns, five functions take three rows, the last one half
            // filled.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            HomeShouCheAdapter homeShouCheAdapter = new HomeShouCheAdapter(mContext, R.layout.cst_homepage_shouche_item, item.getFunctionResources());
            recyclerView.setAdapter(homeShouCheAdapter);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_shouche;
    }
}
