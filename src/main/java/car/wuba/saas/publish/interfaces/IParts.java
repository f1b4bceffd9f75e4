/*
 * Form contract for parts publishing, shaped like IMaintenance. It adds post and visit switches
 * and applicable-vehicle and parts-name fields, drops service content, and can show or hide the
 * parts name.
 */
package car.wuba.saas.publish.interfaces;

import android.widget.RelativeLayout;

import car.wuba.saas.publish.bean.ContactBean;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;

/**
 * The boolean switches come in set and read pairs by name: refreshSupportPost with isSupportPost,
 * refreshSupportVisit with isSupportVisit, refreshOnSaleGuarantee with hasOnSaleGuarantee, and
 * refreshIdentity with isMerchant.
 */
public interface IParts {
    // 切换为编辑模式
    void changeToModify();

    // 重新校正控件大小
    void resetUI();

    // 刷新获取用户信息
    void setUserInfo(ContactBean userInfo);

    // 刷新是否为商店
    void refreshIdentity(boolean enable);

    // 是否开通可转让
    void refreshOnSaleGuarantee(boolean enable);

    // 是否支持邮递
    void refreshSupportPost(boolean enable);

    // 是否支持上门
    void refreshSupportVisit(boolean enable);

    // 供件电话
    void refreshPhoneNumber(String phoneNumber);

    // 联系人
    void refreshContact(String contactName);

    // 城市
    void refreshCity(String cityName);

    // 详细地址
    void refreshDetailLocation(String detailLocation);

    // 适用车辆
    void refreshApplyVehicle(String applyVehicle);

    // 零件名称
    void refreshPartsName(String machineName);

    // 机器类型
    void refreshMachineType(String machineType);

    // 售价
    void refreshPrice(String price);

    // 购车说明
    void refreshGouCheExplain(String gouChe);

    // 标题
    void refreshSlogan(String slogan);

    // 膨胀说明
    void refreshAddExplain(String addExplain);

    // 标题
    String getAdvertisementText();

    // 适用车辆
    String getApplyVehicleText();

    // 零件名称
    String getPartsNameText();

    // 机器类型
    String getMachineTypeText();

    // 售价
    String getPriceText();

    // 供件电话
    String getPhoneNumberText();

    // 联系人
    String getContactText();

    // 城市选择控件所在
    String getCityText();

    // 详细地址
    String getDetailLocationText();

    // 获取发布类型，商家or个人
    boolean isMerchant();

    // 是否支持邮递
    boolean isSupportPost();

    // 是否支持上门
    boolean isSupportVisit();

    // 零配件显示
    void showPartsName();

    // 零配件隐藏
    void hidePartsName();

    /**
     * Visibility flag for the parts name field, which showPartsName and hidePartsName toggle.
     */
    boolean isPartsNameShow();

    // 是否开通否可转让
    boolean hasOnSaleGuarantee();

    // 获取购车说明
    RelativeLayout getGouCheShuoMingRL();

    // 获取购车说明
    String getGouCheShuoMing();

    // 获取膨胀说明
    String getAddExplainText();

    // 获取照片数据
    ArrayList<LocalImage> getPictureData();

    // 获取在售保障布局
    RelativeLayout getOnSaleGuaranteeRL();
}
