/*
 * Controls the engineering-vehicle publish page. It switches content between the sell-equipment,
 * maintenance and parts fragments, enters modify mode for a Category, exposes the scroll view and
 * picture selector, and shows the top tip.
 */
package car.wuba.saas.publish.interfaces;

import android.widget.ScrollView;

import car.wuba.saas.publish.activity.EngineeringVanPublishActivity;
import car.wuba.saas.publish.view.CarPublishSelectView;

public interface IEngineeringVanPublish {

    // 收到购买设备消息，切换为购买设备的fragment页面
    void changeToSellEquipment();

    // 收到维修保养打标，切换为维修保养的fragment页面
    void changeToMaintenance();

    // 切换为配件的fragment页面
    void changeToParts();

    // 切换为编辑模式
    void changeToModify(EngineeringVanPublishActivity.Category category);

    /**
     * Same ScrollView getter that ICoachTruckPublish exposes.
     */
    ScrollView getScrollView();

    // 获取车辆图片控件
    CarPublishSelectView getCarPublishSelectView();

    // 根据是否已发布展示不同的气泡
    void showTopTips(String Tips);
}
