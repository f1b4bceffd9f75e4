/*
 * Keeps a set of templates cached on external storage in step with a remote version. The local
 * version is read from a version line in config.js. The cached copy is preferred unless the copy
 * bundled in the app assets is newer, and the result is compared with the version the caller
 * passes in. When the remote version is higher, a background task wipes the cache directory,
 * downloads a zip, unpacks it there and removes the zip. Otherwise the cache directory is deleted.
 * The methods share only the cache directory under external storage named by
 * Config.TEMPLATE_CACHE_DIR.
 */
package air.com.wuba.cardealertong.common.update;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.ZipUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import com.dortefen.android.library.network.http.ServerSetting;

/**
 * 更新代理类
 */
public class TemplateUpdateProxy {
    private static final String TAG = "TemplateUpdateProxy";

    /**
     * Takes the server's version and zip address; the download runs asynchronously, so this
     * returns before any cached file changes.
     */
    public void checkVersion(Double remoteVer, String url){
        String localVer = getLocalVersion();
        Logger.d(TAG, "发布模板本地版本号:", localVer);
        Logger.d(TAG, "发布模板远程版本号:", remoteVer);
        Logger.d(TAG, "发布模板远程地址:", url);
        // For example, a local 1.2 against a remote 1.3 starts the download, while an equal or
        // lower remote version takes the else branch.
        if(Double.parseDouble(localVer) < remoteVer){
             startUpdate(url);
        }else{
            // The remote version is not newer, so the cached templates are removed and later reads
            // of the local version fall back to the bundled config.js.
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + Config.TEMPLATE_CACHE_DIR + "/");
            FileUtil.deleteFileDir(dir);
        }
    }

    public String getTemplatePath(){
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Config.TEMPLATE_CACHE_DIR + File.separator + "config.js");
        if(file.exists()){
        }
        return "file:///android_asset/templates/";
    }

    /**
     * Returns the cached version as text, or the bundled one when no cached config.js exists or
     * the bundled one is higher. With a bundled 2.0 against a cached 1.5, the cache directory is
     * deleted as a side effect and 2.0 is returned.
     */
    private String getLocalVersion(){
        String localV = null;
        String innerV = null;
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Config.TEMPLATE_CACHE_DIR + File.separator + "config.js");
        if(file.exists()){
            localV = getVersionStrFromFile(file);
        }
        try {
            innerV = getVersionStrFromIS(App.getApp().getApplicationContext().getAssets().open("templates/config.js"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(localV!=null){
            if(Double.parseDouble(innerV) > Double.parseDouble(localV)){
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + Config.TEMPLATE_CACHE_DIR + "/");
                FileUtil.deleteFileDir(dir);
                localV =innerV;
            }
        }else{
            localV = innerV;
        }

        return localV;
    }
    private String getVersionStrFromFile(File file){
        String versString = null;
        try {
            versString = getVersionStrFromIS(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return versString;
    }
    /**
     * Scans for the first line containing both var and version, then takes the text from version
     * onward and strips all spaces, equals signs, the word version and double quotes. A line var
     * version = "1.5" yields 1.5. Any other characters on the line stay in the result, which
     * callers parse as a double, and null comes back when no line matches.
     */
    private String getVersionStrFromIS(InputStream is){
        String versString = null;
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(inputStreamReader);
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                if(tempString.indexOf("var")!=-1 && tempString.indexOf("version") !=-1){
                    String verString = tempString.substring(tempString.indexOf("version"));
                    verString = verString.replaceAll(" ","");
                    verString = verString.replace("=","");
                    verString = verString.replace("version","");
                    verString = verString.replace("\"","");
                    versString = verString;
                    break;
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    Logger.trace(e1.toString());
                    e1.printStackTrace();
                }
            }
        }
        return versString;
    }
    /**
     * Runs on an AsyncTask background thread; a failure anywhere in the download or unpacking is
     * only logged, and both streams are closed in finally.
     */
    private void startUpdate(final String url){
        AsyncTask<Object,Object,Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                //先删除所有模板文件
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + Config.TEMPLATE_CACHE_DIR);
                // The cache is cleared before the zip is written so no file from the old template
                // set survives beside the new one; the zip lives inside this directory, so this
                // step must come before creating it.
                if(dir.exists()){
                    FileUtil.deleteFileDir(dir);
                }

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + Config.TEMPLATE_CACHE_DIR + File.separator
                            + "temp.zip");
                    Logger.d(TAG, "模板本地位置:", file.getPath());
                    FileUtil.createNewFileAndParentDir(file);
                    fos = new FileOutputStream(file);
                    // The address is passed through ServerSetting.rewrite before the connection is
                    // opened.
                    URL url_obj = new URL(ServerSetting.rewrite(url));
                    HttpURLConnection conn = (HttpURLConnection) url_obj.openConnection();
                    conn.connect();
                    int apkTotleLen = conn.getContentLength();
                    is = conn.getInputStream();
                    int readedTotleLen = 0;
                    byte[] buf = new byte[1024];
                    int readedLen = 0;
                    int progress = 0;
                    int currentProgress = 0;
                    Logger.d(TAG, "发布模板更新中...");
                    // Copies the response to the zip file in 1024-byte chunks until the stream
                    // ends.
                    while ((readedLen = is.read(buf)) > 0) {
                        readedTotleLen += readedLen;
                        progress = (int)(readedTotleLen / (float)apkTotleLen * 100);
                        if(progress - currentProgress > 0){
                            currentProgress = progress;
                        }
                        fos.write(buf, 0, readedLen);
                    }
                    fos.close();
                    is.close();
                    Logger.d(TAG, "模板包下载完成", file.getPath());
                    Logger.d(TAG, "正在解压模板...");
                    // Extracts into the same cache directory, which is where getLocalVersion later
                    // looks for config.js.
                    ZipUtil.unZipFiles(file,Environment.getExternalStorageDirectory() + File.separator + Config.TEMPLATE_CACHE_DIR + File.separator);
                    Logger.d(TAG, "模板解压完毕!");
                    Logger.d(TAG, "清理临时文件...");
                    // Removing the zip after extraction leaves only the unpacked templates in the
                    // cache directory.
                    FileUtil.deleteFile(file);
                    Logger.d(TAG, "模板更新完成!");
                } catch (Exception e) {
                    Logger.e(TAG, "下载安装包异常", e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                return null;
            }
        };
        task.execute();
    }

}
