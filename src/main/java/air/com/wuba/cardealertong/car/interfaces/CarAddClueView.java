/*
 * Receives the chosen colour, brand, miles, price and age as strings, and exposes the loading and
 * no-network states and an edit field.
 */
package air.com.wuba.cardealertong.car.interfaces;

import com.dortefen.bangbang.uicomponents.IMEditText;

public interface CarAddClueView extends BaseView{

    void onColorSelectResult(String value);

    void onBrandSelectResult(String value);

    void onMilesSelectResult(String value);
    void onPriceSelectResult(String value);
    void onAgeSelectResult(String value);
    
    void showNoNetView();
    
    void showLoadingView();
    
    void dismissLoadingView();

    IMEditText getEditText();
}
