/*
 * Carries a tip's text, button label and jump type; the JUMP_ statics hold 0, 1 and 2, and the
 * constructor does not check jumpType against them.
 */
package car.wuba.saas.wechat.model;

public class VisitorSubscriptionTipsBean {
    public static int JUMP_NO = 0;
    public static int JUMP_PT = 1;
    public static int JUMP_YX = 2;
    public String tipDesc;
    public int jumpType;
    public String btnText;

    public VisitorSubscriptionTipsBean(String tipDesc, String btnText, int jumpType) {
        this.tipDesc = tipDesc;
        this.jumpType = jumpType;
        this.btnText = btnText;
    }

}
