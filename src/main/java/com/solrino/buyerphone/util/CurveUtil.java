/*
 * Fetches residual-value and stock curve data for a car, loads it into UiAssessment's static
 * fields and then opens UiAssessmentResult. It runs as a single instance, so its Handler,
 * HttpPostWrapper and request fields are shared by every caller. urlCurve must run first: it shows
 * the loading dialog, stores the car parameters and posts the request. mHandler, which is handed
 * to HttpPostWrapper, sends each Message to handleMessageImpl. That method closes the dialog,
 * shows a toast for network error codes, and passes a 13035 reply to msgCurve. msgCurve parses the
 * reply and calls forward, which reads the fields urlCurve stored.
 */
package com.solrino.buyerphone.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.http.ThreadPoolHelper;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.ui.UiAssessment;
import com.solrino.buyerphone.ui.bean.RespCurve;
import com.solrino.buyerphone.ui.bean.RespCurvePrice;
import com.solrino.buyerphone.ui.bean.RespCurveStock;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CurveUtil {
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so
     * handleMessageImpl runs on that thread.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            handleMessageImpl(msg);
        }
    };
    private Context mContext;
    private HttpPostWrapper mPostWrapper;
    /**
     * getInstance keeps the first Context it receives, and later calls reuse it. forward starts
     * the result activity from that stored context, not from the one passed to urlCurve.
     */
    private static CurveUtil sSingleton;
    ProgressDialog mLoadingDialog;
    /**
     * This assumes urlCurve has already created mLoadingDialog; calling it before any urlCurve
     * call dereferences null.
     */
    protected void showLoadingDialog() {
        mLoadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    private CurveUtil(Context context){
        mContext = context;
        // The thread tool is created with 3 threads, once, because the constructor runs only for
        // the first getInstance call.
        ThreadPoolHelper.createThreadTool(3);
        mPostWrapper = new HttpPostWrapper(mHandler, mContext);
    }
        
    public static synchronized CurveUtil getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new CurveUtil(context);
        }
        return sSingleton;
    }
    private String mMileage;
    private String mCity;
    private String mBuycardate;
    private String mTrimid;
    private String mCityId;
    private String mCityName;
    private String mProvince;
    private String mCarName;
    private String mCarSourceId;
    private String mCarcondition;
    private String mYear;
    private String mFrom;
    /**
     * The parameters are kept in fields because the reply arrives later through the Handler, and
     * forward needs them then. Only mileage, city (sent under the key "cityname"), buycardate,
     * trimid, cityid, carcondition and the session ID go into the request.
     */
    public void urlCurve(Context context, boolean isShowGuid ,String mileage, String city, String buycardate,
                          String trimid, String cityid, String cityname, String provincename, String carname
                          ,String carsourceid, String carcondition, String year, String from) {
        // A new dialog replaces the reference on each call, so cancelLoadingDialog only ever
        // closes the latest one.
        mLoadingDialog = new LoadingDialog(context, true);
        if (isShowGuid) {
            showLoadingDialog();
        }
    
        mMileage = mileage;
        mCity = city;
        mBuycardate = buycardate;
        mTrimid = trimid;
        mCityId = cityid;
        mCityName = cityname;
        mProvince = provincename;
        mCarName = carname;
        mCarSourceId = carsourceid;
        mCarcondition = carcondition;
        mYear = year;
        mFrom = from;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mileage", mileage);
        map.put("cityname", mCity);
        map.put("buycardate", mBuycardate);
        map.put("cartrimid", mTrimid);
        map.put("cityid", mCityId);
        map.put("carcondition", carcondition);
        map.put("sessionID", UserInfoHelper.getInstance(context.getApplicationContext()).getSessionId());
        // 13035 is the code that handleMessageImpl looks for in msg.what to send the reply to
        // msgCurve.
        mPostWrapper.post(13035, ApiConstants.Url.CURVE, map, true);
    
    
    }
    
    private void msgCurve(String jsonContent) {
        try {
            LogUtil.e("@@@@@@@@@@", jsonContent);
            JSONObject jsonObject = new JSONObject(jsonContent);
            // Only result 0 fills the chart data and navigates. Any other value leaves the screen
            // as it is.
            int result = jsonObject.getInt("result");
            if (result == 0) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                RespCurve respCurves = gson.fromJson(data, new TypeToken<RespCurve>() {
                }.getType());
                UiAssessment.maxPrice = Double.valueOf(respCurves.getMaxPrice());
                // The stock maximum gets 20% headroom and is scaled down by 100, e.g. "500" → 500
                // × 1.2 / 100 = 6.0, which matches the /100 scaling of each stock point below.
                UiAssessment.maxStock = Double.valueOf(respCurves.getMaxStock()) * 1.2 / 100;
                for (int i = 0; i < respCurves.getResidual().size(); i++) {
                    // One B2C and one B2B point are appended for each residual entry, in server
                    // order, so both lists grow by the same count.
                    UiAssessment.b2cPrices.add(Double.valueOf(respCurves.getResidual().get(i).getResidualB2CPrice()));
                    UiAssessment.b2bPrices.add(Double.valueOf(respCurves.getResidual().get(i).getResidualB2BPrice()));
                }
                for (int i = 0; i < respCurves.getStock().size(); i++) {
                    UiAssessment.stockValues.add(Double.valueOf(respCurves.getStock().get(i).getStockNumber()) / 100);
                }
                forward();
            } else if (result == 2 || result == 18) {
                // The data string is read and dropped, so these codes give no toast and no
                // navigation. A missing "data" key throws and ends in the catch.
                jsonObject.getString("data");
            }
        } catch (Exception e) {
            LogUtil.e("UiEmissionResult", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
        
    }
    
    private void forward(){
        Bundle extras = new Bundle();
        extras.putString("from", "assessment");
        // Bundle keeps the last value written for a key, so "carname" ends up as mCarName and
        // "from" as mFrom. The earlier puts of mCityName and "assessment" are overwritten.
        extras.putString("carname", mCityName);
        extras.putString("mileage", mMileage);
        extras.putString("provincename", mProvince);
        extras.putString("cityname", mCity);
        extras.putString("buycardate", mBuycardate);
        extras.putString("cityid", mCityId);
        extras.putString("cartrimid", mTrimid);
        extras.putString("carname", mCarName);
        extras.putString("carsourceid", mCarSourceId);
        extras.putString("carcondition", mCarcondition);
        extras.putString("year", mYear);
        extras.putString("from", mFrom);
        extras.putBoolean("history", false);
        Intent intent = new Intent();
        // The target is named by a class-name string, so there is no compile-time check that the
        // activity exists.
        intent.setClassName(mContext, "com.solrino.buyerphone.ui.UiAssessmentResult");
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }
    
    public final static String TAG = "AttentionUtil";
    
    public void handleMessageImpl(Message msg) {
        // The dialog is closed for every message, whether it is an error code or the 13035 reply.
        cancelLoadingDialog();
        switch (msg.what) {
            case 10001:
                ToastUtil.showToast(mContext.getString(R.string.us_error_network_tip));
                break;

            case 10002:
                ToastUtil.showToast(mContext.getString(R.string.us_error_address_tip));
                break;

            case 10003:
                ToastUtil.showToast(mContext.getString(R.string.us_error_network_tip));
                break;

            case 10004:
                ToastUtil.showToast(mContext.getString(R.string.us_error_network_timeout_tip));
                break;

            default:
                break;
        }

        if (msg.obj != null) {
            LogUtil.e(TAG, "请求完成obj不为空resp=" + new String((byte[]) msg.obj));
        }
        // For 13035, msg.obj must be a non-null byte[] holding the response body. It is decoded
        // with the platform default charset.
        if(msg.what == 13035){
            msgCurve(new String((byte[])msg.obj));
        }
    }
    
}
