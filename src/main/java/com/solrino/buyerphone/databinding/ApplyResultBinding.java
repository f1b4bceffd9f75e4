/*
 * Turns an application-progress state code into the icon, title, comment and label/value rows that
 * a result page shows, and carries that result across Android components as a Parcelable. A caller
 * creates a Builder with the state, contact name and phone, sets whichever optional values that
 * state's text uses, and calls build(), where one switch fills every display field. The built
 * object keeps only the finished display data, not the state or the raw inputs. The Parcel
 * constructor reads fields in the same order writeToParcel writes them.
 */
package com.solrino.buyerphone.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrino.buyerphone.R;

import java.util.ArrayList;

/**
 * 申请结果 databinding
 */
public class ApplyResultBinding implements Parcelable {

    // 面签申请阶段
    public final static int STATE_SIGN_SUCCESS = 0;// 页面入参：申请提交成功
    /**
     * Value 2 is not assigned to any state, and build() has no case for it.
     */
    public final static int STATE_SIGN_AUDITING = 1;// 页面入参：面签审核中
    public final static int STATE_SIGN_FAILED = 3;// 页面入参：面签审核未通过，等待重新面签
    public final static int STATE_SIGN_FAILED_RETRY_LATER = 4;// 页面入参：面签审核未通过，若干天后可重新申请

    // 资料采集阶段
    public final static int STATE_COLLECT_SUCCESS = 5;// 页面入参：申请提交成功，等待采集资料
    public final static int STATE_COLLECT_AUDITING = 6;// 页面入参：采集完成，资料审核中
    public final static int STATE_COLLECT_FAILED = 7;// 页面入参：申请未通过，等待重新采集资料
    public final static int STATE_COLLECT_FAILED_RETRY_LATER = 8;// 页面入参：申请未通过，若干天后可重新申请

    //首次授信阶段
    public final static int STATE_GRANT_SUCCESS = 9;// 页面入参：审核通过，等待上门面签
    public final static int STATE_GRANT_AUDITING = 10;// 页面入参：面签完成，资料审核中
    public final static int STATE_GRANT_FAILED = 11;// 页面入参：面签审核未通过，等待重新面签
    public final static int STATE_GRANT_FAILED_RETRY_LATER = 12;// 页面入参：面签审核未通过，若干天后可重新申请

    /**
     * These four fields are set once, by the Builder or the Parcel constructor; no setters exist.
     */
    private int iconRes;
    private String title;
    private String comment;
    private ArrayList<ListItem> mList = new ArrayList<>();

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller show up in this object
     * and in what it writes to a Parcel.
     */
    public ArrayList<ListItem> getList() {
        return mList;
    }

    /**
     * Takes the Builder's list by reference, so later calls to build() on the same Builder add
     * rows to this object too.
     */
    private ApplyResultBinding(Builder builder) {
        this.iconRes = builder.iconRes;
        this.title = builder.title;
        this.comment = builder.comment;
        this.mList = builder.mList;
    }

    /**
     * The optional values are read only inside build(), so every setter must be called before
     * build() to take effect.
     */
    public static class Builder {

        private int state;
        private int iconRes;
        private String title;
        private String comment;
        private String name;//联系人
        private String phone;

        private String validUntil;
        private String reason;
        private String retryDays;
        private String grantAmount;
        /**
         * Package-private and shared with each built object; each build() call appends to it
         * without clearing it first.
         */
        ArrayList<ListItem> mList = new ArrayList<>();

        /**
         * Name and phone are passed straight into the contact and phone rows of every state that
         * has a case, so a null here becomes a null row value.
         */
        public Builder(int state, String name, String phone) {
            this.state = state;
            this.name = name;
            this.phone = phone;
        }

        public Builder setValidUntil(String validUntil) {
            this.validUntil = validUntil;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder setRetryDays(String retryDays) {
            this.retryDays = retryDays;
            return this;
        }

        public Builder setGrantAmount(String grantAmount) {
            this.grantAmount = grantAmount;
            return this;
        }

        /**
         * A state with no matching case leaves iconRes at 0, title and comment null and adds no
         * rows. Optional values that were never set are joined into text as the word null.
         */
        public ApplyResultBinding build() {

            switch (state){
                case STATE_SIGN_SUCCESS:
                    iconRes = R.drawable.ud_success;
                    title = "申请提交成功！";
                    comment = "工作人员会在3个工作日内联系您面签。";
                    // If validUntil was never set, this row reads 至null, because Java string
                    // concatenation turns null into that text.
                    mList.add(new ListItem("额度有效期", "至" + validUntil));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_COLLECT_SUCCESS:
                    iconRes = R.drawable.ud_success;
                    title = "申请提交成功，等待采集资料！";
                    comment = "工作人员会在3个工作日内联系您采集资料,请提前准备好身份证、营业执照、场地租赁合同等证明材料。";
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_GRANT_SUCCESS:
                    iconRes = R.drawable.ud_success;
                    // With grantAmount "50" the title becomes 恭喜您！ and a line break, followed by
                    // 成功获得50万的授信额度！, so the amount is assumed to be given in units of 万.
                    title = "恭喜您！\n成功获得" + grantAmount + "万的授信额度！";
                    comment = "工作人员会在3个工作日内联系您并上门面签，请提前准备好身份证，面签有效期30天，过期需重新申请！";
                    mList.add(new ListItem("额度有效期", "至" + validUntil));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_SIGN_FAILED:
                    iconRes = R.drawable.ud_fail2;
                    title = "很遗憾，面签审核未通过！";
                    comment = "工作人员将尽快联系您重新面签及审核。";
                    mList.add(new ListItem("未通过原因", reason));
                    mList.add(new ListItem("额度有效期", "至" + validUntil));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_SIGN_FAILED_RETRY_LATER:
                    iconRes = R.drawable.ud_fail2;
                    title = "很遗憾，面签审核未通过！";
                    // The comment holds an HTML font tag around the day count, so the view must
                    // render it as HTML. With retryDays "7", the 7 is coloured and the rest stays
                    // plain text.
                    comment = "快去成交更多的车吧，<font color=\"#ff5a37\">"+ retryDays + "</font>天后您可以重新申请。";
                    mList.add(new ListItem("未通过原因", reason));
                    mList.add(new ListItem("额度有效期", "至" + validUntil));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_COLLECT_FAILED:
                    iconRes = R.drawable.ud_fail2;
                    title = "很遗憾，您的申请未通过！";
                    comment = "工作人员将尽快联系您重新采集资料及审核。";
                    mList.add(new ListItem("未通过原因", reason));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_COLLECT_FAILED_RETRY_LATER:
                    iconRes = R.drawable.ud_fail2;
                    title = "很遗憾，您的申请未通过";
                    comment = "快去成交更多的车吧，<font color=\"#ff5a37\">" + retryDays + "</font>天后您可以重新申请。";
                    mList.add(new ListItem("未通过原因", reason));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_COLLECT_AUDITING:
                    iconRes = R.drawable.ud_audit;
                    title = "采集完成，资料审核中";
                    comment = "我们会尽快完成审核，请耐心等待！";
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_SIGN_AUDITING:
                    iconRes = R.drawable.ud_audit;
                    title = "面签审核中！";
                    comment = "审核通过中后，您可以使用大额付购车，请耐心等待！";
                    mList.add(new ListItem("额度有效期", "至" + validUntil));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_GRANT_AUDITING:
                    // Grant auditing reuses the success icon and the same title as grant success;
                    // only the comment differs.
                    iconRes = R.drawable.ud_success;
                    title = "恭喜您！\n成功获得" + grantAmount + "万的授信额度！";
                    comment = "您已完成面签，我们会尽快审核，审核通过后您可以使用“大额付”，请耐心等待！";
                    mList.add(new ListItem("额度有效期", "至" + validUntil));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_GRANT_FAILED:
                    iconRes = R.drawable.ud_fail2;
                    title = "很遗憾，面签审核未通过！";
                    comment = "工作人员将尽快联系您重新面签及审核。";
                    mList.add(new ListItem("未通过原因", reason));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;

                case STATE_GRANT_FAILED_RETRY_LATER:
                    iconRes = R.drawable.ud_fail2;
                    title = "很遗憾，面签审核未通过！";
                    comment = "快去成交更多的车吧，<font color=\"#ff5a37\">" + retryDays + "</font>天后您可以重新申请。";
                    mList.add(new ListItem("未通过原因", reason));
                    mList.add(new ListItem("联系人", name));
                    mList.add(new ListItem("电话", phone));
                    break;
            }
            // Builds from this Builder's current fields, so building a second time gives a result
            // that shares the list, which then holds duplicate rows.
            return new ApplyResultBinding(this);
        }

    }

    /**
     * Android uses this field to rebuild instances from a Parcel. It delegates to the public
     * Parcel constructor below.
     */
    public static final Creator<ApplyResultBinding> CREATOR = new Creator<ApplyResultBinding>() {
        public ApplyResultBinding createFromParcel(Parcel in) { return new ApplyResultBinding(in); }
        public ApplyResultBinding[] newArray(int size) { return new ApplyResultBinding[size]; }
    };

    /**
     * Must read in exactly the order writeToParcel writes: the int, then title, then comment, then
     * the list. Any mismatch misreads every field after it.
     */
    public ApplyResultBinding(Parcel in) {
        iconRes = in.readInt();
        title = in.readString();
        comment = in.readString();
        // Uses ListItem's class loader so the list entries can be rebuilt outside the app's
        // default loader.
        mList = in.readArrayList(ListItem.class.getClassLoader());
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() { return 0; }
    /**
     * writeList writes each row through Parcel.writeValue, so every ListItem must be a type Parcel
     * can write.
     */
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(iconRes);
        out.writeString(title);
        out.writeString(comment);
        out.writeList(mList);
    }

}
