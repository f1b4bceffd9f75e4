/*
 * Obtains the device's coordinates from two sources at once, the Baidu location client and the
 * platform LocationManager through LocationUtils, and turns them into city, area and buss details
 * through an HTTP lookup. init must run before getLocation for the Baidu path to be used. Both
 * paths feed setLocation, which saves changed coordinates and then calls request58LocationInfo.
 * Results reach the registered OnLocationListener only through callbackHandler, so onSuccess and
 * onFailure run on the Looper of the thread that built the instance. The last coordinates and the
 * last lookup result are shared across calls and are also kept in SharedPreferences.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.vo.LocationInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.wblog.WLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMLocaltionService {

    /**
     * Created on the first getInstance call, and later calls return the same object; the public
     * constructor can still create separate instances.
     */
    private static IMLocaltionService instance;

    private final String TAG = IMLocaltionService.class.getSimpleName();

    private LocationClient mLocationClient = null;

    private MyBDLocationListener mMyLocationListener;

    private OnLocationListener mCallback;

    /**
     * Coordinates in bd09ll from whichever source reported last. They start from the pair saved by
     * setLocation, or 0 when none is saved, and new fixes are compared against them.
     */
    private double mLatitude = 0; // 纬度
    private double mLongtitude = 0; // 经度

    private Context mContext;

    /**
     * Result of the last successful lookup. request58LocationInfo reuses it when the coordinates
     * have not changed, and the handler passes it to onSuccess.
     */
    private LocationInfo mLastLocationInfo;

    public static IMLocaltionService getInstance() {
        if (instance == null) {
            instance = new IMLocaltionService();
        }
        return instance;
    }

    /**
     * 获取上一次的定位
     */
    public IMLocaltionService() {
        // setLocation stores these values as "" + double, so Double.valueOf reads them back
        // exactly; the default "0.0" gives 0 when nothing is saved.
        mLatitude = Double.valueOf(SharedPreferencesUtil.getInstance(
                App.getApp().getApplicationContext()).getString("locate_last_lat", "0.0"));
        mLongtitude = Double.valueOf(SharedPreferencesUtil.getInstance(
                App.getApp().getApplicationContext()).getString("locate_last_lon", "0.0"));
    }

    public void init(Context ctx) {
        mContext = App.getApp();
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        mMyLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setOpenGps(false);
        option.setNeedDeviceDirect(false);
        option.setProdName(mContext.getPackageName());
        option.setCoorType("bd09ll");
        // A 500 ms scan span asks for repeated fixes, but MyBDLocationListener stops the client
        // after the first one, so each startLocation yields a single Baidu result.
        option.setScanSpan(500);
        mLocationClient.setLocOption(option);
    }

    public void getLocation(OnLocationListener callback) {

        // A null callback returns before any work starts, so neither source is queried.
        if (callback == null) {
            return;
        }
        // Only one callback is held, so a second getLocation replaces the first, which then
        // receives nothing more.
        mCallback = callback;
        // startLocation triggers the Baidu client and LocationUtils then registers a platform
        // listener, so one call can produce two setLocation passes and two callback messages.
        startLocation();

        // The current activity serves as the context for the platform permission checks and
        // LocationManager, and the same context is used to unregister.
        final Context context = ActivityLifecycler.getInstance().getCurrentActivity();

        LocationUtils.getInstance().getLocation(context, new LocationListener() {
            @Override public void onLocationChanged(Location location) {

                // Only coordinates are copied; they are converted from WGS84 to bd09ll so they
                // match the values the Baidu client reports.
                BDLocation bdLocation = new BDLocation();
                bdLocation.setLongitude(location.getLongitude());
                bdLocation.setLatitude(location.getLatitude());
                BDLocation gcjLocation = LocationClient.getBDLocationInCoorType(bdLocation,
                        BDLocation.BDLOCATION_WGS84_TO_GCJ02);

                setLocation(LocationClient.getBDLocationInCoorType(gcjLocation,
                        BDLocation.BDLOCATION_GCJ02_TO_BD09LL));
                // LocationUtils.getLocation can call this synchronously with a cached fix right
                // after registering, so this also removes the updates it has just requested; at
                // most one platform fix is used per call.
                LocationUtils.unRegisterListener(context);
            }

            @Override public void onStatusChanged(String provider, int status, Bundle extras) {
                // Status and provider-enabled events unregister without reporting, so after them
                // no platform fix is reported for this call.
                WLog.e("LocationListener", "onStatusChanged");
                LocationUtils.unRegisterListener(context);
            }

            @Override public void onProviderEnabled(String provider) {
                WLog.e("LocationListener", "onProviderEnabled");
                LocationUtils.unRegisterListener(context);
            }

            @Override public void onProviderDisabled(String provider) {
                WLog.e("LocationListener", "onProviderDisabled");
                // A disabled provider reports FAIL_INFO (9), not FAIL_GPS.
                invokeCallback(FAIL_INFO);
                LocationUtils.unRegisterListener(context);
            }
        });

    }

    /**
     * Once mCallback is null, the handler drops pending messages. Location requests already
     * started still run and still update the stored coordinates.
     */
    public void unRegister() {
        mCallback = null;
    }

    private void startLocation() {
        // Without init the client is null, and only the platform path can deliver a result.
        if (mLocationClient != null) {
            // start runs on first use or after onReceiveLocation has stopped the client;
            // requestLocation asks a running client for a fresh fix.
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
            } else {
                mLocationClient.requestLocation();
            }
        }
    }

    class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Stopping here limits each start to one fix; the next startLocation starts the client
            // again.
            mLocationClient.stop();
            setLocation(location);
        }
    }

    /**
     * Saves and logs the coordinates only when either one differs from the stored pair, but always
     * goes on to the lookup. For example, stored 31.2/121.4 and a new fix of 31.2/121.4 skip the
     * writes and go straight to request58LocationInfo. A null location reports FAIL_GPS (0).
     */
    private void setLocation(BDLocation location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();

            if (lat != mLatitude || lng != mLongtitude) {
                mLatitude = lat;
                mLongtitude = lng;

                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_last_lat", "" + mLatitude);
                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_last_lon", "" + mLongtitude);

                Logger.d(TAG, "自动定位获取数据:", mLatitude, mLongtitude);

                Logger.trace(CommonReportLogData.GEO_LOCATION_INFO, "",
                        "longitude", "" + mLongtitude,
                        "latitude", "" + mLatitude);
            }

            // This runs even when the coordinates are unchanged; request58LocationInfo decides
            // whether a network call is needed.
            request58LocationInfo();
        } else {
            invokeCallback(FAIL_GPS);
        }
    }

    /**
     * On success, fills a LocationInfo from the city, area and buss arrays of the response's
     * result object, reading each array as id, code and name at indexes 0, 1 and 2.
     */
    private void request58LocationInfo() {
        /**
         * 如果检测到当前位置没有变化，不再继续请求
         */
        if (mLastLocationInfo != null
                && mLastLocationInfo.getLatitude() == mLatitude
                && mLastLocationInfo.getLongtitude() == mLongtitude) {
            invokeCallback(SUCCESS);
            return;
        }

        // The path puts longitude first, then latitude.
        String url = "https://geo.carservice.example/api/map/zbForBang/" + mLongtitude + "/" + mLatitude;
        CarHttpClient.getInstance().get(url, new HashMap(), new JsonCallback<String>() {

            @Override public void onError(int id, Exception e) {
                // A network error reports FAIL_INFO (9) and leaves mLastLocationInfo at its
                // previous value.
                invokeCallback(FAIL_INFO);
            }

            @Override public void onResponse(String response) {

                final LocationInfo info = new LocationInfo();
                // The coordinates are read from the fields when the response arrives, not when the
                // request was sent.
                info.setLatitude(mLatitude);
                info.setLongtitude(mLongtitude);

                try {
                    JSONObject result = new JSONObject(response);
                    JSONObject resultObj = result.getJSONObject("result");
                    // optJSONArray returns null for a missing key, so the next optString call
                    // throws and the catch reports FAIL_INFO. A short array instead yields "" for
                    // the missing indexes.
                    JSONArray cityArray = resultObj.optJSONArray("city");
                    info.setCityId(cityArray.optString(0));
                    info.setCityCode(cityArray.optString(1));
                    info.setCityName(cityArray.optString(2));

                    JSONArray areaArray = resultObj.optJSONArray("area");
                    info.setAreaId(areaArray.optString(0));
                    info.setAreaCode(areaArray.optString(1));
                    info.setAreaName(areaArray.optString(2));

                    JSONArray bussArray = resultObj.optJSONArray("buss");
                    info.setBussId(bussArray.optString(0));
                    info.setBussCode(bussArray.optString(1));
                    info.setBussName(bussArray.optString(2));

                    // This is assigned before the SUCCESS message is sent, and the handler reads
                    // the field when it handles the message.
                    mLastLocationInfo = info;
                    invokeCallback(SUCCESS);
                } catch (Exception e) {
                    // 返回数据失败
                    invokeCallback(FAIL_INFO);
                    // Returning here means a failed parse leaves the saved city, district and buss
                    // preferences untouched; they are written only after a successful parse.
                    return;
                }

                // 定位成功后，写到本地共享文件
                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_city", info.getCityName());
                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_city_id", info.getCityId());
                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_district", info.getAreaName());
                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_district_id", info.getAreaId());
                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_buss", info.getBussName());
                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_buss_id", info.getBussId());
                SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                        .setString("locate_info", JSON.toJSONString(info));
            }
        });
    }

    /**
     * These are the codes passed to invokeCallback. FAIL_GPS is sent when the Baidu client
     * delivers a null location, and FAIL_INFO when the lookup fails or a provider is disabled;
     * SUCCESS goes to onSuccess, never to onFailure.
     */
    private static final int FAIL_GPS = 0;
    private final int SUCCESS = 1;
    private final int FAIL_INFO = 9;

    @SuppressLint("HandlerLeak")
    private final Handler callbackHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive after unRegister are dropped. SUCCESS passes mLastLocationInfo
            // as it stands when the message is handled.
            if (mCallback != null && msg != null) {
                if (msg.what == SUCCESS) {
                    mCallback.onSuccess(mLastLocationInfo);
                } else {
                    mCallback.onFailure(msg.what);
                }
            }
        }
    };

    /**
     * The Message is taken from the handler's pool and queued, so the callback never runs inside
     * the location or HTTP callback that triggered it.
     */
    private void invokeCallback(int code) {
        Message msg = callbackHandler.obtainMessage();
        msg.what = code;
        msg.sendToTarget();
    }

    /**
     * onFailure receives either FAIL_GPS (0) or FAIL_INFO (9).
     */
    public interface OnLocationListener {

        void onSuccess(LocationInfo location);

        void onFailure(int errorCode);
    }

    public double getmLatitude() {
        return mLatitude;
    }

    /**
     * These setters change only the in-memory pair and write nothing to preferences. They still
     * affect the change check in setLocation and the reuse check in request58LocationInfo.
     */
    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongtitude() {
        return mLongtitude;
    }

    public void setmLongtitude(double mLongtitude) {
        this.mLongtitude = mLongtitude;
    }

    public LocationInfo getmLastLocationInfo() {
        return mLastLocationInfo;
    }

    /**
     * Replacing this changes whether the next lookup with unchanged coordinates is skipped.
     */
    public void setmLastLocationInfo(LocationInfo mLastLocationInfo) {
        this.mLastLocationInfo = mLastLocationInfo;
    }
}
