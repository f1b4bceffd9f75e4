package air.com.wuba.cardealertong.common.model.bean.common;

import java.io.Serializable;

/**
 * @Des 联系人实体：通话记录或通讯录的一条（号码、姓名、通话类型与时间），及与之匹配的客户资料
 */
public class ContactEntity implements Serializable {

    private static final long serialVersionUID = 2904736126781935210L;

    private String                    mNumber;                          //号码
    private String                    mShowDate;                        //显示时间
    private int                       mType;                            //通话类型，CallLog.Calls.*_TYPE
    private String                    mName;                            //姓名
    private long                      mDate;                            //通话时间
    private CustomerEntity            mCustomerEntity;                  //匹配到的客户
    private boolean                   mSelected;                        //是否选中

    public ContactEntity() {
    }

    public ContactEntity(String number, String showDate, int type, String name, long date) {
        this.mNumber = number;
        this.mShowDate = showDate;
        this.mType = type;
        this.mName = name;
        this.mDate = date;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getShowDate() {
        return mShowDate;
    }

    public void setShowDate(String showDate) {
        this.mShowDate = showDate;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getDate() {
        return mDate;
    }

    public CustomerEntity getCustomerEntity() {
        return mCustomerEntity;
    }

    public void setCustomerEntity(CustomerEntity customerEntity) {
        this.mCustomerEntity = customerEntity;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}
