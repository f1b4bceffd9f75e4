package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Footer row delegate. It claims items of group type -1 and binds nothing to them.
 */
public class HomFooterItem implements ItemViewDelegate<HomeItemBean> {
    protected Context mContext;

    public HomFooterItem(Context context) {
        mContext = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_footer;
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {
        // item must not be null.
        return -1 == item.getGroupType();
    }

    @Override
    public void convert(ViewHolder holder, HomeItemBean homeItemBean, int position) {

    }

}
