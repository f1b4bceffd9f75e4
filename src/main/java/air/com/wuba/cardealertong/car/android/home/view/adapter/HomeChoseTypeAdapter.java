/*
 * Lists selectable function items, each with a Glide-loaded icon and a title. The row whose bean
 * is the very object held in selectData is marked as selected. setSelectData stores the choice and
 * rebinds all rows, so the old mark clears and the new one shows.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeChoseTypeAdapter extends CommonAdapter<HomeFunctionItemBean> {

    public HomeChoseTypeAdapter(Context context, int layoutId, List<HomeFunctionItemBean> datas) {
        super(context, layoutId, datas);
    }

    /** The row the dealer picked last; it shows selected. */
    private HomeFunctionItemBean selectData;

    public void setSelectData(HomeFunctionItemBean selectData) {
        this.selectData = selectData;
        // A full refresh is used because both the previously selected row and the new one must
        // redraw.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, HomeFunctionItemBean homeItemBean, int position) {
        if (homeItemBean != null) {
            // Uses reference identity, so an equal but distinct bean instance does not show as
            // selected.
            holder.getConvertView().setSelected(homeItemBean == selectData);
            // A failed load falls back to the local class icon.
            Glide.with(mContext).load(homeItemBean.getImageUrl()).error(R.drawable.cst_class_esc_icon).into((ImageView) holder.getView(R.id.im_title));
            holder.setText(R.id.tv_name, TextUtils.isEmpty(homeItemBean.getTitle()) ? "" : homeItemBean.getTitle());
        }
    }
}
