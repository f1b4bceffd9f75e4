/*
 * Horizontal list adapter for recommendation images. Each bind loads the item's image URL with
 * rounded corners into im_title, using a default picture while loading and on error. It also
 * attaches a click listener that reports the item's events and routes to its URL. Only the first
 * cell gets a left inset.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.common.utils.GlideRoundTransform;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.gmacs.record.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeRecommendAdapter extends CommonAdapter<HomeFunctionItemBean> {
    private int margin_6;

    public HomeRecommendAdapter(Context context, int layoutId, List<HomeFunctionItemBean> datas) {
        super(context, layoutId, datas);
        // Six dp converted to pixels once here and reused on every bind.
        margin_6 = ScreenUtil.dip2px(context, 6);
    }
    @Override
    protected void convert(ViewHolder holder, HomeFunctionItemBean item, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView(R.id.im_title).getLayoutParams();
        // The margin is reset to zero for other positions because holders are recycled; without
        // that, a view first bound at position 0 would keep its left inset when reused further
        // along.
        if(position ==0){
            layoutParams.setMargins(margin_6,0,0,0);
        }else{
            layoutParams.setMargins(0,0,0,0);
        }
        holder.getView(R.id.im_title).setLayoutParams(layoutParams);
        if (item != null) {
            Glide.with(holder.getView(R.id.im_title).getContext())
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.default_picture)
                    .error(R.drawable.default_picture)
                    .transform(new GlideRoundTransform(holder.getView(R.id.im_title).getContext(), 3))
                    .into((ImageView) holder.getView(R.id.im_title));

            holder.getConvertView().setOnClickListener(new HomeItemClickListener(mContext, item));
        }
    }

    @Override
    public int getItemCount() {
        // A null backing list counts as zero items instead of failing on size().
        return getDatas() == null ? 0 : getDatas().size();
    }
}
