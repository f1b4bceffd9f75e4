/*
 * Defines how the search-action screen shows its history through a HomeSearchAdapter or an
 * empty-history state, and its hot words through a FlowAdapter.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchAdapter;
import air.com.wuba.cardealertong.car.android.widgets.flowview.FlowAdapter;

public interface CSTSearchActionView extends BaseView {

    /**
     * 显示搜索历史
     */
    void showHistorys(HomeSearchAdapter homeSearchAdapter);

    /**
     * 显示无历史数据
     */
    void showNoHistorys();

    /**
     * 热门词汇
     * @param adapter
     */
    void showHotWords(FlowAdapter adapter);

    /**
     * Counterpart of showHotWords for when there are no words to display.
     */
    void showNotHostWords();
}
