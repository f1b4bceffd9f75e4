/*
 * A plugin that works out which resource files need updating by comparing the local manifest with
 * a remote one, then downloads them. check runs on a background task: it decrypts the "index" file
 * in the engine's work dir and passes it to checkInternal. checkInternal fetches the remote
 * "index" into the download dir and, when the remote version is newer, lists each resource whose
 * md5 differs or that is missing locally. mCheckResult is assigned only when a check finds items,
 * and any command other than "checkUpdate" hands it to the shared DownloadProcessor. mHashtable
 * marks a work dir as being checked until check's callback has fired.
 */
package com.dortefen.xxzl.common.kolkie.update;

import com.dortefen.xxzl.common.net.request.HttpRequest;
import com.dortefen.xxzl.common.net.core.HttpTask;
import com.dortefen.xxzl.common.support.FileTarget;
import com.dortefen.xxzl.common.task.BackgroundTask;
import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.common.utils.JsonObjectHelper;
import com.dortefen.xxzl.common.utils.LogWritter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class UpdateManager  extends BasePlugin {

    private Engine mEngine;
    // work dirs whose update check is currently running
    private Hashtable<String ,Boolean> mHashtable = new Hashtable();
    /**
     * Singleton, so downloads started from any UpdateManager go through the same processor.
     */
    private DownloadProcessor mDownloadProcessor = DownloadProcessor.getInstance();
    /**
     * Written on the background thread in check and read by handleCommand's download branch. A
     * later check that finds nothing leaves the earlier value in place.
     */
    private CheckResult mCheckResult;
    public UpdateManager(Engine e, PageInterface pageInterface) {
        super(e, pageInterface);
        mEngine = e;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String handleCommand(String cmd, JSONObject args, final CallBackFunction callback) {
        // The match ignores case. Every other cmd value falls through to a download.
        if (cmd.equalsIgnoreCase("checkUpdate")) {
            check(callback);
        } else {
            // Progress goes back as JSON text through the same callback. For example, total 2048
            // and in 512 give {"in":true,"size":2048,"download":512}.
            mDownloadProcessor.download(mCheckResult, new DownloadProcessor.ProgressListener() {
                @Override
                public void onProgress(long total, long in) {
                    callback.onCallBack(String.format("{\"in\":true,\"size\":%d,\"download\":%d}",total, in));
                }

                @Override
                public void onUnzip(boolean result) {
                    callback.onCallBack(String.format("{\"unzip\":%s}",result));
                }

                @Override
                public void onFinish(boolean result) {
                    callback.onCallBack(String.format("{\"finish\":%s}",result));
                }
            });
        }
        // Results reach the caller only through the callback.
        return null;
    }

    /**
     * Returns null when workDir is already marked as updating or the remote manifest can't be
     * obtained. Otherwise it returns a CheckResult whose item list may be empty. The mark set here
     * is removed by check after the callback.
     */
    private CheckResult checkInternal(String workDir, JSONObject localJSONObject) {
        Boolean updating = mHashtable.get(workDir);
        if (updating != null && updating) {
            return null;
        }
        mHashtable.put(workDir, true);
        String manifest = localJSONObject.optString("manifest");
        // The index URL is the manifest base plus "/index?t=" and the current milliseconds, so
        // each request URL differs.
        JSONObject remote = getRemoteManifest(
                manifest+"/index?t="+System.currentTimeMillis(),
                mEngine.getDownloadDir());
        LogWritter.e("Update", "更新失败");
        if (null == remote) {
            return null;
        }
        ArrayList<UpdateItem> updateItemList = new ArrayList<>();
        LogWritter.d("Update", "manifest  start match");
        // Resources are compared only when the engine's comparator reports the local version as
        // older. Otherwise the list stays empty and check reports {"hasNew":0}.
        if (mEngine.getVersionCompare().isOlder(
                localJSONObject.optString("version"),
                remote.optString("version"))) {
            JSONObject localRes = localJSONObject.optJSONObject("res");
            JSONObject remoteRes = remote.optJSONObject("res");
            if (null != remoteRes) {
                Iterator<String> iterator = remoteRes.keys();
                while (iterator != null && iterator.hasNext()) {
                    String key = iterator.next();
                    // A key must resolve inside both directories. A key such as "../x" that climbs
                    // out of either is skipped.
                    if (!isInsideDir(mEngine.getWorkDir(), key)
                            || !isInsideDir(mEngine.getDownloadDir(), key)) {
                        LogWritter.d("Update", key +"  skipped");
                        continue;
                    }
                    LogWritter.d("Update", key +"  start match");
                    // If the local manifest has no "res" object or no entry for this key, the file
                    // is queued with the server's md5 and size.
                    JSONObject local = null == localRes ? null : localRes.optJSONObject(key);
                    JSONObject serverItem = remoteRes.optJSONObject(key);
                    if (null == local) {
                        UpdateItem item = new UpdateItem();
                        item.setName(key);
                        item.setMd5(serverItem.optString("md5"));
                        item.setSize(serverItem.optLong("size"));
                        updateItemList.add(item);
                        LogWritter.d("Update", key +"  not found");
                        continue;
                    }
                    // The md5 comparison ignores case, so "AB12" matches "ab12". Entries whose md5
                    // values match are not queued.
                    if (!local.optString("md5").equalsIgnoreCase(serverItem.optString("md5"))) {
                        LogWritter.d("Update", key +"  not equal");
                        UpdateItem item = new UpdateItem();
                        item.setName(key);
                        item.setMd5(serverItem.optString("md5"));
                        item.setSize(serverItem.optLong("size"));
                        updateItemList.add(item);
                    }
                }
            }
        }
        LogWritter.d("Update", "check result " + updateItemList.size());
        return new CheckResult(manifest,
                mEngine.getDownloadDir(),
                mEngine.getWorkDir(),
                updateItemList);
    }
    /**
     * Resolves name against the canonical base and checks the resulting path prefix. The trailing
     * separator stops a sibling such as "/data/work2" from passing for base "/data/work".
     * Canonicalization failure returns false, so the key is skipped.
     */
    private static boolean isInsideDir(String baseDir, String name) {
        try {
            File base = new File(baseDir).getCanonicalFile();
            String prefix = base.getPath().endsWith(File.separator)
                    ? base.getPath() : base.getPath() + File.separator;
            return new File(base, name).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Downloads synchronously to downloadDir/index, then decrypts that file. Returns null on an
     * HTTP error, and also on a decrypt or parse failure because getEncreptJsonObject returns null
     * in that case.
     */
    private JSONObject getRemoteManifest(String manifest, String downloadDir) {
        LogWritter.d("Update", "检测更新");
        HttpTask mtask = new HttpTask(
                new HttpRequest(manifest,"GET",null,null), new FileTarget(downloadDir + File.separator+"index"));
        mtask.execute();
        if(null == mtask.getError()){
            LogWritter.d("Update", "manifest finish");
            return JsonObjectHelper.getEncreptJsonObject(mEngine.getActivity(), downloadDir+ File.separator+"index");
        }
        return null;
    }
    /**
     * Runs the check on a background task and always reports through the callback,
     * {"hasNew":1,"size":N} or {"hasNew":0}; a check that throws reports {"hasNew":0}.
     */
    public void check(final CallBackFunction callback) {
        // If a check for the current work dir is marked running, this returns without starting
        // another task.
        Boolean updating = mHashtable.get(mEngine.getWorkDir());
        if (updating != null && updating) {
            return;
        }
        new BackgroundTask<Integer>() {
            @Override
            protected Integer doInBackground() {
                CheckResult checkResult = null;
                try {
                    // If the local index can't be read, this is null. checkInternal then throws at
                    // optString after setting the mark, and the catch below reports {"hasNew":0}.
                    JSONObject localJSONObject = JsonObjectHelper.getEncreptJsonObject(mEngine.getActivity(), mEngine.getWorkDir()+ File.separator+"index");
                    checkResult = checkInternal(mEngine.getWorkDir(), localJSONObject);
                    if (null != checkResult && checkResult.hasUpdate()) {
                        long totalSize = 0;
                        // Sums item sizes; for example, items of 100 and 250 give
                        // {"hasNew":1,"size":350}.
                        for (UpdateItem updateItem : checkResult.getItems()) {
                            totalSize += updateItem.getSize();
                        }
                        mCheckResult = checkResult;
                        callback.onCallBack(String.format("{\"hasNew\":1,\"size\":%d}",totalSize));
                    }else{
                        callback.onCallBack("{\"hasNew\":0}");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCallBack("{\"hasNew\":0}");
                }
                // Reached whatever the outcome, because the catch does not rethrow. The work dir
                // can therefore be checked again.
                mHashtable.remove(mEngine.getWorkDir());
                return null;
            }
        }.execute();
    }
}
