/*
 * Checks a remote endpoint for a newer app build, then installs an already saved APK or downloads
 * one when asked. The Builder collects the settings, and the constructor resolves the save
 * location, the local version code and the endpoint. It also hands itself to the two listeners so
 * they can call back into it. checkUpdate sends an async request, and the callback validates the
 * reply and stores it in versionInfoBean. The reply is then compared with the local version and
 * routed to the check listener as an error, no update, or an update with a flag saying whether a
 * matching APK is already saved. updateApk reads the stored versionInfoBean, so it only works
 * after a check has succeeded; it forwards any download progress to the download listener.
 */
package com.selvovel.support.appupdate.update;

import android.content.Context;

import com.selvovel.support.appupdate.common.http.XinUpdateHttpHelper;
import com.selvovel.support.appupdate.common.http.bean.VersionInfoBean;
import com.selvovel.support.appupdate.common.http.bean.VersionInfoWrapperBean;
import com.selvovel.support.appupdate.common.http.callback.MyFileCallback;
import com.selvovel.support.appupdate.common.http.callback.VersionCheckCallback;
import com.selvovel.support.appupdate.common.utils.ApkUtils;
import com.selvovel.support.appupdate.common.utils.MyLogUtils;
import com.selvovel.support.appupdate.common.utils.XinUpdateApkHelper;
import com.selvovel.support.appupdate.update.defaultimpl.SimpleApkDownloadListener;
import com.selvovel.support.appupdate.update.defaultimpl.SimpleCheckVersionListener;
import com.selvovel.support.appupdate.update.interfaces.IApkDownloadListener;
import com.selvovel.support.appupdate.update.interfaces.ICheckVersionListener;
import com.selvovel.support.appupdate.update.interfaces.IVersionComparator;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class XinUpdateManager {
    /**
     * Save name and directory are resolved once here; updateApk, downloadApk and the check all use
     * them, so a download lands exactly where the next existence check looks.
     */
    public final String mApkSaveFileName;
    public final String mApkSaveDir;
    private final Context mContext;
    private final boolean mIsDebug;
    private final String mCityId;
    private final String mNb;
    private final String mUpdatePathUrl;
    private final IVersionComparator mIVersionComparator;
    private final int mLocalVersion;
    private final ICheckVersionListener mICheckVersionListener;
    private final IApkDownloadListener mApkDownloadListener;
    /**
     * Written by the check callback and read later by updateApk and downloadApk; versionInfoBean
     * stays null until a reply passes validation.
     */
    private int mServerVersion;
    private VersionInfoBean versionInfoBean;


    private XinUpdateManager(Builder builder) {
        this.mContext = builder.mContext;
        this.mIsDebug = builder.mIsDebug;
        // This is a static flag, so the most recently built manager decides logging for the whole
        // library.
        MyLogUtils.ENABLE_LOG = builder.mEnableLog;
        this.mApkSaveFileName = XinUpdateApkHelper.getApkSavedFileName(mContext);
        this.mApkSaveDir = XinUpdateApkHelper.getApkSavedDir();
        this.mLocalVersion = ApkUtils.getVersionCode(mContext);
        // The debug flag only selects which update endpoint is queried.
        this.mUpdatePathUrl = mIsDebug ? "http://203.0.113.10:8001/api/package" : "https://update.example/api/package";
        this.mCityId = builder.mCityId;
        this.mNb = builder.mNb;
        this.mIVersionComparator = builder.mIVersionComparator;

        // A null listener from the Builder is replaced by the default dialog-based one; the
        // listener then receives this manager so its buttons can call updateApk.
        if (builder.mICheckVersionListener == null) {
            this.mICheckVersionListener = new SimpleCheckVersionListener();
        } else {
            this.mICheckVersionListener = builder.mICheckVersionListener;
        }
        mICheckVersionListener.injectContext(mContext, this);

        // Same fallback for downloads: the default shows a dialog or notification and installs on
        // success.
        if (builder.mApkDownloadListener == null) {
            this.mApkDownloadListener = new SimpleApkDownloadListener();
        } else {
            this.mApkDownloadListener = builder.mApkDownloadListener;
        }
        mApkDownloadListener.injectContext(mContext, this);
    }

    public void checkUpdate() {
        performCheckUpdate();
    }

    private void performCheckUpdate() {
        // The request parameters are built from the context plus the optional nb and city id
        // values, which may be null if the Builder never set them.
        Map<String, String> map = XinUpdateHttpHelper.getInstance().generatCheckVersionParams(mContext, mNb, mCityId);
        XinUpdateHttpHelper.getInstance().checkVersionAsync(mUpdatePathUrl, map, new VersionCheckCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A missing exception still reaches the listener, with an empty message.
                String errorTip = e == null ? "" : e.getMessage();
                dispatch_OnError(id, errorTip);
            }

            @Override
            public void onResponse(VersionInfoWrapperBean response, int id) {

                // Only code 1 with non-null data counts as success; anything else is reported as
                // an error carrying the callback id.
                if (response == null || response.getCode() != 1 || response.getData() == null) {
                    dispatch_OnError(id, "服务器返回异常");
                    return;
                }
                // Stored on the manager so a later updateApk call can reuse the same URL and md5
                // code.
                versionInfoBean = response.getData();
                perfromApkInfoCheck(versionInfoBean);
            }
        });
    }


    /**
     * 检测比较结果
     */
    private void perfromApkInfoCheck(VersionInfoBean versionInfoBean) {
        boolean hasUpdateFlag = false;
        // Reset to 0 so an unparsable version string becomes 0. For example, "12a" gives 0, and
        // with local version 5 the default rule (0 > 5) reports no update.
        mServerVersion = 0;
        try {
            mServerVersion = Integer.parseInt(versionInfoBean.getVersion());
        } catch (Exception ex) {
            MyLogUtils.toPrintLog("Integer.parseInt ERROR");
        }

        // Without a comparator the server version must be strictly greater: server 13 vs local 12
        // reports an update, while equal versions do not. A custom comparator gets (server, local)
        // in that order, and its boolean decides.
        if (mIVersionComparator == null) {
            if (mServerVersion > mLocalVersion) {
                hasUpdateFlag = true;
            }
        } else {
            hasUpdateFlag = mIVersionComparator.compare(mServerVersion, mLocalVersion);
        }
        if (!hasUpdateFlag) {
            dispatch_OnNoneUpdate();
        } else {
            // Tells the listener whether checkTargetApkMd5 accepts the saved file for this
            // version, so it can offer install instead of download.
            boolean apkExists = XinUpdateApkHelper.checkTargetApkMd5(mApkSaveDir, mApkSaveFileName, versionInfoBean.getMd5Code());
            dispatch_onHasUpdate(apkExists, versionInfoBean);
        }
    }


    private void dispatch_OnError(int code, String errorMsg) {
        MyLogUtils.toPrintLog("dispatch_OnError = " + errorMsg);
        if (mICheckVersionListener != null) {
            mICheckVersionListener.onError(code, errorMsg);
        }
    }

    private void dispatch_OnNoneUpdate() {
        if (mICheckVersionListener != null) {
            mICheckVersionListener.onNoneUpdate();
        }
    }

    private void dispatch_onHasUpdate(boolean flag, VersionInfoBean versionInfoBean) {
        if (mICheckVersionListener != null) {
            mICheckVersionListener.onHasUpdate(flag, versionInfoBean);
        }
    }

    /**
     * Installs the saved file if it still passes the md5 check, otherwise starts a fresh download;
     * it reads versionInfoBean, so call it only after a successful check.
     */
    public void updateApk() {
        if (XinUpdateApkHelper.checkTargetApkMd5(mApkSaveDir, mApkSaveFileName, versionInfoBean.getMd5Code())) {
            File saveApk = new File(mApkSaveDir, mApkSaveFileName);
            XinUpdateApkHelper.installNewApk(mContext, saveApk);
        } else {
            downloadApk();
        }
    }

    private void downloadApk() {
        MyLogUtils.toPrintLog("downloadApk");
        // Does nothing when no check has stored version info.
        if (versionInfoBean == null) return;
        // The callback writes to the same directory and name that updateApk checks, so a finished
        // download is reused on the next call.
        XinUpdateHttpHelper.getInstance().downloadApkAsync(versionInfoBean.getUrl(), new MyFileCallback(mApkSaveDir, mApkSaveFileName) {

            @Override
            public void onBefore(Request request, int id) {
                mApkDownloadListener.onBefore(versionInfoBean);
            }

            @Override
            public void inProgress(long progress, long total, int id) {
                mApkDownloadListener.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(Object response, int id) {
                // The file callback's result is passed on as the downloaded File.
                mApkDownloadListener.onCompelete((File) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mApkDownloadListener.onError(e);
            }
        });

    }

    /**
     * Collects settings for XinUpdateManager; only the context and debug flag are required. Null
     * listeners become defaults, and a null comparator means the strictly-greater rule.
     */
    public static class Builder {
        private Context mContext;
        private boolean mIsDebug;
        private boolean mEnableLog;
        private ICheckVersionListener mICheckVersionListener;
        private IApkDownloadListener mApkDownloadListener;
        private IVersionComparator mIVersionComparator;
        private String mCityId;
        private String mNb;

        public Builder(Context context, boolean isDebug) {
            mContext = context;
            mIsDebug = isDebug;
        }

        public XinUpdateManager build() {
            return new XinUpdateManager(this);
        }

        /**
         * 是否开启日志输出
         */
        public Builder enableLog(boolean isDebug) {
            // Despite the parameter name, this only toggles log output and is independent of the
            // debug endpoint flag.
            this.mEnableLog = isDebug;
            return this;
        }

        /**
         * 设置版本检测提示监听器
         */
        public Builder setOnUpdateListener(ICheckVersionListener updateDialogListener) {
            this.mICheckVersionListener = updateDialogListener;
            return this;
        }

        /**
         * 设置下载进度监听器
         */
        public Builder setApkDownloadListener(IApkDownloadListener apkDownloadListener) {
            this.mApkDownloadListener = apkDownloadListener;
            return this;
        }


        /**
         * 设置新老版本对比检测逻辑
         */
        public Builder setVersionComparator(IVersionComparator iVersionComparator) {
            this.mIVersionComparator = iVersionComparator;
            return this;
        }

        /**
         * 城市CityId
         */
        public Builder setCityId(String cityId) {
            this.mCityId = cityId;
            return this;
        }

        /**
         * 安卓NB
         */
        public Builder setNb(String mNb) {
            this.mNb = mNb;
            return this;
        }
    }


}
