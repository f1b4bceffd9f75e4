/*
 * Contract between the commercial-vehicle publish screen and the code that drives it, built mostly
 * from paired calls. Refresh methods push one form value into the view: contact, phone, city,
 * brand, colour, expiry and licence dates, mileage, price, texts and switches. Get, is and has
 * methods read the current value back. Besides plain values, it hands out live widgets (the
 * picture selector, the scroll view and two RelativeLayouts) and a string Map of selected
 * products, so callers can act on the view directly. changeToModify, changeTitle, showTopTips and
 * finishPage switch the page's mode, title and tip bubble, and close it.
 */
package car.wuba.saas.publish.interfaces;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import car.wuba.saas.publish.activity.CoachTruckPublishActivity;
import car.wuba.saas.publish.bean.ContactBean;
import car.wuba.saas.publish.bean.DefaultContactBean;
import car.wuba.saas.publish.bean.PublicProducts;
import car.wuba.saas.publish.view.CarPublishSelectView;

import java.util.Map;

/**
 * 商用车接口类
 */
public interface ICoachTruckPublish {
    // 切换为编辑模式
    void changeToModify();

    /**
     * Takes a whole ContactBean at once, unlike the per-field refreshPhoneNumber, refreshContact
     * and refreshContactId calls below.
     */
    void refreshUserInfo(ContactBean userInfo);

    // 刷新Switch，是否为商家
    void refreshIdentity(boolean enable);

    // 是否开通可转让
    void refreshOnSaleGuarantee(boolean enable);

    // 供车手机号
    void refreshPhoneNumber(String phoneNumber);

    // 供车联系人
    void refreshContact(String contact);


    // 供车联系人ID
    void refreshContactId(int contactId);

    // 年审到期时间
    void refreshAnnualSurveyExpire(String annualSurveyExpire);

    // 商业险到期时间
    void refreshBusinessInsuranceExpire(String businessInsuranceExpire);

    // 刷新交强险到期时间
    void refreshSALIExpire(String salIExpire);

    // 根据车辆类型，刷新标题
    void changeTitle(CoachTruckPublishActivity.VehicleType vehicleType);

    // 所在城市
    void refreshCity(String city);

    // 刷新品牌
    void refreshBrand(String brand);

    // 车辆颜色
    void refreshVehicleColor(String vehicleColor);

    // 获取供车手机号
    String getPhoneNumberText();

    // 联系人
    void refreshContactInfo(DefaultContactBean contactBean);

    // 上牌日期
    void refreshRegisterLicenseDate(String registerLicenseDate);

    // 行驶里程
    void refreshDriveMileage(String driveMileage);

    // 价格
    void refreshPrice(String price);

    // 商家可用优惠
    void refreshGouCheExplain(String gouChe);

    // 标题
    void refreshSlogan(String slogan);

    // 购车说明
    void refreshAddExplain(String addExplain);

    //设置4S/知名品牌保养选项是否可用
    void refresh4SMaintenance(boolean enable);

    // 重新校正控件大小
    void resetUI();

    // 获取车辆图片控件
    CarPublishSelectView getCarPublishSelectView();

    // 获取品牌
    String getBrandText();

    // 获取城市
    String getCityText();

    // 获取联系人
    String getContactText();

    // 获取联系人ID
    int getContactId();

    // 获取年审到期
    String getAnnualSurveyExpireText();

    // 获取商业险到期
    String getSALIExpireText();

    // 获取车辆颜色
    String getVehicleColorText();

    // 获取上牌日期
    String getRegisterLicenseDateText();

    // 获取行驶里程
    String getDriveMileageText();

    // 获取价格
    String getPriceText();

    // 获取标题
    String getSloganText();

    // 是否开通否可转让
    boolean hasOnSaleGuarantee();

    // 获取购车说明
    RelativeLayout getGouCheShuoMingRL();

    // 获取购车说明
    String getGouCheShuoMing();

    // 获取膨胀说明
    String getAddExplainText();

    // 是否支持4S保养
    boolean is4SMaintenance();

    // 获取发布类型，商家or个人
    boolean isMerchant();

    // 获取滚动view，处理顶部多余气泡的
    ScrollView getScrollView();

    // 获取发布时选中的产品，增值服务
    Map<String, String> getSelectedProducts();

    // 获取在售保障布局
    RelativeLayout getOnSaleGuaranteeRL();

    // 根据是否已发布展示不同的气泡
    void showTopTips(String Tips);

    /**
     * Receives the offered products as one PublicProducts bean, while the chosen ones come back as
     * string pairs from getSelectedProducts.
     */
    void showProductList(PublicProducts publishProducts);

    /**
     * Setter for the major-accident flag, matched by name with hasMajorAccident below.
     */
    void refreshMajorAccident(boolean enable);

    boolean hasMajorAccident();

    void finishPage();
}
