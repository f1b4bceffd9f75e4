/*
 * Drives the filter panel list, mixing a price-row delegate with a titled grid of text options for
 * beans of view type 1. The title row's right-side link calls OnFilterClick with a code chosen
 * from the row title, so the host can open the matching picker. setDataList swaps the whole data
 * list and refreshes.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.stock.R;
import car.wuba.saas.stock.model.CarStockBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class CarStockFilterAdapter extends MultiItemTypeAdapter<CarStockBean> {
    private OnFilterClick onFilterClick;
    private FragmentManager fragmentManager;

    public CarStockFilterAdapter(Context context, List<CarStockBean> datas) {
        super(context, datas);
        // Field initializers run before the constructor body, so both delegates already exist here
        // even though they are declared below.
        addItemViewDelegate(carFilterPriceItem);
        addItemViewDelegate(carStockTitleItem);
    }
    /**
     * The caller's list becomes the backing list itself, so later changes to it show after the
     * next notify.
     */
    public void setDataList(List<CarStockBean> dataList){
        mDatas = dataList;
        notifyDataSetChanged();
    }
    private CarFilterPriceItem carFilterPriceItem = new CarFilterPriceItem();
    private CarStockTitleItem carStockTitleItem = new CarStockTitleItem();

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnFilterClick(OnFilterClick onFilterClick) {
        this.onFilterClick = onFilterClick;
    }

    /**
     * The type is 1 for the city row and 0 for the brand/series row, as sent by the title
     * delegate.
     */
    public interface OnFilterClick{
        void filterClick(int type,CarStockBean carStockBean);
    }

    public class CarStockTitleItem implements ItemViewDelegate<CarStockBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.stock_fragment_filter_item_nomal;
        }

        @Override
        public boolean isForViewType(CarStockBean item, int position) {
            return item.getViewType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final CarStockBean carStockBean, int position) {
            if(carStockBean == null) return ;
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // A 3-column grid with a new TextAdapter on every bind, so any selection made in a
            // previous bind is not carried over.
            recyclerView.setLayoutManager(new GridLayoutManager(holder.getConvertView().getContext(),3));
            String[] array = carStockBean.getArray();
            // A null array gives an empty grid instead of failing in Arrays.asList.
            if(array == null) array = new String[0];
            recyclerView.setAdapter(new TextAdapter(holder.getConvertView().getContext(), R.layout.stock_fragment_rv_item_nomal_text, Arrays.asList(array)));
            holder.setText(R.id.tv_title,carStockBean.getTitle());
            holder.setVisible(R.id.tv_filter,!TextUtils.isEmpty(carStockBean.getRightText()));
            holder.setText(R.id.tv_filter,TextUtils.isEmpty(carStockBean.getRightText())?"":carStockBean.getRightText());
            // The title picks the code: the city title sends 1 and the brand/series title sends 0.
            // Other titles do nothing. A null title would make the string switch throw.
            holder.setOnClickListener(R.id.tv_filter, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //品牌车系,城市
                    switch (carStockBean.getTitle()){
                        case "城市":
                            if(onFilterClick != null) onFilterClick.filterClick(1,carStockBean);
                            break;
                        case "品牌车系":
                            if(onFilterClick != null) onFilterClick.filterClick(0,carStockBean);
                            break;
                    }
                }
            });
        }
        private class TextAdapter extends CommonAdapter<String>{
            /**
             * Single selection held by this adapter instance. It stays null until a cell is
             * tapped.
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
                holder.setText(R.id.tv_title,s);
                // A cell is checked only when it equals selectData, so nothing is checked before
                // the first tap.
                holder.setChecked(R.id.tv_title,!TextUtils.isEmpty(selectData) && selectData.equals(s));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebinding all cells after storing the choice unchecks the previously
                        // selected cell.
                        selectData = s;
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
