/*
 * Exposes the search box and lets a controller swap in either the search-action view or the result
 * view, or finish the activity.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHomeSearchView;

public interface CSTSearchView extends BaseView{

    IMHomeSearchView getSearchView();

    void showSearchActionView(View searchView);

    void showSearchResultView(View seachResultView);

    void finishActivity();
}
