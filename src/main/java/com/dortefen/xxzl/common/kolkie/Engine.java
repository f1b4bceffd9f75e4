/*
 * Prepares a local copy of a bundled web app and opens its entry page in a KolkieActivity. The
 * constructor derives a work directory under FilePaths.getRootDir and a download directory under
 * the cache directory, then immediately starts CheckTask in the background. CheckTask copies the
 * bundled assets for appDir into the work directory in these cases: the directory is absent, its
 * index cannot be loaded, the index is older than the bundled index by the VersionCompare, the
 * index lacks "res", or a listed file fails its MD5 check. It then passes the index's "home" and
 * "version" to launch, which loads the page once and records the version.
 */
package com.dortefen.xxzl.common.kolkie;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dortefen.xxzl.common.KolkieActivity;
import com.dortefen.xxzl.common.task.BackgroundTask;
import com.dortefen.xxzl.common.utils.FileUtils;
import com.dortefen.xxzl.common.utils.JsonObjectHelper;
import com.dortefen.xxzl.common.utils.LogWritter;

import java.io.File;
import java.math.BigInteger;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Webpage engine
 */
public class Engine {
    private KolkieActivity activity;
    private String appDir;
    private String workDir;
    private String downloadDir;
    /**
     * Set by the first launch so later calls return at once; runCheck may call launch twice.
     */
    private boolean started = false;
    /**
     * Walks the dot-separated parts and stops at the first difference: a smaller local part, or a
     * local version that runs out of parts first, gives true. E.g. "1.2" vs "1.10" is true since 2
     * < 10, "1.2.1" vs "1.2" is false, and an empty local version sorts before "1", so an index
     * without a version counts as older.
     */
    private VersionCompare versionCompare = new VersionCompare() {
        @Override
        public boolean isOlder(String local, String assets) {
            String[] localVessions = local.split("\\.");
            String[] assetsVessions = assets.split("\\.");

            int maxLen = Math.max(localVessions.length, assetsVessions.length);
            boolean compareResult = false;
            for (int i = 0;
                    i < maxLen; i++) {
                if(localVessions.length > i) {
                    if(assetsVessions.length > i) {
                        int value = compareVersionPart(localVessions[i], assetsVessions[i]);
                        if(value == 0) {
                            continue;
                        }
                        if(value < 0){
                            compareResult = true;
                        }
                        break;
                    }else {
                        compareResult = false;
                        break;
                    }
                }else{
                    compareResult = true;
                    break;
                }
            }
            return compareResult;
        }
    };

    /**
     * Numeric parts compare by value with BigInteger, so "10" beats "9" at any length; otherwise
     * String.compareTo decides, so "10" sorts before "9b".
     */
    private static int compareVersionPart(String a, String b) {
        if (a.matches("\\d+") && b.matches("\\d+")) {
            return new BigInteger(a).compareTo(new BigInteger(b));
        }
        return a.compareTo(b);
    }

    /**
     * Version of the launched index; null until launch runs.
     */
    private String version;

    public Engine(KolkieActivity activity, String appDir) {
        this.activity = activity;
        this.appDir = appDir;
        this.workDir = FilePaths.getRootDir(activity) + File.separator + this.appDir;
        downloadDir = this.activity.getCacheDir().getAbsolutePath() + File.separator + this.appDir;
        startCheck();
    }

    private void startCheck() {
        LogWritter.d("Engine", "check");
        (new CheckTask(this)).execute();
    }

    /**
     * version and started are set before the activity checks, so a finishing or destroyed activity
     * still uses up the single launch without loading a page.
     */
    private void launch(String entryUrl, String version) {
        if(started)
             return;
        this.version = version;
        started = true;
        LogWritter.d("Engine", "start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        if(activity.isFinishing())
            return;
        activity.loadPage(entryUrl);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppDir() {
        return this.appDir;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getUrl(String entryUrl) {
        Uri uri = Uri.parse(entryUrl);
        if (!TextUtils.isEmpty(uri.getScheme())) {
            return entryUrl;
        }
        return "file://" + workDir + "/" + entryUrl;
    }

    public String getVersion() {
        return version;
    }

    public VersionCompare getVersionCompare() {
        return versionCompare;
    }

    public String getWorkDir() {
        return workDir;
    }

    public void setVersionCompare(VersionCompare versionCompare) {
        this.versionCompare = versionCompare;
    }

    private class CheckTask extends BackgroundTask {
        private Engine engine;

        public CheckTask(Engine engine) {
            this.engine = engine;
        }

        /**
         * Fails at the first "res" entry whose file under the work directory has an MD5 that
         * differs, ignoring case, from its "md5" field; an empty map passes.
         */
        private boolean verifyFiles(JSONObject res) {
            Iterator<String> iter = res.keys();
            while(iter.hasNext()){
                String key  = iter.next();
                JSONObject fileObj = res.optJSONObject(key);
                LogWritter.d("Engine", "file check " + key);
                String fileSign = FileUtils.getMd5(getWorkDir() + File.separator + key);
                if(!fileSign.equalsIgnoreCase(fileObj.optString("md5"))) {
                    LogWritter.d("Engine", "file check result" + fileSign + "  remote=" + fileObj.optString("md5"));
                    return false;
                }
            }
            return true;
        }

        /**
         * Copies the bundled asset folder named appDir into the work directory, then reads the
         * index from the copy.
         */
        private JSONObject extractAndLoadIndex(){
            FileUtils.exportAssets(getActivity(), getAppDir(), getWorkDir());
            return JsonObjectHelper.getEncreptJsonObject(getActivity(), getWorkDir() + File.separator + "index");
        }

        private JSONObject loadAssetIndex(){
            return JsonObjectHelper.getEncreptJsonObject(getActivity(), "file:///android_asset/" + getAppDir() + "/index");
        }

        private JSONObject loadLocalIndex(){
            File workDir  = new File(getWorkDir());
            if(!workDir.exists() )
                return extractAndLoadIndex();

            return JsonObjectHelper.getEncreptJsonObject(getActivity(), getWorkDir() + File.separator + "index");
        }

        /**
         * needUpdate means the index was just re-extracted, which skips file verification. Every
         * branch ends at the final launch with whatever index jsonObject last holds; when
         * verification passes, the earlier launch wins and the final call does nothing because of
         * started.
         */
        protected Boolean runCheck() {
            LogWritter.d("Engine", "start check " + System.currentTimeMillis());

            JSONObject jsonObject = loadLocalIndex();
            boolean needUpdate = false;

            if (jsonObject == null) {
                LogWritter.d("Engine", "index not found");
                needUpdate = true;
                jsonObject = extractAndLoadIndex();
            } else {
                LogWritter.d("Engine", "start assets check " + System.currentTimeMillis());
                JSONObject assestIndex = loadAssetIndex();
                LogWritter.d("Check", "assets version" + assestIndex.optString("version"));
                LogWritter.d("Check", "fileversion version " + jsonObject.optString("version"));
                if (engine.getVersionCompare().isOlder(jsonObject.optString("version"), assestIndex.optString("version"))) {
                    LogWritter.d("Check", "should update folder");
                    needUpdate = true;
                    jsonObject = extractAndLoadIndex();
                }
            }

            LogWritter.d("Engine", jsonObject.toString());
            if(!needUpdate) {
                LogWritter.d("Engine", "start sign check " + System.currentTimeMillis());
                if(null == jsonObject.optJSONObject("res")) {
                    LogWritter.d("Engine", "res not found");
                    jsonObject = extractAndLoadIndex();
                    needUpdate = true;
                }
                 JSONObject resObj = jsonObject.optJSONObject("res");

                if(!needUpdate && verifyFiles(resObj)){
                    LogWritter.d("Engine", "file check true");
                    launch(jsonObject.optString("home"), jsonObject.optString("version"));
                }else if(!needUpdate) {
                    LogWritter.d("Engine", "file check false");
                    // The freshly extracted copy is then launched without being verified again.
                    jsonObject = extractAndLoadIndex();
                }
                LogWritter.d("Engine", "finish sign check " + System.currentTimeMillis());
            }
            LogWritter.d("Engine", "finish check " + System.currentTimeMillis());
            launch(jsonObject.optString("home"), jsonObject.optString("version"));
            return null;
        }

        @Override
        protected Object doInBackground() {
            return runCheck();
        }
    }

    /**
     * A true result makes CheckTask copy the bundled assets into the work directory again; replace
     * it with setVersionCompare.
     */
    public interface VersionCompare {
        //是否需要进行升级
        public boolean isOlder(String local, String assets);
    }
}
