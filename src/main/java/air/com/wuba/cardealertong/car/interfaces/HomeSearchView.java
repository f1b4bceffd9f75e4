/*
 * Lets search logic finish the screen, hide the keyboard and pass a key and num string.
 */
package air.com.wuba.cardealertong.car.interfaces;

/**
 * 搜索
 */
public interface HomeSearchView {
    void activityFinish();
    void closeKeyboard();
    void setSerach (String key,String num);
}
