/*
 * City picker adapter for LetterSortEntity rows, using a section-title delegate and a city-row
 * delegate. getPositionForSection returns the first type-1 row whose upper-cased header starts
 * with the given character, or -1. setDataList adopts the caller's list and refreshes.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CarStockFilterCityAdapter extends MultiItemTypeAdapter<LetterSortEntity> {
    public CarStockFilterCityAdapter(Context context, List<LetterSortEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new CarFilterCityTitleItem());
        addItemViewDelegate(new CarFilterCityItem());
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            LetterSortEntity entity = mDatas.get(i);
            if(entity.getType() != 1) continue;
            char firstChar = entity.getHeader().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void setDataList(List<LetterSortEntity> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
