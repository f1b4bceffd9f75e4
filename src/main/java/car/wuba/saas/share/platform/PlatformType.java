/*
 * Four platform constants whose value strings PlatformFactory compares with incoming platform
 * names.
 */
package car.wuba.saas.share.platform;

public enum PlatformType {
    QQ("QQ"),
    QZONE("QZone"),
    WX_FRIENDS("Wechat"),
    WX_MOMENTS("WechatMoments");

    public String value;

    PlatformType(String value) {
        this.value = value;
    }
}
