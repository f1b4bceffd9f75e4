/*
 * Renders letter-sorted entries of type 3 as a text-only row whose title is the entry's content.
 */
package car.wuba.saas.stock.adapter;

import car.wuba.saas.stock.R;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarFilterBrandTextItem implements ItemViewDelegate<LetterSortEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.stock_fragment_filter_brand_text_item;
    }

    @Override
    public boolean isForViewType(LetterSortEntity item, int position) {
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, LetterSortEntity letterSortEntity, int position) {
        // No image is loaded here, unlike the type-0 and type-2 brand rows; a null entry leaves
        // the row's text unchanged.
        if (null != letterSortEntity) {
            holder.setText(R.id.tv_title, letterSortEntity.getContent());
        }
    }
}
