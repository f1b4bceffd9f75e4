/*
 * Holds the signed-in user's profile, login flags, notification switches and purchased-service
 * records as one process-wide object reached through getInstance. On first use, getInstance
 * rebuilds that object from the JSON string stored in shared preferences under user_key, and
 * builds an empty User only when nothing is stored. saveToLocal writes the current shared object
 * back as JSON, and clearUserData removes the stored string. Service checks such as
 * checkSupportUserServer, getCityDefaultID and the three getIs...Vip methods work out their
 * answers from the VipInfo records in vipInfos and in the three vehicle-type fields. Getters
 * marked serialize=false keep the SMS code and password out of the stored JSON.
 */
package car.wuba.saas.baseRes.user;

import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.SharedPreferencesUtil;

import air.com.wuba.cardealertong.common.model.bean.user.JobUserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 运行时全局的用户变量
 */
public class User implements Cloneable {
    /**
     * Shared instance; it is assigned only inside getInstance, and it is the object saveToLocal
     * serializes.
     */
    private static User intsance;
    /**
     * Shared-preferences key under which the JSON form of the shared instance is written, read and
     * removed.
     */
    public static final String user_key = "user_key";


    /**
     * 用户名(手机号码)
     */
    private String mUserName = "";

    private String bindPhoneNumber;
    /**
     * 用户昵称
     */
    private String mUserNickName = "";

    private String mUserRealName = "";
    /**
     * 用户密码
     */
    private String mPwd;

    private String companyName;

    public String phoneNumber;

    private String imageUrl;



    /**
     * 保存uid
     */
    private long mUid;
    /**
     * 登录方式
     */
    private boolean mIsAotuLogin = false;
    /**
     * 登录选择的行业
     */
    private int industryID = -1;

    /*默认是否上班推送*/
    private boolean jobRemind;

    private boolean footprintRemind_car;

    private boolean footprintRemind_job;

    private boolean footPrintRemind_honse;

    private boolean footprintRemind_life;

    private boolean footprintRemind_other;
    /**
     * 保存公司信息
     */
    private ArrayList<HashMap<String, Object>> companyType;
    /**
     * 是否上线
     */
    private boolean isOnline;

    public String mSetCompnyName;
    /**
     * 保存用户类型
     */
    private JobUserInfo mJobUserInfo;
    /**
     * vip和安居宝的特权
     */
    private ArrayList<VipInfo> vipInfos;

    /**
     * 安居宝的id
     */
    private long mAnjubaoId;
    /**
     * 个人消费88券的PPU 默认是""
     */
    private String mPPU = "";
    /**
     * 商户二维码 { mIsVip=1/0 (0:有对应0cid的黄钻没有开通 ，1：对应0cid的互动的黄钻)}
     */
    private int mIsVip = 0;


    private int isBiz;
    /**
     * 是否是中介--默认是否
     */
    private boolean isBroker = false;

    /*通话短信密码啊*/
    private String smsCode = "";

    public boolean jobRobTalentRemind = true;

    public String orPPU;


    public String mCompanyLogo;

    /*提醒功能*/
    private boolean isSound =true;
    private boolean isVibrator =true;
    private boolean noDisturb =true;

    private String mThirdUserId;


    /**
     * 实名认证状态
     */
    private boolean isHonest = false;



    public static User getInstance() {
        // Loads lazily on first use: a previously stored JSON copy is preferred over a new empty
        // User, so values written by saveToLocal survive a restart. Later calls return the same
        // object and do not read storage again.
        if (intsance == null) {
            intsance = getUserFromLocal();
            if (intsance == null) {
                intsance = new User();
            }
        }
        return intsance;
    }

    public String getBindPhoneNumber() {
        return bindPhoneNumber;
    }

    public void setBindPhoneNumber(String bindPhoneNumber) {
        this.bindPhoneNumber = bindPhoneNumber;
    }

    public void setIsBroker(boolean isBroker) {
        this.isBroker = isBroker;
    }

    public boolean getIsBroker() {
        return isBroker;
    }

    /**
     * Kept out of the stored JSON, so a User rebuilt by getUserFromLocal starts with the default
     * empty code.
     */
    @JSONField(serialize = false)
    public String getSmsCode() {
        return smsCode;
    }

    /**
     * Read-once accessor: it returns the code and blanks the field, so a second call gets "". The
     * annotation matters here, because a serializer that treats get-methods as properties would
     * otherwise call this during saveToLocal and wipe the code.
     */
    @JSONField(serialize = false)
    public String getSmsCodeAndCleanSmsToEmpty() {
        String smsCode_bak = smsCode;
        smsCode = "";
        return smsCode_bak;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getAnjubaoId() {
        return mAnjubaoId;
    }

    public void setAnjubaoId(long anjubaoId) {
        mAnjubaoId = anjubaoId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * @return 返回0或1
     */
    public int isVip() {
        return mIsVip;
    }

    /**
     * @param hasDrawnVipCode 返回0或1
     */
    public void setVip(int hasDrawnVipCode) {
        mIsVip = hasDrawnVipCode;
    }

    public String getPPU() {
        return mPPU;
    }

    public void setPPU(String PPU) {
        mPPU = PPU;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public ArrayList<VipInfo> getVipInfos() {
        // Never returns null: a missing list yields a fresh empty list that is not stored, so
        // adding to the returned list does not change this User.
        if (vipInfos == null) {
            return new ArrayList<>();
        } else {
            return vipInfos;
        }
    }

    /**
     * 返回true 表示有权限进入对应的模块，false表示没有权限
     *
     * @param cateID
     * @return
     */
    public boolean checkSupportUserServer(String cateID) {
        // Only the first two characters of cateID are compared, so "1234" is cut to "12" and
        // matches any VipInfo whose dispcateList contains "12". A one- or two-character id is
        // compared unchanged. The result is true once any record holds a match, and false when
        // there are no records or no match.
        boolean result = false;
        int size = getVipInfos().size();
        if (size > 0) {
            if (cateID.length() > 2) {
                cateID = cateID.substring(0, 2);
            }
            // The loop reads the field directly; it is non-null here because getVipInfos has just
            // reported a non-empty list.
            for (int i = 0; i < vipInfos.size(); i++) {
                VipInfo vipInfo = vipInfos.get(i);
                ArrayList<String> list = vipInfo.getDispcateList();
                for (int j = 0; j < list.size(); j++) {
                    String cate = list.get(j);
                    if (cate.equals(cateID)) {
                        result = true;
                        // This leaves only the inner loop; the outer loop keeps scanning, but
                        // result stays true once it is set.
                        break;
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    public void setVipInfos(ArrayList<VipInfo> vipInfos) {
        this.vipInfos = vipInfos;
    }

    public JobUserInfo getJobUserInfo() {
        return mJobUserInfo;
    }

    public void setJobUserInfo(JobUserInfo jobUserInfo) {
        mJobUserInfo = jobUserInfo;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserNickName() {
        return mUserNickName;
    }

    public void setUserNickName(String userNickName) {
        mUserNickName = userNickName;
    }

    public void setUserRealName(String userName) {
        mUserRealName = userName;
    }

    public String getUserRealName() {
        return mUserRealName;
    }

    /**
     * Excluded from the stored JSON, so a User rebuilt by getUserFromLocal has a null password
     * until setPwd is called.
     */
    @JSONField(serialize = false)
    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public boolean isAotuLogin() {
        return mIsAotuLogin;
    }

    public int getIndustryID() {
        return industryID;
    }

    public void setIndustryID(int industryID) {
        this.industryID = industryID;
    }

    public boolean isJobRemind() {
        return jobRemind;
    }

    public void setJobRemind(boolean jobRemind) {
        this.jobRemind = jobRemind;
    }

    public boolean isFootprintRemind_car() {
        return footprintRemind_car;
    }

    public void setFootprintRemind_car(boolean footprintRemind_car) {
        this.footprintRemind_car = footprintRemind_car;
    }

    public boolean isFootPrintRemind_honse() {
        return footPrintRemind_honse;
    }

    public void setFootPrintRemind_honse(boolean footPrintRemind_honse) {
        this.footPrintRemind_honse = footPrintRemind_honse;
    }

    public boolean isFootprintRemind_life() {
        return footprintRemind_life;
    }

    public void setFootprintRemind_life(boolean footprintRemind_life) {
        this.footprintRemind_life = footprintRemind_life;
    }

    public boolean isFootprintRemind_job() {
        return footprintRemind_job;
    }

    public void setFootprintRemind_job(boolean footprintRemind_job) {
        this.footprintRemind_job = footprintRemind_job;
    }

    public boolean isFootprintRemind_other() {
        return footprintRemind_other;
    }

    public void setFootprintRemind_other(boolean footprintRemind_other) {
        this.footprintRemind_other = footprintRemind_other;
    }

    public void setIsAotuLogin(boolean isAotuLogin) {
        mIsAotuLogin = isAotuLogin;
    }

    public boolean isSound() {
        return isSound;
    }

    public void setSound(boolean sound) {
        isSound = sound;
    }

    public boolean isVibrator() {
        return isVibrator;
    }

    public void setVibrator(boolean vibrator) {
        isVibrator = vibrator;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public boolean ismAnonymityMsg() {
        return mAnonymityMsg;
    }

    public void setmAnonymityMsg(boolean mAnonymityMsg) {
        this.mAnonymityMsg = mAnonymityMsg;
    }

    private boolean mAnonymityMsg = false;

    public boolean isLocalPush() {
        return mLocalPush;
    }

    public void setLocalPush(boolean localPush) {
        mLocalPush = localPush;
    }

    private  boolean mLocalPush  =true;

    public ArrayList<HashMap<String, Object>> getCompanyType() {
        return companyType;
    }

    public void setCompanyType(ArrayList<HashMap<String, Object>> companyType) {
        this.companyType = companyType;
    }

    public int getCityDefaultID() {
        // Only the first city id of the first VipInfo is used: for a dispcityList of ["1", "2"]
        // the result is 1. A missing or empty list, or text that is not an integer, is caught and
        // the default 0 is returned.
        int cityID = 0;
        ArrayList<VipInfo> infos = getVipInfos();
        if (infos.size() == 0) {
            return cityID;
        }
        try {
            VipInfo info = infos.get(0);
            String strCityID = info.dispcityList.get(0);
            cityID = Integer.parseInt(strCityID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityID;

    }

    public String getCityDefaultName() {
        // Follows the same first-record, first-entry rule as getCityDefaultID, but reads
        // dispcityNameList; it returns null when there are no records or the name cannot be read.
        String cityName = null;//返回默认城市名称
        if (getVipInfos().size() == 0) {
            return null;
        }
        try {
            VipInfo info = getVipInfos().get(0);
            cityName = info.getDispcityNameList().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cityName;
    }

    public User clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy shares the same lists, VipInfo and
        // JobUserInfo objects with this User.
        return (User) super.clone();
    }


    public String getmThirdUserId() {
        return mThirdUserId;
    }

    public void setmThirdUserId(String mThirdUserId) {
        this.mThirdUserId = mThirdUserId;
    }

    public boolean isHonest() {
        return isHonest;
    }

    public void setHonest(boolean honest) {
        isHonest = honest;
    }

    public static void saveToLocal() {
        // Serializes the shared instance, not a given object, so changes made through getInstance
        // must come before this call to be stored.
        String jsonUser = JSON.toJSONString(intsance);

        SharedPreferencesUtil.getInstance(BaseApp.getInstance())
                .setString(user_key, jsonUser);
    }

    public static User getUserFromLocal() {
        // An empty or missing entry yields null, which getInstance turns into a new User.
        String jsonUser = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString(user_key,
                "");
        if (TextUtils.isEmpty(jsonUser)) {
            return null;
        }

        // Parse errors from the JSON library are not caught here and reach the caller, including
        // getInstance.
        User user = JSON.parseObject(jsonUser, User.class);
        return user;
    }

    public static void clearUserData() {
        // Only the stored copy is removed; the in-memory instance returned by getInstance keeps
        // its values.
        SharedPreferencesUtil.getInstance(BaseApp.getInstance()).clearItem(user_key);

    }

    public int getIsBiz() {
        return isBiz;
    }

    public void setIsBiz(int isBiz) {
        this.isBiz = isBiz;
    }

    //工程车
    private VipInfo engineeringcar;
    //客车
    private VipInfo passengercar;
    //货车
    private VipInfo truck;

    public VipInfo getEngineeringcar() {
        return engineeringcar;
    }

    public void setEngineeringcar(VipInfo engineeringcar) {
        this.engineeringcar = engineeringcar;
    }

    public VipInfo getPassengercar() {
        return passengercar;
    }

    public void setPassengercar(VipInfo passengercar) {
        this.passengercar = passengercar;
    }

    public VipInfo getTruck() {
        return truck;
    }

    public void setTruck(VipInfo truck) {
        this.truck = truck;
    }

    /**
     * Returns 1 when a VipInfo is set and its wltId is nonzero, else 0, so a record with wltId 0
     * counts the same as no record. getIsKcVip and getIsHcVip apply the same test to passengercar
     * and truck.
     */
    public int getIsGccVip() {
        return engineeringcar != null && engineeringcar.getWltId() != 0 ? 1 : 0;
    }

    public int getIsKcVip() {
        return passengercar != null && passengercar.getWltId() != 0 ? 1 : 0;
    }

    public int getIsHcVip() {
        return truck != null && truck.getWltId() != 0 ? 1 : 0;
    }


    private FangXinCheBean fangXinCheBean;
    //评级
    public FangXinCheBean getFangXinCheBean() {
        return fangXinCheBean;
    }

    public void setFangXinCheBean(FangXinCheBean fangXinCheBean) {
        this.fangXinCheBean = fangXinCheBean;
    }
    //会员年限
    private int memberLength;

    public int getMemberLength() {
        return memberLength;
    }

    public void setMemberLength(int memberLength) {
        this.memberLength = memberLength;
    }
}
