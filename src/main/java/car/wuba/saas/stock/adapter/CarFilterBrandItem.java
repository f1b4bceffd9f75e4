/*
 * Renders letter-sorted entries of type 0 as a row with a title and an image, both filled from the
 * entry's content.
 */
package car.wuba.saas.stock.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import car.wuba.saas.stock.R;

import com.bumptech.glide.Glide;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarFilterBrandItem implements ItemViewDelegate<LetterSortEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.stock_fragment_filter_brand_item;
    }

    @Override
    public boolean isForViewType(LetterSortEntity item, int position) {
        return item.getType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, LetterSortEntity letterSortEntity, int position) {
        // A null entry leaves the row as it was last bound. The same content string is used as the
        // title text and as the image source. Null content is turned into an empty string before
        // loading, and the default picture serves as placeholder and on load error.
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
