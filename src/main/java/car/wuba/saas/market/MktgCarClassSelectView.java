package car.wuba.saas.market;

import android.widget.ListView;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.market.model.MarketingCarClassBean;
import car.wuba.saas.market.view.adapter.MktgCarClassSelectAdapter;

import java.util.List;

/**
 * Car class selection screen; it exposes its ListView and adapter so the presenter can update rows
 * directly.
 */
public interface MktgCarClassSelectView extends BaseView {

    /**
     * 显示 加载view
     */
    void showLoadingView();


    /**
     * 显示数据
     */
    void showDatas(List<MarketingCarClassBean.carCateInfoBean> datas);


    ListView getListView();

    MktgCarClassSelectAdapter getAdapter();
}
