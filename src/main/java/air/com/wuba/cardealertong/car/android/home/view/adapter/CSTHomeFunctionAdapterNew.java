package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Smaller variant holding only the banner and all-function delegates.
 */
public class CSTHomeFunctionAdapterNew extends MultiItemTypeAdapter<HomeItemBean> {


    HomeBannerItem homeBannerItem;
    HomeAllFunctionItem homeAllFunctionItem;

    public CSTHomeFunctionAdapterNew(Context context, List<HomeItemBean> datas) {
        super(context, datas);
        homeBannerItem = new HomeBannerItem(context);
        homeAllFunctionItem = new HomeAllFunctionItem(context);
        addItemViewDelegate(homeBannerItem);
        addItemViewDelegate(homeAllFunctionItem);

        // Gives the all-function item the last row index. This is skipped for a null or empty
        // list.
        if (datas != null && datas.size() > 0) {
            homeAllFunctionItem.setLastIndex(datas.size() - 1);
        }

    }

    public void setData(List<HomeItemBean> datas) {
        this.mDatas = datas;
        if (datas != null && datas.size() > 0) {
            homeAllFunctionItem.setLastIndex(datas.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getDatas() == null ? 0 : getDatas().size();
    }

    /**
     * type is not used; any call refreshes the whole list whenever data exists.
     */
    private void notifyViewChange(int type) {
        if (mDatas != null) {

            notifyDataSetChanged();
        }
    }

}
