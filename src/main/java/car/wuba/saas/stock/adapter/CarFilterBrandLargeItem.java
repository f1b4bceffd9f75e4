/*
 * Renders letter-sorted entries of type 2 with the large brand layout, filling a title and an
 * image from the entry's content in the same way as the type-0 brand row.
 */
package car.wuba.saas.stock.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import car.wuba.saas.stock.R;

import com.bumptech.glide.Glide;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarFilterBrandLargeItem implements ItemViewDelegate<LetterSortEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.stock_fragment_filter_brand_item_large;
    }

    @Override
    public boolean isForViewType(LetterSortEntity item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, LetterSortEntity letterSortEntity, int position) {
        // Skipped for a null entry. The content string serves both as the title and as the image
        // to load. Null content is loaded as an empty string, with the default picture shown while
        // loading and when loading fails.
        if (null != letterSortEntity) {
            holder.setText(R.id.tv_title, letterSortEntity.getContent());
            Glide.with(holder.getConvertView().getContext())
                    .load(TextUtils.isEmpty(letterSortEntity.getContent()) ? "" : letterSortEntity.getContent())
                    .placeholder(R.drawable.default_picture)
                    .error(R.drawable.default_picture)
                    .into((ImageView) holder.getView(R.id.im_title));
        }
    }
}
