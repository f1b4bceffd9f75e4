/*
 * Shows each operation of a stock row as a text button labelled with its name. Clicks are wired by
 * the caller, which maps the position back to the operation's code.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.stock.R;
import car.wuba.saas.stock.model.CarStockBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarStockListOperateAdapter extends CommonAdapter<CarStockBean.OptFunctionsBean> {
    public CarStockListOperateAdapter(Context context, List<CarStockBean.OptFunctionsBean> datas) {
        super(context, R.layout.stock_fragment_rv_item_operate, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CarStockBean.OptFunctionsBean item, int position) {
        if(item != null){
            // A null item leaves the recycled view's old text. An empty name shows blank.
            holder.setText(R.id.tv_title,TextUtils.isEmpty(item.getName())?"":item.getName());
        }
    }


}
