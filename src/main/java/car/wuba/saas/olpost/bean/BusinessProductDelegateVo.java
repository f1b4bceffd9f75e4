/*
 * Carries a listing's promotion flags, link and ids, and can be passed either as a Parcelable or
 * through Java serialization. writeToParcel and the Parcel constructor encode the same thirteen
 * fields in the same order, each boolean as an int 1 or 0 and each string as is. CREATOR calls
 * that constructor when Android rebuilds the object from a Parcel.
 */
package car.wuba.saas.olpost.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BusinessProductDelegateVo implements Parcelable, Serializable {
    /**
     * A new instance starts with canEssence false and an empty button text; the Parcel constructor
     * overwrites both.
     */
    private boolean canEssence = false;//是否展示引导条
    private String essenceBtnStr = "";

    private boolean top;    //置顶   0未置顶  1已置顶
    private boolean cpc;    //竞价    0未竞价  1竞价中
    private boolean advt;   //广告    0未广告  1广告中
    private boolean canTop;  //是否可置顶   0不可置顶  1可置顶
    private boolean canCpc;  //是否可竞价   0不可竞价  1可竞价
    private boolean canAdvt; //是否可广告   0不可广告  1可广告
    private String url;    //链接地址
    private String sourceId; //业务线ID
    private String postId;  //信息ID   全局EncryptInfoId
    private String promotionStatus; //加精是否上线
    private boolean isPriorityPush;//是否已加优抢 0未加优抢  1加了优抢

    /**
     * Leaves every field at its declared default: false, the empty button text, or null.
     */
    public BusinessProductDelegateVo() {
    }

    public boolean isCanEssence() {
        return canEssence;
    }

    public void setCanEssence(boolean canEssence) {
        this.canEssence = canEssence;
    }

    /**
     * Getter and setter drop the is prefix of the field, so bean-style tools see this property as
     * priorityPush.
     */
    public boolean isPriorityPush() {
        return isPriorityPush;
    }

    public void setPriorityPush(boolean priorityPush) {
        isPriorityPush = priorityPush;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel keeps no field names, so
     * inserting, removing or reordering a field on one side only shifts every later value. A
     * boolean becomes true only for an int of 1, which is what writeToParcel writes for true.
     */
    public BusinessProductDelegateVo(Parcel in) {
        canEssence = in.readInt()==1;
        essenceBtnStr = in.readString();
        top = in.readInt() == 1;
        cpc = in.readInt() == 1;
        advt = in.readInt() == 1;
        canTop = in.readInt() == 1;
        canCpc = in.readInt() == 1;
        canAdvt = in.readInt() == 1;
        url = in.readString();
        sourceId = in.readString();
        postId = in.readString();
        promotionStatus = in.readString();
        isPriorityPush = in.readInt() == 1;
    }

    public String getEssenceBtnStr() {
        return essenceBtnStr;
    }

    public void setEssenceBtnStr(String essenceBtnStr) {
        this.essenceBtnStr = essenceBtnStr;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isCpc() {
        return cpc;
    }

    public void setCpc(boolean cpc) {
        this.cpc = cpc;
    }

    public boolean isAdvt() {
        return advt;
    }

    public void setAdvt(boolean advt) {
        this.advt = advt;
    }

    public boolean isCanTop() {
        return canTop;
    }

    public void setCanTop(boolean canTop) {
        this.canTop = canTop;
    }

    public boolean isCanCpc() {
        return canCpc;
    }

    public void setCanCpc(boolean canCpc) {
        this.canCpc = canCpc;
    }

    public boolean isCanAdvt() {
        return canAdvt;
    }

    public void setCanAdvt(boolean canAdvt) {
        this.canAdvt = canAdvt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }


    @Override
    public int describeContents() {
        // 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight booleans as ints and five strings, in the order the Parcel constructor reads them
        // back; a null string is written and read back as null.
        dest.writeInt(canEssence ? 1 : 0);
        dest.writeString(essenceBtnStr);
        dest.writeInt(top ? 1 : 0);
        dest.writeInt(cpc ? 1 : 0);
        dest.writeInt(advt ? 1 : 0);
        dest.writeInt(canTop ? 1 : 0);
        dest.writeInt(canCpc ? 1 : 0);
        dest.writeInt(canAdvt ? 1 : 0);
        dest.writeString(url);
        dest.writeString(sourceId);
        dest.writeString(postId);
        dest.writeString(promotionStatus);
        dest.writeInt(isPriorityPush ? 1 : 0);
    }


    /**
     * Android looks up this static field by name when unparcelling, so it must stay public static
     * and named CREATOR.
     */
    public static final Creator<BusinessProductDelegateVo> CREATOR = new Creator<BusinessProductDelegateVo>() {
        @Override
        public BusinessProductDelegateVo createFromParcel(Parcel in) {
            return new BusinessProductDelegateVo(in);
        }

        @Override
        public BusinessProductDelegateVo[] newArray(int size) {
            return new BusinessProductDelegateVo[size];
        }
    };

    @Override
    public String toString() {
        // Lists all thirteen fields, strings in quotes.
        return "BusinessProductDelegateVo{" +
                "canEssence=" + canEssence +
                ", essenceBtnStr='" + essenceBtnStr + '\'' +
                ", top=" + top +
                ", cpc=" + cpc +
                ", advt=" + advt +
                ", canTop=" + canTop +
                ", canCpc=" + canCpc +
                ", canAdvt=" + canAdvt +
                ", url='" + url + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", postId='" + postId + '\'' +
                ", promotionStatus='" + promotionStatus + '\'' +
                ", isPriorityPush=" + isPriorityPush +
                '}';
    }
}
