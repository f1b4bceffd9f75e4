/*
 * Assembles and packs payment plugin request messages. buildPluginInitReq fills a shared parameter
 * map and turns it into a sorted key=value string with createFormString. It hands that string to
 * commonPackTemplate, which joins three Base64 parts with | and URL-encodes the result. The parts
 * are the appId, the message encrypted with DES3Util under des3key, and an MD5 digest of the
 * message plus & and md5key. setDes3key and setMd5key store the keys on the single shared instance
 * and must run before packing for those keys to be used.
 */
package com.solrino.buyerphone.util;

import android.util.Log;

import com.solrino.base.utils.Base64Util;
import com.solrino.library.util.Md5Util;
import com.solrino.library.util.UrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 报文管理对象
 */
public class IPNDataManager {

    private String des3key = "";
    private String md5key = "";
    
    private static final String VERTICAL_LINE = "|";
    private static final String SPLIT = "&";
    
    /**
     * Reused across buildPluginInitReq calls and cleared at the start of each one, so no
     * parameters carry over between requests.
     */
    private HashMap<String, String> params = new HashMap<String, String>(13);
    
    public static IPNDataManager getInstance(){
        return SingletonHolder.instance;
    }
    
    private IPNDataManager(){
        
    }
    
    /**
     * The holder class loads on the first getInstance call, which creates the one instance lazily
     * under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static IPNDataManager instance = new IPNDataManager();
    }

    /**
     * 构建插件预请求
     * @param appId
     * @param userId
     * @param mhtOrderNo
     * @param mhtOrderName
     * @param mhtOrderType
     * @param mhtCurrencyType
     * @param mhtOrderAmt
     * @param mhtOrderDetail
     * @param mhtOrderStartTime
     * @param notifyUrl
     * @param mhtReserved
     * @return
     */
    public String buildPluginInitReq(String appId, String userId,
            String mhtOrderNo, String mhtOrderName, String mhtOrderType,
            String mhtCurrencyType, String mhtOrderAmt, String mhtOrderDetail,
            String mhtOrderStartTime, String notifyUrl, String mhtReserved) {
        params.clear();
        //商户ID
        params.put("appId", appId);
        //用户ID
        params.put("userId", userId);
        //商户订单号
        params.put("mhtOrderNo", mhtOrderNo);
        //商户订单名称
        params.put("mhtOrderName", mhtOrderName);
        //商户订单类型
        params.put("mhtOrderType", mhtOrderType);
        //币种
        params.put("mhtCurrencyType", mhtCurrencyType);
        //商户订单金额
        params.put("mhtOrderAmt", mhtOrderAmt);
        //商户订单详情
        params.put("mhtOrderDetail", mhtOrderDetail);
        //商户订单开始时间
        params.put("mhtOrderStartTime", mhtOrderStartTime);
        //后台通知URL
        params.put("notifyUrl", notifyUrl);
        //保留域
        if(mhtReserved != null && mhtReserved.length() > 0){
            params.put("mhtReserved", mhtReserved);
        }
        
        String info = createFormString(params, true, false);
        return commonPackTemplate(appId, info);
    }
    
    /**
     * 加密报文
     * @param appId  商户号
     * @param info   请求报文
     * @return
     */
    public String commonPackTemplate(String appId, String info){
        Log.i("easypay", "原始请求报文长度:" + (info == null ? 0 : info.length()));
        // For appId A and message M, the output is urlEncode(b64("appId=A") + "|" +
        // b64(encrypt(M)) + "|" + b64(md5(M + "&" + md5key))).
        String autoData = UrlUtil.urlEncode(Base64Util.encodeByStr("appId=" + appId) + VERTICAL_LINE
                + Base64Util.encodeByBytes(DES3Util.encrypt(des3key, info))
                + VERTICAL_LINE
                + Base64Util.encodeByStr(Md5Util.md5(info + SPLIT + md5key)));
        return autoData;
    }
    
    /**
     * 根据参数列表生成字符串 
     * @param params  参数列表
     * @param sort    是否按照参数名进行排序
     * @param encode  是否进行urlEncode编码
     * @return
     */
    public static String createFormString(Map<String, String> params, boolean sort, boolean encode){
        // Sorting is optional. Without it, pairs follow the map's iteration order, which HashMap
        // leaves unspecified.
        List<String> lists = new ArrayList<String>(params.keySet());
        if(sort){
            Collections.sort(lists);
        }
        StringBuilder result = new StringBuilder();
        String value = null;
        for (int i = 0; i < lists.size(); i++) {
            String entry = lists.get(i);
            value = params.get(entry);
            if(encode){
                value = UrlUtil.urlEncode(value);
            }
            // The last pair gets no trailing &. For example, {b=2, a=1} sorted gives a=1&b=2, and
            // an empty map gives an empty string.
            if(i == lists.size() - 1){
                result.append(entry);
                result.append("=");
                result.append(value);
            }else{
                result.append(entry);
                result.append("=");
                result.append(value);
                result.append(SPLIT);
            }
        }
        return result.toString();
    }

    /**
     * 设置des3key
     * @param des3key
     */
    public void setDes3key(String des3key) {
        this.des3key = des3key;
    }
    
    /**
     * 设置md5Key
     * @param md5key
     */
    public void setMd5key(String md5key) {
        this.md5key = md5key;
    }
    
}
