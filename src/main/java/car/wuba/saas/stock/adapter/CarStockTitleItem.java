/*
 * Renders the title rows of a multi-type RecyclerView list of CarStockBean items: this delegate
 * claims beans whose view type is 1, shows the title, shows a filter link only when right text is
 * present, and nests a three-column grid of the bean's option strings. Tapping the filter link on
 * a row with one of the two recognised titles sends a new CarStockBean with code 1 or 2 to the
 * activity-scoped StockDrawerViewModel. Each nested grid keeps its own single selection in memory.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.stock.R;
import car.wuba.saas.stock.model.CarStockBean;
import car.wuba.saas.stock.model.StockDrawerViewModel;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class CarStockTitleItem implements ItemViewDelegate<CarStockBean> {
    private Context mContext;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.stock_fragment_filter_item_nomal;
    }

    @Override
    public boolean isForViewType(CarStockBean item, int position) {
        // view type 1 marks a title row
        return item.getViewType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, final CarStockBean carStockBean, int position) {
        if (carStockBean != null) {
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // A fresh layout manager and TextAdapter are built on every bind, so a recycled row
            // starts again with no option selected.
            recyclerView.setLayoutManager(new GridLayoutManager(holder.getConvertView().getContext(), 3));
            // A null option array becomes an empty one so Arrays.asList gets a real array; the
            // grid then shows no cells.
            recyclerView.setAdapter(new TextAdapter(holder.getConvertView().getContext(), R.layout
                    .stock_fragment_rv_item_nomal_text, Arrays.asList(carStockBean.getArray()==null?new String[]{}:carStockBean.getArray())));
            holder.setText(R.id.tv_title, carStockBean.getTitle());
            // Only visibility depends on the right text; the click listener below is attached
            // either way.
            holder.setVisible(R.id.tv_filter, !TextUtils.isEmpty(carStockBean.getRightText()));
            holder.setOnClickListener(R.id.tv_filter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the two exact title strings do anything; any other title ignores the
                    // tap.
                    switch (carStockBean.getTitle()) {
                        case "城市":
                            // The cast needs the row's context to be a FragmentActivity, and the
                            // activity scope means every caller in that activity shares the same
                            // StockDrawerViewModel.
                            ViewModelProviders.of((FragmentActivity) holder.getConvertView().getContext()).
                                    get(StockDrawerViewModel.class).doAction(new CarStockBean(1));
                            break;
                        case "品牌车系":
                            ViewModelProviders.of((FragmentActivity) holder.getConvertView().getContext()).
                                    get(StockDrawerViewModel.class).doAction(new CarStockBean(2));
                            break;
                    }
                }
            });
        }
    }

    private class TextAdapter extends CommonAdapter<String> {
        /**
         * The option string last tapped in this grid, null until the first tap; at most one value
         * is held.
         */
        private String selectData;

        public TextAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        public String getSelectData() {
            return selectData;
        }

        @Override
        protected void convert(ViewHolder holder, final String s, int position) {
            holder.setText(R.id.tv_title, s);
            // A cell is checked when its text equals the selection, so with options ["A","B","A"]
            // and "A" selected, two cells show as checked.
            holder.setChecked(R.id.tv_title, !TextUtils.isEmpty(selectData) && selectData.equals(s));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectData = s;
                    // Rebinding every cell clears the check on the previously selected cell.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
