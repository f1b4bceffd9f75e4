/*
 * String values compared against a push payload's click_url field to choose which clue screen to
 * open.
 */
package car.wuba.saas.clue.common;

public class CarMiPushType {

    //个人车源会员线索列表
    public static final String CAR_PUSH_VIPXIANSUO_LIST = "car_vipxiansuo_list";
    //求购列表
    public static final String CAR_QIUGOU_LIST = "car_qiugou_list";
    //收车列表
    public static final String CAR_SHOUCHE_LIST = "car_shouche_list";

    //求购信息列表
    public static final String CAR_JIQIUE_LIST = "car_jiqiu_list";


}
