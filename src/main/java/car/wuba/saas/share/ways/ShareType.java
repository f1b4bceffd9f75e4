/*
 * Lists the five share kinds, each carrying a short string tag in its public `value` field.
 */
package car.wuba.saas.share.ways;

/**
 * 分享的方式
 *
 */

public enum  ShareType {
    TEXT("text"),
    WEB("web"),
    MINI_PROGRAM("minipro"),
    IMAGE("image"),
    EMOJI("emoji");

    public String value;

    ShareType(String value){
        this.value = value;
    }
}
