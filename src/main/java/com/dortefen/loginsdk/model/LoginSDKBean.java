/*
 * Carries a logged-in user's profile, verification flags, server code and message, and the
 * originating request across Android Parcel boundaries. Fields are package-private with public
 * getters, so code in this package fills them. The Parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them, with each boolean stored as one byte. tickets and
 * hasUserInfo are not written, so after a round trip they come back null and false.
 */
package com.dortefen.loginsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dortefen.loginsdk.external.Request;

import java.util.ArrayList;

@Keep
public class LoginSDKBean implements Parcelable {
    /**
     * Required by Parcelable; rebuilds instances through the Parcel constructor and allocates
     * typed arrays for the framework.
     */
    public static final Parcelable.Creator<LoginSDKBean> CREATOR = new Parcelable.Creator<LoginSDKBean>() {
        public LoginSDKBean createFromParcel(Parcel source) {
            return new LoginSDKBean(source);
        }

        public LoginSDKBean[] newArray(int size) {
            return new LoginSDKBean[size];
        }
    };

    final public static int CODE_CANCEL_OPERATION = 101; // 用户取消了操作
    String data;
    int credit;
    // 扩展信息
    String extend;
    String name;
    String mobile;
    String ppu;
    int code;

    // 服务器返回信息
    String msg;

    // code不为0时或不成功时的提示语
    String errorMsg;
    // 验证码
    String vcodekey;
    String warnkey;
    String userId;
    String token;
    String face;//头像
    String nickname; // 昵称
    String phone;
    int liveLocation;
    int registCityID;
    int loginCity;
    /**
     * Each of these flags travels as a single byte in both parcel methods, 1 for true and 0 for
     * false.
     */
    boolean qqverified, weiboverified, weixinverified,
            verifyBussiness, isQianGui;
    boolean locked;
    // 真实姓名
    String realName;
    int sex;
    // 出生日期
    String birthday;
    // 现居住地
    String livePlace;
    // 工作地
    String workPlace;
    // 家乡ID
    int homeTownID;
    // 住址
    String address;
    String msn;
    String aboutTime;
    // 注册IP
    String registIP;
    // 登录IP
    String loginIP;
    // 登录信息来源
    String loginSource;
    // 注册信息来源
    String registSource;
    // 邮编
    String postZip;
    // 最后修改时间
    String lastUpdateTime;
    String qq;
    // 邮箱
    String email;
    // true/false 是否通过实名认证
    boolean verifyRealName;
    // true/false 是否有头像
    boolean verifyFace;
    // true/false 是否通过邮箱认证
    boolean verifyEmail;
    // true/false 是否手机认证
    boolean verifiedmobile;
    int isreg;
    // true/false 是否是会员
    boolean isVip;
    boolean hasMoney;
    /**
     * Not written to the parcel, so an unparcelled copy has null tickets; hasUserInfo below is
     * also left out and comes back false.
     */
    ArrayList<TicketBean> tickets;

    // 是否有个人信息
    private boolean hasUserInfo = false;
    // 请求的type
    int requestType;
    // 请求的request类
    Request mRequest;

    /**
     * Starts with null strings, zero numbers and false flags; package code assigns the fields
     * directly.
     */
    public LoginSDKBean() {

    }

    /**
     * Each read must match writeToParcel's write at the same position; reading one field out of
     * order shifts every later read and corrupts the rest of the object.
     */
    protected LoginSDKBean(Parcel in) {
        aboutTime = in.readString();
        address = in.readString();
        birthday = in.readString();
        credit = in.readInt();
        email = in.readString();
        extend = in.readString();
        face = in.readString();
        homeTownID = in.readInt();
        lastUpdateTime = in.readString();
        liveLocation = in.readInt();
        livePlace = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for booleans.
        locked = in.readByte() != 0;
        loginCity = in.readInt();
        loginIP = in.readString();
        loginSource = in.readString();
        msn = in.readString();
        name = in.readString();
        nickname = in.readString();
        phone = in.readString();
        postZip = in.readString();
        qq = in.readString();
        qqverified = in.readByte() != 0;
        realName = in.readString();
        registCityID = in.readInt();
        registIP = in.readString();
        registSource = in.readString();
        sex = in.readInt();
        verifyBussiness = in.readByte() != 0;
        verifyEmail = in.readByte() != 0;
        verifyFace = in.readByte() != 0;
        verifiedmobile = in.readByte() != 0;
        verifyRealName = in.readByte() != 0;
        weixinverified = in.readByte() != 0;
        // workLocationID sits between weixinverified and workPlace in both methods, even though it
        // is declared further down.
        workLocationID = in.readInt();
        workPlace = in.readString();
        isVip = in.readByte() != 0;
        isQianGui = in.readByte() != 0;
        hasMoney = in.readByte() != 0;
        data = in.readString();
        warnkey = in.readString();
        vcodekey = in.readString();
        userId = in.readString();
        code = in.readInt();
        msg = in.readString();
        errorMsg = in.readString();
        token = in.readString();
        mobile = in.readString();
        ppu = in.readString();
        requestType = in.readInt();
        // Uses Request's class loader so that the nested Parcelable can be instantiated; returns
        // null when null was written.
        mRequest = in.readParcelable(Request.class.getClassLoader());
        isreg = in.readInt();
        // weiboverified is the last value, after isreg; any new field must take the same position
        // in both methods.
        weiboverified = in.readByte() != 0;
    }

    public String getAboutTime() {
        return aboutTime;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCredit() {
        return credit;
    }

    public String getEmail() {
        return email;
    }

    public String getExtend() {
        return extend;
    }

    public String getFace() {
        return face;
    }

    public int getHomeTownID() {
        return homeTownID;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLiveLocation() {
        return liveLocation;
    }

    public boolean isWeiboverified() {
        return weiboverified;
    }

    public String getLivePlace() {
        return livePlace;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getLoginCity() {
        return loginCity;
    }

    public String getLoginIP() {
        return loginIP;
    }

    public String getLoginSource() {
        return loginSource;
    }

    public String getMsn() {
        return msn;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostZip() {
        return postZip;
    }

    public String getQq() {
        return qq;
    }

    public boolean isQqverified() {
        return qqverified;
    }

    public String getRealName() {
        return realName;
    }

    public int getRegistCityID() {
        return registCityID;
    }

    public String getRegistIP() {
        return registIP;
    }

    public String getRegistSource() {
        return registSource;
    }

    public int getSex() {
        return sex;
    }

    public boolean isVerifyBussiness() {
        return verifyBussiness;
    }

    public boolean isVerifyEmail() {
        return verifyEmail;
    }

    public boolean isVerifyFace() {
        return verifyFace;
    }

    public boolean isVerifiedmobile() {
        return verifiedmobile;
    }

    public boolean isVerifyRealName() {
        return verifyRealName;
    }

    public boolean isWeixinverified() {
        return weixinverified;
    }

    public int getWorkLocationID() {
        return workLocationID;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isQianGui() {
        return isQianGui;
    }

    public boolean isHasMoney() {
        return hasMoney;
    }

    /**
     * Package-private like the other fields; parceled right after weixinverified.
     */
    int workLocationID;

    public String getData() {
        return data;
    }

    public String getWarnkey() {
        return warnkey;
    }

    public String getVcodekey() {
        return vcodekey;
    }

    public String getUserId() {
        return userId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPpu() {
        return ppu;
    }

    public int getIsreg() {
        return isreg;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Null when no request was assigned or when null was parcelled.
     */
    @Nullable
    public Request getRequest() {
        return mRequest;
    }


    /**
     * The write order is the contract for the Parcel constructor; change both methods together
     * when adding or moving a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aboutTime);
        dest.writeString(address);
        dest.writeString(birthday);
        dest.writeInt(credit);
        dest.writeString(email);
        dest.writeString(extend);
        dest.writeString(face);
        dest.writeInt(homeTownID);
        dest.writeString(lastUpdateTime);
        dest.writeInt(liveLocation);
        dest.writeString(livePlace);
        dest.writeByte(locked ? (byte) 1 : (byte) 0);
        dest.writeInt(loginCity);
        dest.writeString(loginIP);
        dest.writeString(loginSource);
        dest.writeString(msn);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(postZip);
        dest.writeString(qq);
        dest.writeByte(qqverified ? (byte) 1 : (byte) 0);
        dest.writeString(realName);
        dest.writeInt(registCityID);
        dest.writeString(registIP);
        dest.writeString(registSource);
        dest.writeInt(sex);
        dest.writeByte(verifyBussiness ? (byte) 1 : (byte) 0);
        dest.writeByte(verifyEmail ? (byte) 1 : (byte) 0);
        dest.writeByte(verifyFace ? (byte) 1 : (byte) 0);
        dest.writeByte(verifiedmobile ? (byte) 1 : (byte) 0);
        dest.writeByte(verifyRealName ? (byte) 1 : (byte) 0);
        dest.writeByte(weixinverified ? (byte) 1 : (byte) 0);
        dest.writeInt(workLocationID);
        dest.writeString(workPlace);
        dest.writeByte(isVip ? (byte) 1 : (byte) 0);
        dest.writeByte(isQianGui ? (byte) 1 : (byte) 0);
        dest.writeByte(hasMoney ? (byte) 1 : (byte) 0);
        dest.writeString(data);
        dest.writeString(warnkey);
        dest.writeString(vcodekey);
        dest.writeString(userId);
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeString(errorMsg);
        dest.writeString(token);
        dest.writeString(mobile);
        dest.writeString(ppu);
        dest.writeInt(requestType);
        // A null request is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(mRequest, flags);
        dest.writeInt(isreg);
        dest.writeByte(weiboverified ? (byte) 1 : (byte) 0);
    }

    /**
     * Set only through setHasUserInfo and never parceled.
     */
    public boolean isHasUserInfo() {
        return hasUserInfo;
    }

    public void setHasUserInfo(boolean isHasUserInfo) {
        this.hasUserInfo = isHasUserInfo;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
