/*
 * Base adapter for swipe-menu lists; by default every row has one menu of type 0, and subclasses
 * override either method.
 */
package car.wuba.saas.ui.pulltorefreshview.view.swipe;

import android.widget.BaseAdapter;

/**
 * 滑动菜单的适配器
 */
public abstract class SwipeAdapter extends BaseAdapter {

    /**
     * 获取菜单数量的回调方法。默认1个菜单
     *
     * @return 菜单数量
     */
    public int getItemMenuCount() {
        return 1;
    }

    /**
     * 获取每个菜单类型
     */
    public int getItemMenuType(int position) {
        return 0;
    }
}
