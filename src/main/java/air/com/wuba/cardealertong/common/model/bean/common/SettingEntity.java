/*
 * Holds display data for one row: left and right titles, two Drawable icons, a warning flag and a
 * left-icon resource ID. The shorter constructors chain into the three-argument one.
 */
package air.com.wuba.cardealertong.common.model.bean.common;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class SettingEntity implements Serializable {

    /**
     * The empty-string default for rightTitle survives only with the no-argument constructor; the
     * one- and two-argument constructors that take no right title set it to null.
     */
    private String  leftTitle        = ""; //左边标题
    private String  rightTitle       = ""; //右边标题
    private Drawable iconSrc          = null; //左边标题图标
    private Drawable huodong_iconSrc  = null; //活动图标

    /**
     * Public and false by default; no constructor sets it.
     */
    public boolean warning; //是否警告
    public int mLeftDrawable; //左边图标的ResId

    public SettingEntity() {
    }

    public SettingEntity(String leftTitle) {
        this(leftTitle, 0);
    }

    public SettingEntity(String leftTitle, String rightTitle) {
        this(leftTitle, 0, rightTitle);
    }

    /**
     * The int is a resource ID stored in mLeftDrawable, while the Drawable field iconSrc stays
     * null.
     */
    public SettingEntity(String leftTitle, int iconSrc) {
        this(leftTitle, iconSrc, null);
    }

    public SettingEntity(String leftTitle, int iconSrc, String rightTitle) {
        this.leftTitle = leftTitle;
        this.mLeftDrawable = iconSrc;
        this.rightTitle = rightTitle;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public Drawable getHuodong_iconSrc() {
        return huodong_iconSrc;
    }

    public void setHuodong_iconSrc(Drawable huodong_iconSrc) {
        this.huodong_iconSrc = huodong_iconSrc;
    }

    public Drawable getIconSrc() {
        return iconSrc;
    }

    public void setIconSrc(Drawable iconSrc) {
        this.iconSrc = iconSrc;
    }
}
