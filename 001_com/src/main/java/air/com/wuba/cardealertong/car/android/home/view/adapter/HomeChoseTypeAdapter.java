package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortefen.android.library.biztools.CateTypeSelectedUtils;
import com.dortefen.android.library.biztools.bean.CategoryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Grid adapter for category choices: an icon, falling back to a drawable on load error, and a
 * title.
 */
public class HomeChoseTypeAdapter extends CommonAdapter<CategoryBean> {

    public HomeChoseTypeAdapter(Context context, int layoutId, List<CategoryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CategoryBean homeItemBean, int position) {
        if (homeItemBean != null) {
            // The 1 passed to getImageUrl is a mode selector of CateTypeSelectedUtils and is kept
            // as is.
            Glide.with(mContext).load(CateTypeSelectedUtils.getImageUrl(1, homeItemBean)).error(R.drawable.cst_class_esc_icon).into((ImageView) holder.getView(R.id.im_title));
            holder.setText(R.id.tv_name, TextUtils.isEmpty(homeItemBean.getTitle()) ? "" : homeItemBean.getTitle());
        }
    }
}
