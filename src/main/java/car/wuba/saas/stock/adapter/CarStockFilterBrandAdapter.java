/*
 * Feeds the alphabetical brand/series picker, a list of LetterSortEntity rows handled by five row
 * delegates. getPositionForSection lets a letter index jump to the first header row of a section.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 品牌车系
 */
public class CarStockFilterBrandAdapter extends MultiItemTypeAdapter<LetterSortEntity> {
    /**
     * Extra entity type codes for brand-specific row kinds, alongside type 1, which
     * getPositionForSection treats as a section header.
     */
    public static final int BRAND_TYPE_LARGE = 2;
    public static final int BRAND_TYPE_TEXT = 3;
    public static final int BRAND_TYPE_BACK_TITLE = 4;
    public CarStockFilterBrandAdapter(Context context, List<LetterSortEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new CarFilterCityTitleItem());
        addItemViewDelegate(new CarFilterBrandItem());
        addItemViewDelegate(new CarFilterBrandLargeItem());
        addItemViewDelegate(new CarFilterBrandTextItem());
        addItemViewDelegate(new CarFilterBrandBackTitleItem());
    }

    /**
     * Scans in order for type-1 rows and returns the first whose upper-cased header starts with
     * section. For example, 'B' matches a header "b…". Returns -1 when none match. An empty header
     * would make charAt(0) throw.
     */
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
