package car.wuba.saas.publish.interfaces;

import android.widget.RelativeLayout;

import car.wuba.saas.publish.bean.ContactBean;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;

/**
 * View for the sell equipment form, whose fields change with the machine type chosen by a showBy
 * method.
 */
public interface ISellEquipment {

    /** 包含的子页面：
     * 1、挖掘机/平地机
     * 2、压路机/推土机
     * 3、吊车/铲车（无品牌信息）
     * 4、其他（无品牌信息）
     */
    // 切换为编辑模式
    void changeToModify();

    //展示挖掘机，平地机
    void showByWJJ();

    //展示压路机，推土机
    void showByYGC();

    //展示吊车，铲车
    void showByZZJ();

    //展示其他
    void showByOthers();

    //展示混凝土系列
    void showByCC();

    //展示起重机
    void showByQZJ();

    //展示运梁、架桥机
    void showByYLJ();

    //展示土方机械(泥头车)、破碎锤/压路机、拌合站
    void showByTTJorPDJ();
    //初始化编辑模式根据发布类型处理字段(help回传)
    void initViewByWorkBench();

    // 重新校正控件大小
    void resetUI();

    // 刷新获取用户信息
    void setUserInfo(ContactBean contactBean);

    // 刷新是否为商店
    void refreshIdentity(boolean isShop);

    // 车辆品牌
    void refreshBrand(String brandStr);

    // 车辆品牌展示
    void showBrand();

    // 车辆品牌不展示，泥头车是没有车辆品牌字段的
    void hideBrand();

    // 判断是否显示了车辆品牌
    boolean isBrandShow();

    // 城市
    void refreshCity(String city);

    // 机器类型，泥头车没有机器类型字段
    void refreshMachineType(String machineType);

    // xxx吨位，泥头车其实并不是这个字段
    void refreshTonnage(String tonnageWeight);

    // 机器小时数，泥头车其实并不是这个字段
    void refreshHour(String hour);

    /**
     * Working weight, added for beam carrier machines.
     */
    void refreshOperatingWeight(String operatingWeight);

    void refreshLoadCapacity(String loadCapacity); //载重

    void refreshLiftingWeight(String liftingWeight); //起重

    void refreshDeliveryTime(String deliveryTime); //交货时间

    // 故障里程，泥头车没有这个字段
    void refreshDriveMileage(String driveMileage);

    // 价格
    void refreshPrice(String price);

    // 供件电话
    void refreshPhoneNumber(String phoneNumber);

    // 联系人
    void refreshContact(String contact);

    // 购车说明
    void refreshGouCheExplain(String gouChe);

    // 标题
    void refreshSlogan(String slogan);

    // 膨胀说明
    void refreshAddExplain(String addExplain);

    // 是否为新旧
    void refreshXinJiu(String xinJiu);

    // 与工作台保持一致，回填新旧
    void backFillingXinJiu(boolean isIn);

    // 在售保证及保证
    void refreshZaiShouBaoZhangView(String zanShouBaoZhang);

    // 标题
    String getAdvertisementText();

    // 品牌
    String getBrandText();

    // 机器类型
    String getMachineTypeText();
    // 吨位
    String getTonnageText();
    // 机器小时数
    String getHourText();

    //运梁机/存梁机时新增
    String getOperatingWeightText();//工作重量
    String getLoadCapacityText();   //载重
    String getLiftingWeightText();  //起重
    String getDelivertyTimeText();  //交货期

    // 里程
    String getDriveMileageText();

    // 售价
    String getPriceText();

    // 供件电话
    String getPhoneNumberText();

    // 获取发布类型，商家or个人
    boolean isMerchant();

    // 联系人
    String getContactText();

    // 城市选择控件所在
    String getCityText();

    //车速宝在售保证
    String getCheckedZaiShouBaoZhang();

    /**
     * Current new or used value of the form.
     */
    String getXinJiu();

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
