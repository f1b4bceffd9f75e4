/*
 * Supplies the info id and owner ids for a detail request, renders the CarCollectDetailVo result,
 * adds a banner, and toggles loading, no-network and error states.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.widgets.banner.Banner;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;

public interface CarDetailView extends BaseView{

    String getInfoid();
    void updateView(CarCollectDetailVo vo);

    String getOwnerIds();

    void showNoNetView();

    void showNetErrorView(String message);

    void addBanner(Banner banner);
    void showLoading(boolean show);
}
