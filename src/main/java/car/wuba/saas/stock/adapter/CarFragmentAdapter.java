/*
 * Lists stock entries through a multi-type adapter that has a single row delegate, built with the
 * given operate listener.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;

import car.wuba.saas.stock.model.CarStockBean;
import car.wuba.saas.stock.model.CarStockOperateListener;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CarFragmentAdapter extends MultiItemTypeAdapter<CarStockBean> {

    public CarFragmentAdapter(Context context, List<CarStockBean> datas, CarStockOperateListener carStockOperateListener) {
        super(context, datas);
        addItemViewDelegate(new CarFragmentListItem(carStockOperateListener, true));
    }

    /**
     * Swaps in the given list itself, not a copy, and redraws all rows; later changes to that list
     * show only after another notify.
     */
    public void setDataList(List<CarStockBean> brands) {
        this.mDatas = brands;
        notifyDataSetChanged();
    }
}
