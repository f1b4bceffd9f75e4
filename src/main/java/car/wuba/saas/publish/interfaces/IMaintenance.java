/*
 * Form contract for maintenance-service publishing. Refresh calls push contact, identity, city,
 * address, machine type, service content, price, texts and the on-site visit and on-sale switches
 * into the view. Getters read these back, along with the picture list and two layouts.
 */
package car.wuba.saas.publish.interfaces;

import android.widget.RelativeLayout;

import car.wuba.saas.publish.bean.ContactBean;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;

/**
 * Names do not always pair: identity is set with isShop but read through isMerchant, and the title
 * is read with getAdvertisementText while refreshSlogan is also commented as the title. Pictures
 * come back as a LocalImage list rather than through a selector widget as in ICoachTruckPublish.
 */
public interface IMaintenance {

    // 切换为编辑模式
    void changeToModify();

    // 重新校正控件大小
    void resetUI();

    // 刷新获取用户信息
    void setUserInfo(ContactBean contactBean);

    // 刷新切换，是否为商店
    void refreshIdentity(boolean isShop);

    // 是否开去可转让
    void refreshOnSaleGuarantee(boolean enable);

    // 是否支持上门
    void refreshSupportVisit(boolean supportVisit);

    // 供件电话
    void refreshPhoneNumber(String phoneNumber);

    // 联系人
    void refreshContact(String contact);

    // 城市选择控件
    void refreshCity(String city);

    // 详细地址
    void refreshDetailLocation(String detailLocation);

    // 机器类型
    void refreshMachineType(String machineType);

    // 服务内容
    void refreshServiceContent(String serviceContent);

    // 价格
    void refreshPrice(String price);

    // 购车说明
    void refreshGouCheExplain(String gouChe);

    // 标题
    void refreshSlogan(String slogan);

    // 膨胀说明
    void refreshAddExplain(String addExplain);

    // 标题
    String getAdvertisementText();

    // 获取发布类型，商家or个人
    boolean isMerchant();

    // 是否支持上门
    boolean isSupportVisit();

    // 获取城市选择控件所在
    String getCityText();

    // 获取联系人
    String getContactText();

    // 获取机器类型
    String getMachineTypeText();

    // 获取服务内容
    String getServiceContentText();

    // 获取售价
    String getPriceText();

    // 获取供件电话
    String getPhoneNumberText();

    // 获取详细地址
    String getDetailLocationText();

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
