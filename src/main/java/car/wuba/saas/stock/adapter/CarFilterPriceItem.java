/*
 * Supplies the price filter layout for stock entries whose view type is 2; it binds nothing from
 * the entry, so the row shows its layout as inflated.
 */
package car.wuba.saas.stock.adapter;

import car.wuba.saas.stock.R;
import car.wuba.saas.stock.model.CarStockBean;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarFilterPriceItem implements ItemViewDelegate<CarStockBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.stock_fragment_filter_price;
    }

    @Override
    public boolean isForViewType(CarStockBean item, int position) {
        return item.getViewType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, CarStockBean carBean, int position) {

    }
}
