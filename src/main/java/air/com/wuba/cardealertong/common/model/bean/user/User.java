/*
 * Keeps the current user's account, VIP packages, company data and notification settings in one
 * process-wide instance. getInstance loads that instance once from the JSON string stored in
 * SharedPreferences under user_key, or creates a default User if nothing is stored. saveToLocal
 * writes the shared instance back as JSON, and clearUserData removes only the stored entry. The
 * VIP list decides which categories are supported and which city id is the default.
 */
package air.com.wuba.cardealertong.common.model.bean.user;

import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.text.TextUtils;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

public class User implements Cloneable {

    /**
     * Preference key under which saveToLocal stores the instance's JSON, and which
     * getUserFromLocal and clearUserData read and remove.
     */
    public static final String user_key = "user_key";
    /** 用户信息 **/
    private String mUserName = "";

    private String mUserNickName = "";

    private String mUserRealName = "";

    private boolean mIsAotuLogin = false;

    /**
     * Stays -1 until setIndustryID is called.
     */
    private int industryID = -1;

    private String mPPU = "";

    private String mPwd;

    private long mUid;

    /** 安居宝UID **/
    private long mAnjubaoId;

    /**
     * Stored as an int flag rather than a boolean; isVip returns it as it is.
     */
    private int mIsVip = 0;

    private boolean isOnline;

    private ArrayList<VipInfo> vipInfos;

    private ArrayList<HashMap<String, Object>> companyType;

    // 招聘模块使用的用户对象
    private JobUserInfo mJobUserInfo;

    private boolean isBroker = false;

    public String mCompanyLogo;
    private String imageUrl;

    /**
     * 公司名称的设置
     */
    public String mSetCompnyName;
    private String companyName;

    // 电话号码
    public String phoneNumber;
    private String bindPhoneNumber;

    /**
     * Starts empty and is emptied again by the one-shot read in getSmsCodeAndCleanSmsToEmpty.
     */
    private String smsCode = "";

    /**
     * 短信验证码
     */
    public String getSmsCode() {
        return smsCode;
    }

    /**
     * Returns the current code and resets the field to "", so a second call returns "" until
     * setSmsCode runs again.
     */
    public String getSmsCodeAndCleanSmsToEmpty() {
        String tmp = smsCode;
        smsCode = "";
        return tmp;
    }

    public void setSmsCode(String sms_code) {
        this.smsCode = sms_code;
    }

    /**
     * 招聘模块求职消息提醒
     */
    private boolean jobRemind;

    /**
     * Public and true by default, unlike jobRemind, which starts false and is reached only through
     * its accessors.
     */
    public boolean jobRobTalentRemind = true;
    /**
     * 时间轴提示
     */
    // 车产
    private boolean footprintRemind_car;
    // 房产
    private boolean footPrintRemind_honse;
    // 生活
    private boolean footprintRemind_life;
    private boolean footprintRemind_job;
    // 其他
    private boolean footprintRemind_other;

    /** 设置页使用全局变量 **/
    private boolean isSound = true;

    private boolean isVibrator = true;

    private boolean noDisturb = true;

    private boolean mLocalPush = true;

    private boolean isHonest = false;

    private String mThirdUserId;

    // 优先从本地缓存取用户
    public static User getInstance() {
        // Storage is read only on the first call; later calls return the cached object even if the
        // stored JSON has since changed or been cleared.
        if (intsance == null) {
            intsance = getUserFromLocal();
            // No stored JSON, or a parse that yields null, gives a fresh User with the field
            // defaults above.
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

    public void setIsBroker(boolean value) {
        isBroker = value;
    }

    public boolean getIsBroker() {
        return isBroker;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String company) {
        this.companyName = company;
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

    public void setAnjubaoId(long id) {
        this.mAnjubaoId = id;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public int isVip() {
        return mIsVip;
    }

    public void setVip(int isVip) {
        this.mIsVip = isVip;
    }

    public String getPPU() {
        return mPPU;
    }

    public void setPPU(String mPPU) {
        this.mPPU = mPPU;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public ArrayList<VipInfo> getVipInfos() {
        // Returns a new empty list when the field is unset, so anything added to that result is
        // not kept in this user.
        return vipInfos == null ? new ArrayList<VipInfo>() : vipInfos;
    }

    // 查看是否支持这个类别
    public boolean checkSupportUserServer(String cateId) {
        boolean flag = false;
        // No VIP packages means no category is supported.
        if (vipInfos == null || vipInfos.size() <= 0) {
            return flag;
        }

        // Compares by the first two characters only, so "2901" becomes "29" and matches a dispcate
        // entry "29"; ids of two characters or fewer are compared whole.
        if (cateId.length() > 2) {
            cateId = cateId.substring(0, 2);
        }

        for (int i = 0; i < vipInfos.size(); i++) {
            VipInfo v = vipInfos.get(i);
            for (int j = 0; j < v.getDispcateList().size(); j++) {
                String cid = v.getDispcateList().get(j);
                if (cid.equals(cateId)) {
                    flag = true;
                    // break leaves only the inner loop, so the remaining packages are still
                    // scanned, but the flag stays true.
                    break;
                }
            }
        }
        return flag;
    }

    public void setVipInfos(ArrayList<VipInfo> infos) {
        vipInfos = infos;
    }

    public JobUserInfo getJobUserInfo() {
        return mJobUserInfo;
    }

    public void setJobUserInfo(JobUserInfo jobUserInfo) {
        this.mJobUserInfo = jobUserInfo;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getUserNickName() {
        return mUserNickName;
    }

    public void setUserNickName(String mUserNickName) {
        this.mUserNickName = mUserNickName;
    }

    public void setUserRealName(String realName) {
        mUserRealName = realName;
    }

    public String getUserRealName() {
        return mUserRealName;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String pwd) {
        this.mPwd = pwd;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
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
        this.mIsAotuLogin = isAotuLogin;
    }

    public boolean isSound() {
        return isSound;
    }

    public void setSound(boolean isSound) {
        this.isSound = isSound;
    }

    public boolean isVibrator() {
        return isVibrator;
    }

    public void setVibrator(boolean isVibrator) {
        this.isVibrator = isVibrator;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public boolean isLocalPush() {
        return mLocalPush;
    }

    public void setLocalPush(boolean mLocalPush) {
        this.mLocalPush = mLocalPush;
    }

    public ArrayList<HashMap<String, Object>> getCompanyType() {
        return companyType;
    }

    public void setCompanyType(ArrayList<HashMap<String, Object>> companyType) {
        this.companyType = companyType;
    }

    /**
     * 得到一个默认的城市ID；
     */
    public int getCityDefaultID() {
        // Goes through getVipInfos so that an unset list counts as empty.
        ArrayList<VipInfo> vipInfos = getVipInfos();
        if (vipInfos.size() == 0) {
            return 0;
        } else {
            try {
                // Takes the first city id of the first package, so ["12","5"] gives 12. A missing
                // or empty city list, or a non-numeric id, is caught and gives 0.
                return Integer.parseInt(vipInfos.get(0).dispcityList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Shared instance that getInstance returns and saveToLocal serializes; it is null until
     * getInstance first runs.
     */
    private static User intsance;

    @Override
    public User clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares its VIP list, company type
        // list and JobUserInfo with the original.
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

    public void setHonest(boolean isHonest) {
        this.isHonest = isHonest;
    }

    public static void saveToLocal() {
        // Serializes the static instance, not a chosen object, so changes made to a clone or to
        // another User are not saved.
        String json = JsonParser.parseToJson(intsance);
        SharedPreferencesUtil.getInstance().setString(user_key, json);
    }

    public static User getUserFromLocal() {
        // The empty default makes a missing entry return null here rather than reach the parser.
        String json = SharedPreferencesUtil.getInstance().getString(user_key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonParser.parseToObj(json, User.class);
    }

    public static void clearUserData() {
        // Only the stored entry is removed; intsance is untouched, so getInstance keeps returning
        // the same in-memory user.
        SharedPreferencesUtil.getInstance().clearItem(user_key);
    }

}
