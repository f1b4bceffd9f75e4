/*
 * Grid cell adapter for the entries shown by HomeShouCheItem. Each non-null item gets its image
 * loaded with rounded corners, with a default picture as placeholder and error image. It also gets
 * its title and subtitle texts, plus a click listener that reports the item's events and routes to
 * its URL.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.common.utils.GlideRoundTransform;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeShouCheAdapter extends CommonAdapter<HomeFunctionItemBean> {
    public HomeShouCheAdapter(Context context, int layoutId, List<HomeFunctionItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeFunctionItemBean item, int position) {
        // A null item leaves the recycled cell untouched, including the image, texts and click
        // listener from its previous item.
        if (item != null) {
            Glide.with(holder.getView(R.id.im_title).getContext())
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.default_picture)
                    .error(R.drawable.default_picture)
                    .transform(new GlideRoundTransform(holder.getView(R.id.im_title).getContext(), 4))
                    .into((ImageView) holder.getView(R.id.im_title));
            // Null or empty texts are written as empty strings so a reused cell never keeps an
            // earlier item's title or subtitle.
            holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.setText(R.id.tv_title_hint, !TextUtils.isEmpty(item.getSubTitle()) ? item.getSubTitle() : "");
            holder.getConvertView().setOnClickListener(new HomeItemClickListener(mContext, item));
        }
    }

    @Override
    public int getItemCount() {
        // A null backing list counts as zero cells.
        return getDatas() == null ? 0 : getDatas().size();
    }
}
