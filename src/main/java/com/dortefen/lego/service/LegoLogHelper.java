package com.dortefen.lego.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dortefen.lego.clientlog.ISendResult;
import com.dortefen.lego.clientlog.Lego;
import com.dortefen.lego.clientlog.LegoPlugin;
import com.dortefen.lego.clientlog.ReportManager;
import com.dortefen.lego.constant.LegoConstant;
import com.dortefen.lego.utils.DeviceUtils;
import com.dortefen.lego.utils.FileUtils;
import com.dortefen.lego.utils.Logger;
import com.dortefen.lego.utils.NetUtils;
import com.dortefen.lego.utils.SharePersistentUtils;
import com.dortefen.lego.utils.StringUtils;
import com.dortefen.lego.utils.ZipDecompression;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegoLogHelper {

    private static final String TAG = Logger.makeLogTag(LegoLogHelper.class);

    private static final int MARK_OPEN_CLIENT_HAS = 1;

    private static final int MARK_CLIENT_HAS = MARK_OPEN_CLIENT_HAS << 1;

    private static final int MARK_CLIENT_NULL = 0;

    private static final String LOG_EMPTY_VALUE = "-";

    private static final String LOG_SPLIT = "\u0001";

    private static final String LOG_VERSION = "v1.0.0";

    private static final String LOG_CODE = "2,7_lego";

    private static final String CLIENT_IP = "58IPv4ht";

    /**
     * send lego's log
     *
     * @param context
     */
    public static void sendLog(Context context) {
        Logger.d(TAG, "@s@ startservice  LegoSendAndWriteService ");
        Intent intent = new Intent(context, LegoSendAndWriteService.class);
        intent.putExtra("action_name", "actionlog_send_process");
        ReportManager.startService(context, intent);
    }

    /**
     * send clientSource's log
     *
     * @param context
     */

    public static void sendLegoLog(Context context) {
        Logger.d(TAG, "@s@ sendLegoLog ");
        if (!NetUtils.isConnect(context)) {
            Logger.d(TAG, "@s@ sendLegoLog isn't Connect ");
        } else {
            String storeDir = Lego.getStoreDir(context);
            String legoLogSourceFilePathOpenClient = storeDir + "/openclient.txt";
            String legoLogDirOpenClient = storeDir + LegoConstant.LegoLog.LEGO_OEPNCLIENT_DIR_PATH;
            String legoLogZipPathOpenClient = storeDir + "/openclient.zip";
            String legoSendUrlOpenClient = "https://api.lego.example/v1/blood";
            String legoLogSourceFilePath = storeDir + "/marking.txt";
            String legoLogDir = storeDir + LegoConstant.LegoLog.LEGO_NORMAL_DIR_PATH;
            String legoLogZipPath = storeDir + "/marking.zip";
            String legoSendUrl = "https://api.lego.example/v1/coke";
            sendLegoLog(context,
                        legoLogSourceFilePathOpenClient,
                        legoLogDirOpenClient,
                        legoLogZipPathOpenClient,
                        legoSendUrlOpenClient,
                        MARK_OPEN_CLIENT_HAS);
            sendLegoLog(context,
                        legoLogSourceFilePath,
                        legoLogDir,
                        legoLogZipPath,
                        legoSendUrl,
                        MARK_CLIENT_HAS);
        }
    }

    /**
     * Send File Log Method
     *
     * @param logSourceFile
     * @param dir
     */
    private static void sendLegoLog(final Context context,
                                    String logSourceFile,
                                    final String dir,
                                    final String zipdir,
                                    String url,
                                    final int mark) {
        Logger.d(TAG, "@s@ sendLegoLog sourceDir = %s ; logDir = %s ; zipDir = %s ; url = %s ", logSourceFile,
                 dir, zipdir, url);
        FileUtils.createDir(dir);
        File sourcefile = new File(logSourceFile);
        if (sourcefile != null && sourcefile.exists()) {
            Logger.d(TAG, "@s@ sendLegoLog file rename");
            sourcefile.renameTo(new File(dir + File.separator + System.currentTimeMillis() + ".txt"));
        } else {
            Logger.d(TAG, "@s@ sendLegoLog no LogSourceFile");
        }
        if (FileUtils.isEmpty(dir)) {
            Logger.d(TAG, "sendLegoLog isEmpty ");
            saveHaveLog(context, false, mark);
        } else {
            FileUtils.delete(zipdir);
            try {
                Logger.d(TAG, "@s@ sendLegoLog zip file");
                ZipDecompression.zipCompressionDirectory(dir + File.separator, zipdir);
            } catch (Exception e) {
                Logger.e(e, TAG, "@s@ sendLegoLog zip file");
            }
            Logger.d(TAG, "@s@ sendLegoLog zip send");
            LegoPlugin.getNetworkHook().doSendFileToServer(url,
                                           "logfile",
                                           zipdir,
                                           null,
                                           getHeader(context),
                                           new ISendResult() {

                                               @Override
                                               public void onResult(String result) {
                                                   boolean isSend = SendResultParser.parse(result);
                                                   if (isSend) {
                                                       Logger.d(TAG, "@s@ sendLegoLog zip send successful");
                                                       boolean zipfiledete = FileUtils.delete(zipdir);
                                                       Logger.d(TAG, "@s@ sendLegoLog success zipfile delete : %s",
                                                                zipfiledete);
                                                       boolean filedete = FileUtils.delete(dir);
                                                       Logger.d(TAG, "sendLegoLog success fileDelete delete: %s",
                                                                filedete);
                                                       LegoLogHelper.saveHaveLog(context, false, mark);
                                                       LegoLogHelper.saveSendTime(context);
                                                   } else {
                                                       LegoLogHelper.saveHaveLog(context, true, mark);
                                                       Logger.d(TAG, "@s@ ssendLegoLog failed");
                                                       boolean zipfiledete = FileUtils.delete(zipdir);
                                                       Logger.d(TAG, "@s@ sendLegoLog failed zipfile delete:"
                                                               + zipfiledete);
                                                   }
                                               }
                                           });
        }
    }

    /**
     * get Header
     *
     * @param context
     * @return
     */
    private static Map<String, String> getHeader(Context context) {
        String key = "";
        Map<String, String> result = new HashMap<String, String>();
        String ua = StringUtils.nvlWithEncode(android.os.Build.MODEL);
        String os = "android";
        String osv = StringUtils.nvlWithEncode(android.os.Build.VERSION.RELEASE);
        String brand = android.os.Build.BRAND;
        String mac = DeviceUtils.getMacAddress(context);
        String apn = NetUtils.getNetType(context);
        apn = StringUtils.nvlWithEncode(apn);
        String resolution = DeviceUtils.getDisplay(context);
        result.put("lego_resolution", resolution);
        result.put("lego_ua", ua);
        result.put("lego_os", os);
        result.put("lego_osv", osv);
        result.put("lego_ak47", key);
        result.put("lego_brand", brand);
        result.put("lego_mac", mac);
        result.put("lego_apn", apn);
        result.put("lego_clienttime", System.currentTimeMillis() + "");
        result.put("f", "58");
        result.putAll(Lego.getHeader());
        LegoPlugin.getHook().dealHeaderOnService(result);
        return result;
    }

    /**
     * write LegoLog LEGO
     *
     * @param context
     * @param logintent
     */
    public static void writeLegoLog(final Context context, final Intent logintent) {
        Logger.d(TAG, "@W@ writeLegoLog ");
        String pageType = StringUtils.parseString(logintent.getStringExtra("actionlog_pagetype"));
        String actionType = StringUtils.parseString(logintent.getStringExtra("actionlog_actiontype"));
        String cate = StringUtils.parseString(logintent.getStringExtra("lego_cateid"));
        String dataPool = StringUtils.parseString(logintent.getStringExtra("actionlog_datapool"));
        boolean isopenclient = logintent.getBooleanExtra("lego_isopenclient", false);
        dataPool = hookDatapool(dataPool);
        Map<String, String> paramMap = hookCommonParams();
        String cookid = paramMap.get("cookie_id");
        String userid = paramMap.get("user_id");
        String city = paramMap.get("lego_cityid");
        String backup = paramMap.get("backup");
        String source = paramMap.get("sourse");
        String idpool = paramMap.get("idpool");
        StringBuffer sb = new StringBuffer();
        sb.append(StringUtils.parseString(cookid))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(userid))
                .append(LOG_SPLIT)
                        // IP
                .append(CLIENT_IP)
                .append(LOG_SPLIT)
                .append(LOG_CODE)
                .append(LOG_SPLIT)
                .append(LOG_VERSION)
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(String.valueOf(System.currentTimeMillis())))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(cate))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(city))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(backup))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(pageType))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(actionType))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(source))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(idpool))
                .append(LOG_SPLIT)
                .append(StringUtils.parseString(dataPool));
        String content = sb.toString().trim();
        Logger.da(TAG, "@W@ writeLegoLog content** " + content);
        writeLogToFile(context, content, isopenclient);
        boolean isHasLog = isHaveLog(context);
        Logger.d(TAG, "@W@ writeLegoLog isHaveLog %b ", isHasLog);
        saveHaveLog(context, true, isopenclient ? MARK_OPEN_CLIENT_HAS : MARK_CLIENT_HAS);
        if (!isHasLog) {
            Logger.d(TAG, "@W@ writeLegoLog %s ", " no log & start alarm ");
            ReportManager.startDelayActionLogObserv(context);
        } else {
            if (isOverTime(context)) {
                Logger.d(TAG, "@W@ writeLegoLog isOverTime & start sendlog ");
                ReportManager.startSendLog(context);
            }
        }
    }

    /**
     * write LegoLog to file
     *
     * @param context
     */
    private static void writeLogToFile(Context context, String content, boolean isOpenclient) {
        boolean isEmpty = TextUtils.isEmpty(content);
        try {
            if (!isEmpty) {
                String logDir = Lego.getStoreDir(context);
                File filedir = new File(logDir);
                if (!filedir.exists()) {
                    filedir.mkdirs();
                    Logger.d(TAG, "@W@ writeLogToFile logDir mkdirs");
                }
                String filepath = "";
                if (isOpenclient) {
                    filepath = logDir + "/openclient.txt";
                } else {
                    filepath = logDir + "/marking.txt";
                }
                String c = URLEncoder.encode(content, "utf-8");
                StringBuffer src = new StringBuffer();
                src.append(c).append("\r\n");
                Logger.i(TAG, "@W@ writeLogToFile isOpenclient %b ", isOpenclient);
                FileUtils.saveContentToFile(filepath, src.toString());
                Logger.i(TAG, "@W@ writeLogToFile success isOpenclient %b ", isOpenclient);
            }
        } catch (IOException e) {
            Logger.e(e, TAG, "@W@ writeLogToFile IOException");
        }
    }

    /**
     * hook Datapool
     *
     * @param datapool
     * @return
     */
    private static String hookDatapool(String datapool) {
        Logger.d(TAG, "@W@ hookDatapool ");
        JSONObject jo = null;
        if (TextUtils.isEmpty(datapool)) {
            jo = new JSONObject();
        } else {
            try {
                jo = new JSONObject(datapool);
            } catch (JSONException e) {
                jo = new JSONObject();
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        LegoPlugin.getHook().dealDatapoolMapOnService(map);
        for (String key : map.keySet()) {
            try {
                jo.put(key, map.get(key));
            } catch (JSONException e) {
            }
        }
        return jo.toString();
    }

    /**
     * hook common params
     *
     * @return
     */
    private static Map<String, String> hookCommonParams() {
        Logger.d(TAG, "@W@ hookCommonParams ");
        Map<String, String> map = new HashMap<String, String>();
        LegoPlugin.getHook().dealCommonParamOnService(map);
        return map;
    }

    /**
     * save Have Log
     *
     * @param context
     * @param isHas
     */
    public static void saveHaveLog(Context context, boolean isHas, int mark) {
        int v = SharePersistentUtils.getInt(context, "actionlog_haslog");
        if (isHas) {
            v = v | mark;
        } else {
            v = v & ~mark;
        }
        SharePersistentUtils.saveInt(context, "actionlog_haslog", v);
    }

    public static boolean isHaveOpenLog(Context context) {
        return isHaveLog(context, MARK_OPEN_CLIENT_HAS);
    }

    public static boolean isHaveComLog(Context context) {
        return isHaveLog(context, MARK_CLIENT_HAS);
    }

    private static boolean isHaveLog(Context context, int mark) {
        int hasmark = SharePersistentUtils.getInt(context, "actionlog_haslog");
        boolean isHas = ((hasmark & mark) == mark);
        return isHas;
    }

    public static boolean isHaveLog(Context context) {
        int v = SharePersistentUtils.getInt(context, "actionlog_haslog");
        boolean isHas = v > MARK_CLIENT_NULL;
        return isHas;
    }

    /**
     * send is overtime
     *
     * @param context
     * @return
     */
    public static boolean isOverTime(Context context) {
        long sendtime = getSendTime(context);
        Logger.d(TAG, "sendtime %s ", sendtime);
        return (System.currentTimeMillis() - sendtime) > 120000L;
    }

    /**
     * send time
     *
     * @return
     */
    public static long getSendTime(Context context) {
        return SharePersistentUtils.getLong(context, "actionlog_sendlog_time");
    }

    /**
     * send time
     *
     * @param context
     */
    public static void saveSendTime(Context context) {
        SharePersistentUtils.saveLong(context, "actionlog_sendlog_time", System.currentTimeMillis());
    }

}
