/*
 * Keeps the list of users who signed in through the QQ, weixin and sina types (1, 2, 3) as one
 * JSON array in SharedPreferences under third_login_user_list, and clears the shared ShareSDK
 * platform's authorization. Saving reads the stored list, drops an entry with the same openid, and
 * appends the new one with the current time, so the newest login ends up last. Readers parse the
 * same key back into ThirdLoginUserInfo objects. Helpers then pick the latest user, cap each type
 * to its last MAX_SIZE entries, or find users by openid or name.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.orm.ThirdLoginUserInfo;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThirdLoginUtils {
    /**
     * Lifetimes in seconds: 604800 for sina (7 days), 7200 for weixin (2 hours) and 7257600 for QQ
     * (84 days).
     */
    private static final int MAX_SINA_EXPIRATION_TIME = 60 * 60 * 24 * 7;//新浪微博授权信息有效期一周
    private static final int MAX_WEIXIN_EXPIRATION_TIME = 60 * 60 * 2;
    private static final int MAX_QQ_EXPIRATION_TIME = 84 * 60 * 60 * 24;
    /**
     * Most entries kept per type by getFitNumList and getSubList.
     */
    public static final int MAX_SIZE = 5;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_SINA = 3;
    
    /**
     * Maps a type to its lifetime in seconds; any other type gets the weixin value, 7200.
     */
    public static long getExpiretimeByFlat(int flattype){
        if(flattype==TYPE_QQ){
            return MAX_QQ_EXPIRATION_TIME;
        }else if(flattype==TYPE_WEIXIN){
            return MAX_WEIXIN_EXPIRATION_TIME;
        }else if(flattype==TYPE_SINA){
            return MAX_SINA_EXPIRATION_TIME;
        }
        return MAX_WEIXIN_EXPIRATION_TIME;
    }
	  /**
	   * Unbinds App.platform only when it is set and its authorization is still valid; otherwise
	   * it does nothing.
	   */
	  public static void cancelAuthorize() {
	        Platform platform = App.platform;
	        if (platform != null && platform.isValid()) {  // 判断授权是否有效
	            platform.removeAccount(true);  //如果有效，先解绑
	        }
	    }
	  /**
	   * Unlike cancelAuthorize, this runs whenever a platform is set. It turns off SSO, removes
	   * the stored authorization whether or not it is valid, and drops the cookies left by
	   * authorization login.
	   */
	  public static void removeAuthorize(){
	        Platform platform = App.platform;
	        if (platform == null) {
	            return;
	        }
	        platform.SSOSetting(false);  //设置不使用SSO
	        platform.removeAccount(); // 删除授权记录
	        ShareSDK.removeCookieOnAuthorize(true);  //移除授权登陆时产生的Cookie
	    }
	  
	  /**
	     * 保存登陆方式判断和用户名密码
	     * 
	     * @param context
	     * @param username
	     * @param password
	     */
	    public static void saveLoginUser(Context context, String openid, int type,
	            String md5, String username, String password, int industryValue,
	            boolean isAuto, long expirein) {
	        // An empty or missing stored list starts a new list. Otherwise at most one earlier
	        // entry with the same openid is removed before the new entry is appended, so a repeat
	        // login moves that user to the end. The list is not capped here.
	        List<ThirdLoginUserInfo> result;
	        String thirdLoginUserList = SharedPreferencesUtil.getInstance(context)
	                .getString("third_login_user_list");
	        if (!TextUtils.isEmpty(thirdLoginUserList)) {
	            
	            result = JsonUtils.getListFromJson(thirdLoginUserList, ThirdLoginUserInfo.class);
	            int len = result.size();
                for (int i = 0; i < len; i++) {
                    ThirdLoginUserInfo userInfo = result.get(i);
                    if (userInfo.getOpenid().equals(openid)) {
                        result.remove(i);
                        // After remove(i) the list is shorter than len, so the break also keeps
                        // the loop from indexing past the end.
                        break;
                    }
                }
            // 重复登陆用户去除，最新登陆用户加到末尾
                ThirdLoginUserInfo userInfo = new ThirdLoginUserInfo();
                userInfo.setOpenid(openid);
                userInfo.setType(type);
                userInfo.setMd5(md5);
                userInfo.setUsername(username);
                userInfo.setPassword(password);
                userInfo.setExpirein(expirein);
                userInfo.setIndustryValue(industryValue);
                userInfo.setAutoLogin(isAuto);
                userInfo.setTimestamp(System.currentTimeMillis());
                result.add(userInfo);
	        } else {
                result = new ArrayList<ThirdLoginUserInfo>(MAX_SIZE);
                ThirdLoginUserInfo userInfo = new ThirdLoginUserInfo();
                userInfo.setOpenid(openid);
                userInfo.setType(type);
                userInfo.setMd5(md5);
                userInfo.setUsername(username);
                userInfo.setPassword(password);
                userInfo.setIndustryValue(industryValue);
                userInfo.setAutoLogin(isAuto);
                userInfo.setTimestamp(System.currentTimeMillis());
                userInfo.setExpirein(expirein);
                result.add(userInfo);
	        }
	        
	        // The whole list is written back, replacing the stored value.
	        String listString = JsonUtils.makeListToJson(result);
	        SharedPreferencesUtil.getInstance(context).setString(
	                "third_login_user_list", listString);
	    }
	    /**
	     * Groups the entries as all QQ, then weixin, then sina, keeping stored order within each
	     * group; entries of any other type are dropped. A group above MAX_SIZE keeps only its last
	     * five, e.g. seven QQ entries keep those at positions 2 to 6. A null list yields an empty
	     * result.
	     */
	    public static List<ThirdLoginUserInfo> getFitNumList(List<ThirdLoginUserInfo> list) {
	        List<ThirdLoginUserInfo> result = new ArrayList<ThirdLoginUserInfo>();
	        List<ThirdLoginUserInfo> qqList = new ArrayList<ThirdLoginUserInfo>();
	        List<ThirdLoginUserInfo> weixinList = new ArrayList<ThirdLoginUserInfo>();
	        List<ThirdLoginUserInfo> sinaList = new ArrayList<ThirdLoginUserInfo>();
	        if (list != null) {
	            for (ThirdLoginUserInfo info : list) {
	                if (info.getType() == TYPE_QQ) {
	                    qqList.add(info);
	                } else if (info.getType() == TYPE_WEIXIN) {
	                    weixinList.add(info);
	                } else if (info.getType() == TYPE_SINA) {
	                    sinaList.add(info);
	                }
	            }
	        }
	        if (qqList.size() > MAX_SIZE) {
	            result.addAll(getSubList(qqList));
            }else{
                result.addAll(qqList);
            }
	        if (weixinList.size() > MAX_SIZE) {
                result.addAll(getSubList(weixinList));
            }else{
                result.addAll(weixinList);
            }
	        if (sinaList.size() > MAX_SIZE) {
                result.addAll(getSubList(sinaList));
            }else{
                result.addAll(sinaList);
            }
	        return result;
	    }
	    /**
	     * Returns a new list of the last MAX_SIZE entries, or a copy of all of them when there are
	     * five or fewer.
	     */
	    public static List<ThirdLoginUserInfo> getSubList(List<ThirdLoginUserInfo> list){
	        List<ThirdLoginUserInfo> result = new ArrayList<ThirdLoginUserInfo>();
	        if(list.size()>MAX_SIZE){
	            int start = list.size()-MAX_SIZE ;
	            int end = list.size();
	            for (int i = start; i < end; i++) {
	                result.add(list.get(i));
                }
	        }else{
	            result.addAll(list);
	        }
	        return result;
	    }
	    /**
	     * Overwrites the stored list with result as JSON.
	     */
	    public static void saveUserinfoIntoList(Context context,List<ThirdLoginUserInfo> result){
	        SharedPreferencesUtil.getInstance(context).setString(
	                "third_login_user_list", JsonUtils.makeListToJson(result));
	    }
	    public static ThirdLoginUserInfo getLatestThirdLoginUserInfo(Context context) {
	        ThirdLoginUserInfo user = null;
	        String jsonString = SharedPreferencesUtil.getInstance(context).getString(
	                "third_login_user_list", "");
	        List<ThirdLoginUserInfo> list = JsonUtils.getListFromJson(jsonString,
	                ThirdLoginUserInfo.class);
	        // Sorts ascending by timestamp so the newest login is last. Equal timestamps keep
	        // their stored order, since Collections.sort is stable.
	        Collections.sort(list, new Comparator<ThirdLoginUserInfo>() {

	    		@Override
	    		  public int compare(ThirdLoginUserInfo arg0, ThirdLoginUserInfo arg1) {
	    		    return arg0.getTimestamp() > arg1.getTimestamp() ? 1 : (arg0.getTimestamp() == arg1.getTimestamp() ? 0 : -1);
	    		  }
        	
		});
	        if (list != null && list.size() > 0) {
	            // 按时间排序后最后一个为最新登录的用户
	            user = list.get(list.size()-1);
	        }
	        return user;
	    }
	    
	    /**
	     * 获取本地记忆登录的用户
	     * 
	     * @param context
	     * @return
	     */
	    public static List<ThirdLoginUserInfo> getThirdLoginUserList(Context context) {
	        String jsonString = SharedPreferencesUtil.getInstance(context).getString(
	                "third_login_user_list", "");
	        return JsonUtils.getListFromJson(jsonString,
	                ThirdLoginUserInfo.class);
	    }
	    
	    /**
	     * Returns a new list without any entry whose username equals userInfo's (two null names
	     * count as equal) and saves it as the stored list. A null or empty list, or a null
	     * userInfo, returns null and saves nothing.
	     */
	    public static List<ThirdLoginUserInfo> removeUserInfo(Context context,List<ThirdLoginUserInfo> list,ThirdLoginUserInfo userInfo){
	        if(list==null||list.size()==0||userInfo==null){
	            return null;
	        }else{
	            List<ThirdLoginUserInfo> result = new ArrayList<ThirdLoginUserInfo>();
	            for(ThirdLoginUserInfo mThirdLoginUserInfo : list){
	                if(!TextUtils.equals(mThirdLoginUserInfo.getUsername(), userInfo.getUsername())){
	                    result.add(mThirdLoginUserInfo);
	                }
	            }
	            saveUserinfoIntoList(context, result);
	            return result;
	        }
	    }
	    
	    /**
	     * A stored username matches when it is longer than three characters and, with its last
	     * three removed, equals username, and its type equals plattype. For example, stored
	     * "abcdefXYZ" matches "abcdef". The first match in list order is returned, or null if
	     * there is none.
	     */
	    public static ThirdLoginUserInfo getUserByNameAndType(List<ThirdLoginUserInfo> list,String username,int plattype){
	        if(list==null||list.size()==0){
	            return null;
	        }else{
	            ThirdLoginUserInfo user = null;
	            for (int i = 0; i < list.size(); i++) {
	                user = list.get(i);
	                if(!StringUtils.isNullOrEmpty(user.getUsername()) && (user.getUsername().length()>3) &&
	                        TextUtils.equals(user.getUsername().substring(0, user.getUsername().length()-3), username)&&plattype==user.getType()){
	                    return user;
	                }
	            }
	            return null;
	        }
	        
	    }
	    
	    /**
	     * Compares openids with whitespace trimmed from both ends, so " id1 " matches "id1".
	     * Returns the first match, or null when none matches or either argument is null.
	     */
	    public static ThirdLoginUserInfo isAlreadyLoginedByOpenid(String openid,List<ThirdLoginUserInfo> list) {
	        ThirdLoginUserInfo thirdUser = null;
	        if(list==null||openid==null){
	            return null;
	        }
	        for (ThirdLoginUserInfo info : list) {
	            if (info.getOpenid().trim().equals(openid.trim())) {
	                thirdUser = info;
	                return thirdUser;
	            }
	        }
	        return null;
	    }
	    
	    /**
	     * Appends a fixed suffix to the openid and hashes the result with Tools.Md5, passing 32 as
	     * the second argument.
	     */
	    public static String getMD5(String openid) {
	        return Tools.Md5(openid + "thirdlogin", 32);
	    }
}
