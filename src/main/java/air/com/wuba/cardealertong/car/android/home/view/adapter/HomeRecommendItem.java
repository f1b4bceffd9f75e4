/*
 * Binds a home-list entry of group type 4 as a titled, horizontally scrolling row of
 * recommendation images. Each bind stores the entry's function list and collapses the row to zero
 * height when that list is null or empty. It then sets the header text and gives the inner
 * RecyclerView a new horizontal LinearLayoutManager and HomeRecommendAdapter over that list.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendItem implements ItemViewDelegate<HomeItemBean> {
    List<HomeFunctionItemBean> functions = new ArrayList<>();
    protected Context mContext;

    public HomeRecommendItem(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {
        return 4 == item.getGroupType();
    }

    @Override
    public void convert(ViewHolder holder, HomeItemBean item, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        // Replaced on every bind, so this field and any list set through setFunction only reflect
        // the last bound entry.
        functions = item.getFunctionResources();
        if (functions != null && functions.size() != 0) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0);
        }
        holder.getConvertView().setLayoutParams(layoutParams);

        // A null or empty title falls back to a fixed default heading instead of leaving the
        // header blank.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getTitle()) ? "特别推荐" : item.getTitle());
        final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Manager and adapter are rebuilt per bind so a recycled holder shows only the current
        // entry's items; a null list still binds because the adapter reports zero items for it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        HomeRecommendAdapter homeFunctionAdapter = new HomeRecommendAdapter(mContext,
                R.layout.cst_homepage_recommend_item, functions);
        recyclerView.setAdapter(homeFunctionAdapter);
    }

    public void setFunction(List<HomeFunctionItemBean> functions) {
        this.functions = functions;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_recommend;
    }
}
