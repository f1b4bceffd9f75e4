/*
 * Renders group-type-7 rows as a section title over a four-column grid of the bean's function
 * resources. Each bind gives the grid a new GridLayoutManager and a new HomeFunctionAdapter. The
 * caller sets lastIndex, and the row at that position fills the parent's height while every other
 * row wraps its content. The title label is hidden on position 0.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HomeAllFunctionItem implements ItemViewDelegate<HomeItemBean> {
    protected Context mContext;
    /**
     * Position whose row gets MATCH_PARENT height; it stays 0 until setLastIndex is called, so
     * with no call the first row fills.
     */
    private int lastIndex;

    public HomeAllFunctionItem(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_function_all;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex =lastIndex;
    }


    @Override
    public boolean isForViewType(HomeItemBean item, int position) {

        return 7 == item.getGroupType();
    }

    @Override
    public void convert(ViewHolder holder, HomeItemBean homeItemBean, int position) {
        ViewGroup.LayoutParams lp = holder.getConvertView().getLayoutParams();
        // With lastIndex 5, position 5 gets match-parent height and positions 0 to 4 wrap their
        // content.
        if(position == lastIndex) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if(position == 0) {
            holder.setVisible(R.id.tv_name, false);
        }else {
            holder.setVisible(R.id.tv_name, true);
        }
        holder.getConvertView().setLayoutParams(lp);
        holder.setText(R.id.tv_name, homeItemBean.getTitle());
        // A new manager and adapter on each bind replace whatever a recycled holder carried. The
        // three-argument adapter constructor leaves its root view unset.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.recyclerView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new HomeFunctionAdapter(mContext, R.layout.cst_homepage_function_all_item, homeItemBean.getFunctionResources()));
    }

}
