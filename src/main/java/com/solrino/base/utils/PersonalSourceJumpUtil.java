/*
 * Decides which tab of the personal cars screen to open by chaining two network calls. jump posts
 * the user's phone number to a registration-status endpoint. A zero status carries the returned
 * tvaId into a second request sent as JSON. A positive count from that request opens tab 0, while
 * any other status, a zero count or a failed request opens tab 1. Navigation goes through ARouter
 * to the same route, and only the tab extra differs.
 */
package com.solrino.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.AccountManager;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.pojo.ActionWitchPageBean;
import com.solrino.base.pojo.AuctionWeatherRegisterBean;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.HttpHelper;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

public class PersonalSourceJumpUtil {

    /**
     * Each call returns a fresh instance, which then serves as the tag of the requests it sends.
     */
    public static PersonalSourceJumpUtil newInstance() {
        return new PersonalSourceJumpUtil();
    }

    private PersonalSourceJumpUtil() {
    }

    public void jump(Context context) {
        weatherRegister(context);
    }

    private void weatherRegister(Context context) {
        HashMap<String, String> params = new HashMap<>();
        // The phone number is read from the signed-in account, so account data with user info must
        // already be loaded before jump is called.
        params.put("vendorUserMobilephone", getPhone());
        // Headers are derived from the same params map, and the loading indicator is off, so this
        // check runs without visible progress.
        HttpRequest request = new HttpRequest.Builder()
                .setMethod(2)
                .setUrl(ApiConstants.Urls.WEATHER_REGISTER)
                .setRequestCode(16031)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setTag(this)
                .setShowLoading(false)
                .setResultClass(AuctionWeatherRegisterBean.class)
                .build();
        HttpHelper.getInstance().post(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean response, int requestCode) {
                AuctionWeatherRegisterBean auctionWeatherRegisterBean = (AuctionWeatherRegisterBean) response.getData();
                // Status 0 moves on to the second check with the user's tvaId; every other status
                // goes straight to tab 1.
                if (auctionWeatherRegisterBean.getStatus() == 0) {
                    goToWitchPage(auctionWeatherRegisterBean.getUserInfo().getTvaId());
                } else {
                    goToLimited();
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg, int requestCode) {
                // On failure the user still lands on tab 1 and then sees the error message as a
                // toast.
                goToLimited();
                ToastUtil.showToast(errorMsg);
            }

            // Left empty, so an invalid session triggers no navigation at all.
            @Override
            public void onSessionInvalid(String errorMsg, int requestCode) {

            }
        });
    }

    private void goToWitchPage(String tvaId) {
        Log.e("gotowitchpage", tvaId);
        HashMap<String, String> params = new HashMap<>();
        params.put("tvaId", tvaId);
        // Header entries are merged into the params, and the headers set below are then computed
        // from that merged map.
        params.putAll(HeaderUtil.getHeaders(params));
        HttpRequest request = new HttpRequest.Builder()
                .setMethod(2)
                .setUrl(ApiConstants.Urls.WITCH_PAGE)
                .setRequestCode(16031)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setTag(this)
                .setShowLoading(false)
                .setResultClass(ActionWitchPageBean.class)
                .build();
        // Unlike the first call, this request goes out through postJson.
        HttpHelper.getInstance().postJson(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean response, int requestCode) {
                Log.e("gotowitchpage", response.toString());
                ActionWitchPageBean actionWitchPageBean = (ActionWitchPageBean) response.getData();
                // A count above zero opens tab 0; a zero or negative count opens tab 1.
                if (actionWitchPageBean.getCount() > 0) {
                    goToPersonal();
                } else {
                    goToLimited();
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg, int requestCode) {
                goToLimited();
                ToastUtil.showToast(errorMsg);
            }

            @Override
            public void onSessionInvalid(String errorMsg, int requestCode) {

            }
        });
    }

    private void goToPersonal() {
        Bundle bundle = new Bundle();
        // Tab 0 is the target only when both checks pass; goToLimited differs only by using tab 1.
        bundle.putInt("tab", 0);
        ARouter.getInstance().build("/Home/PersonalCars").with(bundle).navigation();
    }

    private void goToLimited() {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 1);
        ARouter.getInstance().build("/Home/PersonalCars").with(bundle).navigation();
    }

    private static String getPhone() {
        return AccountManager.getInstance().getAccountData().getUserInfo().getPhoneNumber();
    }
}
