/*
 * Renders a home-list entry whose group type is 1 as a five-column grid of function entries. The
 * multi-type list asks isForViewType to pick this delegate and inflates the layout from
 * getItemViewLayoutId. It then calls convert on each bind. convert stores the entry's function
 * list in the functions field, collapses the row to zero height when that list is null or empty,
 * and hands the list to a new HomeFunctionAdapter.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionItem implements ItemViewDelegate<HomeItemBean> {
    private List<HomeFunctionItemBean> functions = new ArrayList<>();
    protected Context mContext;

    public HomeFunctionItem(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {
        return 1 == item.getGroupType();
    }

    @Override
    public void convert(ViewHolder holder, HomeItemBean item, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        // The field is overwritten on every bind, so getFunctions returns the list of whichever
        // entry was bound last, and a list passed to setFunction is replaced by the next bind.
        functions = item.getFunctionResources();
        if (functions != null && functions.size() != 0) {
            // A non-empty list gets full width and wrap-content height; otherwise a zero height
            // hides the row without removing the entry from the list.
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0);
        }
        holder.getConvertView().setLayoutParams(layoutParams);

        // A new grid manager and adapter are built on each bind, so a recycled holder never keeps
        // the previous entry's items; with five columns, seven functions fill one row and two
        // cells of a second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        HomeFunctionAdapter homeFunctionAdapter = new HomeFunctionAdapter(mContext,
                R.layout.cst_homepage_function_item, functions);
        recyclerView.setAdapter(homeFunctionAdapter);
    }


    public void setFunction(List<HomeFunctionItemBean> functions) {
        this.functions = functions;
    }

    public List<HomeFunctionItemBean> getFunctions() {
        return functions;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_function;
    }
}
