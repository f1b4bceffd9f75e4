/*
 * Renders each count entry of a stock row as a number with an icon drawn to its left, inside the
 * horizontal strip built by CarFragmentListItem.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import car.wuba.saas.stock.R;
import car.wuba.saas.stock.model.CarStockBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarStockListNumberAdapter extends CommonAdapter<CarStockBean.CarStockIconNumBean> {
    public CarStockListNumberAdapter(Context context, List<CarStockBean.CarStockIconNumBean> datas) {
        super(context, R.layout.stock_fragment_rv_item_number, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CarStockBean.CarStockIconNumBean item, int position) {
        if(item != null){
            // An empty or null count shows "0". An icon resource of 0 falls back to a default
            // shape drawable.
            holder.setText(R.id.tv_title,TextUtils.isEmpty(item.getNum())?"0":item.getNum());

            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), item.getIconRes() == 0 ? R.drawable.stock_shape_ba8e58 : item.getIconRes(),null);
            // setCompoundDrawables draws using the drawable's own bounds. Setting them to its
            // minimum size first is what makes the icon visible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView)holder.getView(R.id.tv_title)).setCompoundDrawables(drawable,null,null,null);
        }
    }
}
