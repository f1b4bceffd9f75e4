package car.wuba.saas.setting.ui;

import android.widget.BaseAdapter;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

/**
 * Describe:设置的 入口 页面
 */
public interface SettingListView extends BaseView {

    /**
     * 展示空
     */
    void showEmpty();

    /**
     * 获取 listView
     */
    PullToRefreshListView getListView();

    /**
     * 完成刷新
     */
    void finishRefresh();

    /**
     * 列表适配器
     *
     * @param adapter
     */
    void setAdapter(BaseAdapter adapter);

    /**
     * 显示 loading
     */
    void setLoading(boolean loading);

    /**
     * 显示 toast
     */
    void showToast(String text);
}
