package com.dortefen.lego.clientlog;

import android.content.Context;

import com.dortefen.lego.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 外部通过这里进行配置：初始化、log开关与打印方式、存储路径、hook扩展。
 */
public class Lego {

    private final static Lego INSTANCE = new Lego();

    private final static AtomicReference<Map<String, String>> sHeaderMap = new AtomicReference<Map<String, String>>();

    private final static AtomicReference<String> sDir = new AtomicReference<String>();

    /**
     * 进行log统计的通用参数配置，必须有初始化。
     * @param context
     * @param appid app的唯一识别码
     * @param produceid 平台或者编号
     * @param channel app渠道id
     * @param deviceid 设备独立识别码
     * @param softVersion 版本号
     * @return
     */
    public static Lego init(Context context, String appid, String produceid, String channel, String deviceid, String softVersion) {
        // Only the first init stores the header values and starts the alarm and the "connect" log.
        // Later calls just log an error and keep the first values.
        if (sHeaderMap.compareAndSet(null, new HashMap<String, String>())) {
            Map<String, String> headerMap = sHeaderMap.get();
            headerMap.put("lego_appid", appid);
            headerMap.put("lego_productorid", produceid);
            headerMap.put("lego_channelid", channel);
            headerMap.put("lego_devid", deviceid);
            headerMap.put("lego_version", softVersion);
            LegoClientLog.startForceAlarmObserv(context);
            LegoClientLog.writeClientLog(context, "main", "connect", null, true);
        } else {
            Logger.e("Lego", "Lego has init  !!!!!!!!!!!!");
        }
        return INSTANCE;
    }

    /**
     * 配置log文件存储路径。不设置则使用默认路径。
     * @param dir 用于路径前缀
     * @return
     */
    public static Lego setStoreDir(String dir) {
        // The first non-null call wins. If getStoreDir has already filled in the default, a later
        // setStoreDir call is ignored, so call it before any logging.
        if (!sDir.compareAndSet(null, dir)) {
            Logger.e("Lego", "Lego has init  !!!!!!!!!!!!");
        }
        return INSTANCE;
    }

    /**
     * 配置log统计的参数扩展hook。
     * @param hook
     * @return
     */
    public static Lego registerHook(ActionLogHook hook) {
        LegoPlugin.registerHook(hook);
        return INSTANCE;
    }
    /**
     * 配置上传文件的网络hook。
     * @param hook
     * @return
     */
    public static Lego registerNetworkHook(AbsLegoNetworkHook hook) {
        LegoPlugin.registerNetworkHook(hook);
        return INSTANCE;
    }

    /**
     * 配置打印log开关。
     * @param isAllLogOpen
     * @param isLOGOpen
     * @return
     */
    public static Lego setLoggerEnable(boolean isAllLogOpen, boolean isLOGOpen) {
        Logger.setEnable(isAllLogOpen, isLOGOpen);
        return INSTANCE;
    }

    /**
     * 设置log打印的tag。
     * @param tag
     * @return
     */
    public static Lego setLoggerTag(String tag) {
        Logger.setTag(tag);
        return INSTANCE;
    }

    /**
     * 设置自定义的log打印实现。
     * @param loggerInterface
     * @return
     */
    public static Lego setLoggerInterface(Logger.LoggerInterface loggerInterface) {
        Logger.setLoggerInterface(loggerInterface);
        return INSTANCE;
    }

    /**
     * If this is called before init, it returns an empty map without storing it, so a later
     * init still stores the header values.
     */
    public static Map getHeader() {
        Map<String, String> headerMap = sHeaderMap.get();
        if (headerMap == null) {
            return new HashMap<String, String>();
        }
        return headerMap;
    }

    public static String getStoreDir(Context context) {
        if (sDir.get() == null) {
            // The default path is the app's files directory plus "/lego", for example
            // "/data/data/<pkg>/files/lego".
            sDir.compareAndSet(null, context.getFilesDir().getAbsolutePath() + File.separator + "lego");
        }
        return sDir.get();
    }
}
