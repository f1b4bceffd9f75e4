/*
 * Callbacks a presenter uses to render subscribed car clues: updateData and appendData take lists
 * of CarCollectClueBean, the nested item type of CarCollectSubscribeBean, while updateClueNumber
 * shows CarClueInfoVo counts.
 */
package car.wuba.saas.clue.interfaces;

import car.wuba.saas.clue.activity.CSTCarCollectSubscribeActivity;
import car.wuba.saas.clue.bean.CarClueInfoVo;
import car.wuba.saas.clue.bean.CarCollectSubscribeBean;

import java.util.List;

public interface CarCollectSubscribeView {

    /**
     * Has an overload that takes a message string.
     */
    void showLoadDataError();

    void showLoadDataError(String str);

    CSTCarCollectSubscribeActivity getActivity();

    void updateClueNumber(CarClueInfoVo clueInfo);

    void updateData(List<CarCollectSubscribeBean.CarCollectClueBean> list);

    void appendData(List<CarCollectSubscribeBean.CarCollectClueBean> list);
}
