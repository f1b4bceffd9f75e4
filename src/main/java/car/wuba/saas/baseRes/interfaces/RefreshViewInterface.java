/*
 * Lets a view be told to refresh its current page; the constants, implicitly final, are message
 * strings that can be passed in.
 */
package car.wuba.saas.baseRes.interfaces;

import car.wuba.saas.baseRes.BaseView;

/**
 * 刷新当前页面的监听接口
 *
 */
public interface RefreshViewInterface extends BaseView{

    public static String REFRESH_KEY = "refresh_key";
    public static String REFRESH_SELECT_SELECT = "refresh_select_select";
    public static String REFRESH_NOSELECT_SELECT = "refresh_noselect_select";
    public static String REFRESH_CATE_CHANGE = "refresh_cate_change";


    void refreshCurrentPage(String message);
}
