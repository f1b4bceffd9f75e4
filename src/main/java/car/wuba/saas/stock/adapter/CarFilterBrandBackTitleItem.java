/*
 * Supplies the row layout for letter-sorted entries of type 4 in a multi-type list; it binds no
 * data, so the row shows the layout exactly as inflated.
 */
package car.wuba.saas.stock.adapter;

import car.wuba.saas.stock.R;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarFilterBrandBackTitleItem implements ItemViewDelegate<LetterSortEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.stock_fragment_filter_brand_back_title;
    }

    @Override
    public boolean isForViewType(LetterSortEntity item, int position) {
        return item.getType() == 4;
    }

    @Override
    public void convert(ViewHolder holder, LetterSortEntity letterSortEntity, int position) {

    }
}
