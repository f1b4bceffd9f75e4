package car.wuba.saas.clue.interfaces;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseView;

import com.google.android.material.tabs.TabLayout;

/**
 * View contract for the quick page with its tabs, pager and city filter.
 */
public interface QuickView extends BaseView {

    /**
     * 显示或隐藏加载状态
     */
    public void showLoading(boolean show);

    /**
     * 改变底部按钮的布局
     * @param cycleMode  收藏取消收藏的mode
     * @param isClue 是否是 线索QuickActivity
     * @param typeMode   修改账号类型/
     */
    void changeBottomButton(int cycleMode, int isClue, int typeMode);

    /**
     * 获得筛选栏中要过滤的城市
     *
     */
    TextView getCityText();

    /**
     * 获得ViewPager
     */
    ViewPager getViewPager();

    /**
     * 获取tabLayout
     */
    TabLayout getTabLayout();

    /**
     * 根据城市名称和城市ID更新UI界面
     */
    void cityUpdate(String cityName,String cityId);

}
