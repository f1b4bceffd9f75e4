/*
 * Renders letter-sorted entries of type 1 as header rows using the city title layout.
 */
package car.wuba.saas.stock.adapter;

import car.wuba.saas.stock.R;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarFilterCityTitleItem implements ItemViewDelegate<LetterSortEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.stock_fragment_filter_city_title_item;
    }

    @Override
    public boolean isForViewType(LetterSortEntity item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, LetterSortEntity letterSortEntity, int position) {
        // Header rows show the entry's header text, not its content as the type-0 rows do; a null
        // entry is skipped.
        if (null != letterSortEntity) {
            holder.setText(R.id.tv_title, letterSortEntity.getHeader());
        }
    }
}
