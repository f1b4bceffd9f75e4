/*
 * Many convenience overloads funnel into writeWC, which fills in defaults and lets the registered
 * hook add fields. It then serializes the data map to JSON and passes everything to
 * LegoSendAndWriteService through an explicit intent. Overloads without a category pass "-", and
 * overloads without isOpenClient pass false. The remaining methods forward to ReportManager, which
 * drives the report strategy service.
 */
package com.dortefen.lego.clientlog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.lego.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LegoClientLog {

    private static final String TAG = Logger.makeLogTag(LegoClientLog.class);

    /**
     * Placeholder category written when the caller supplies none.
     */
    private static final String LOG_EMPTY_VALUE = "-";

    /**
     * @param context
     * @param pageType   页面分类
     * @param actionType 页面事件分类
     * @param dataMap    业务所需要的字段
     * @param isOpenClient
     */
    public static void writeClientLog(Context context, String pageType, String actionType, Map<String, String> dataMap, boolean isOpenClient) {
        writeClientLogWC(context, pageType, actionType, LOG_EMPTY_VALUE, dataMap, isOpenClient);
    }

    public static void writeClientLogWC(Context context, String pageType, String actionType, String cate, Map<String, String> dataMap, boolean isOpenClient) {
        writeWC(context, pageType, actionType, cate, dataMap, isOpenClient);
    }

    public static void writeClientLog(Context context, String pageType, String actionType, String paramValue) {
        // For example, writeClientLog(ctx, "p", "a", "x") reaches writeWC with cate "-", data
        // {"param":"x"} and isOpenClient false.
        writeClientLogWC(context, pageType, actionType, LOG_EMPTY_VALUE, paramValue);
    }

    public static void writeClientLogWC(Context context, String pageType, String actionType, String cate, String paramValue) {
        // Unlike the HashMap overload below, this stores "param" even when paramValue is empty or
        // null.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("param", paramValue);
        writeClientLogWC(context, pageType, actionType, cate, dataMap);
    }

    public static void writeClientLog(Context context, String pageType, String actionType, String paramValue, HashMap<String, String> dataMap) {
        writeClientLogWC(context, pageType, actionType, LOG_EMPTY_VALUE, paramValue, dataMap);
    }

    public static void writeClientLogWC(Context context, String pageType, String actionType, String cate, String paramValue, HashMap<String, String> dataMap) {
        if (dataMap == null) {
            dataMap = new HashMap<String, String>();
        }
        // An empty or null paramValue leaves any existing "param" entry alone; a non-null map
        // passed by the caller is modified in place.
        if (!TextUtils.isEmpty(paramValue))
            dataMap.put("param", paramValue);
        writeClientLogWC(context, pageType, actionType, cate, dataMap);
    }

    public static void writeClientLog(Context context, String pageType, String actionType, Map<String, String> dataMap) {
        writeClientLogWC(context, pageType, actionType, LOG_EMPTY_VALUE, dataMap, false);
    }

    public static void writeClientLogWC(Context context, String pageType, String actionType, String cate, Map<String, String> dataMap) {
        writeClientLogWC(context, pageType, actionType, cate, dataMap, false);
    }

    public static void writeClientLog(Context context, String pageType, String actionType) {
        // The two nulls resolve to the String/HashMap overload, which replaces the null map and
        // skips the empty param, so writeWC receives an empty map.
        writeClientLogWC(context, pageType, actionType, LOG_EMPTY_VALUE, null, null);
    }

    public static void writeClientLogWC(Context context, String pageType, String actionType, String cate) {
        writeClientLogWC(context, pageType, actionType, cate, null, null);
    }

    public static void write(Context context, String pageType, String actionType, Map<String, String> dataMap, boolean isOpenClient) {
        writeWC(context, pageType, actionType, LOG_EMPTY_VALUE, dataMap, isOpenClient);
    }

    public static void writeWC(Context context, String pageType, String actionType, String cate, Map<String, String> dataMap, boolean isOpenClient) {
        Logger.d(TAG, "writeLog startService");

        // A non-null map is required so the hook below can add entries to it.
        if (dataMap == null) {
            dataMap = new HashMap<String, String>();
        }
        //额外加入公共参数
        LegoPlugin.getHook().dealDatapoolMapOnStart(dataMap);
        Intent intent = new Intent();
        // setClassName with a Context targets the service by class name inside the context's own
        // package.
        intent.setClassName(context, "com.dortefen.lego.service.LegoSendAndWriteService");
        intent.putExtra("actionlog_pagetype", pageType);
        intent.putExtra("actionlog_actiontype", actionType);
        intent.putExtra("lego_cateid", cate);
        // An empty map is sent as "" rather than "{}"; a map such as {"param":"x"} is sent as that
        // JSON text.
        intent.putExtra("actionlog_datapool", dataMap == null || dataMap.isEmpty() ? "" : new JSONObject(dataMap).toString());
        intent.putExtra("lego_isopenclient", isOpenClient);
        intent.putExtra("action_name", "actionlog_write_bundle");
        // Uses the wrapper that catches and logs start failures, so a failed write never throws to
        // the caller.
        ReportManager.startService(context, intent);
    }


    public static void startForceSendAndCanelAlarmObserv(Context context) {
        ReportManager.startForceSendAndCanelAlarmObserv(context);
    }

    /**
     * The source value travels as an extra alongside state 11.
     */
    public static void startActionLogObserv(Context context, int source) {
        ReportManager.startActionLogObserv(context, source);
    }

    public static void cancelAlarmObserv(Context context) {
        ReportManager.cancelAlarmObserv(context);
    }

    public static void startForceAlarmObserv(Context context) {
        ReportManager.startForceAlarmObserv(context);
    }

    public static void startSendLog(Context context) {
        ReportManager.startSendLog(context);
    }

}
