/*
 * Checks a server for a newer app version and downloads its installer, reporting each step to an
 * AbstractUpdateListener. check() stores the listener and options, posts a start message and runs
 * the check runnable on a background executor. That runnable fetches JSON, builds an UpdateInfo
 * and posts a no-update, update or job-app reminder message to UIHandler, which calls the listener
 * on the handler's thread. Inform messages posted back to the same handler start or reuse a
 * download, or record a skipped version. mOptions, mContext, mListener and mUpdateinfo are shared
 * between the handler and both runnables, so check() must run before any message is handled.
 */
package air.com.wuba.cardealertong.common.update;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.account.AccountManager;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.IMAlertUtil;
import air.com.wuba.cardealertong.common.utils.InputStreamUtils;
import air.com.wuba.cardealertong.common.utils.InstallUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.VersionUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.dortefen.android.library.common.thread.ThreadToolFactory;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import com.dortefen.android.library.network.http.ServerSetting;

/**
 * 如何开启检查升级：
 * <br/>
 * <code>UpdateProxy up = new UpdateProxy(this);</code>
 * <br/>
 * <code>up.autoCheck(this);</code>
 * <br/>
 * <br/>
 * <br/>
 * 如果需要手动触发检查升级，使用<code>up.manualCheck(this)</code>方法
 * <br/>
 *
 */
public class UpdateProxy extends BaseProxy {
	/**
	 * Installer file name used when the industry ID is not 4; the download prefixes it with the
	 * version and "_", giving for example "5.2.0_temp.apk".
	 */
	private static final String FILE_NAME ="temp.apk";
	/**
	 * Used instead of FILE_NAME when the industry ID is 4, so the two kinds of download never
	 * share a file name.
	 */
	private static final String JOB_FILE_NAME ="job.temp.apk";
	/**
	 * Receives every listener callback made by UIHandler; replaced on each check().
	 */
	private AbstractUpdateListener mListener;
	private UpdateOptions mOptions;
	/**
	 * Version being downloaded; set by informUpdate, read by the download runnable, which also
	 * writes the local file path back into it.
	 */
	private UpdateInfo mUpdateinfo;
	//更新回调
	protected static final int MSG_SHOW_NO_UPDATE_UI = 0;
	protected static final int MSG_SHOW_UPDATE_UI = 1;
	protected static final int MSG_SHOW_UPDATE_PROGRESS_UI = 2;
	protected static final int MSG_ERROR = 3;
	protected static final int MSG_START = 4;
	
	//更新通知回调
	protected static final int MSG_INFORM_CANCEL = 11;
	/**
	 * UIHandler handles these inform codes, but this class never posts them; they come from code
	 * holding the handler, such as the listener that receives it in check().
	 */
	protected static final int MSG_INFORM_UPDATE = 10;
	protected static final int MSG_INFORM_SKIP = 12;
	/**
	 * Posted when the industry ID is 4 and one of newJobPackageNames is installed; it shows the
	 * alert from showAlert instead of the listener's update UI.
	 */
	public static final int MSG_SHOW_58JOB_REMIND = 13;
	
	/**
	 * Preferences key holding the version the user chose to skip; written by informSkip and read
	 * only during automatic checks.
	 */
	private final String UPDATE_SKIP_VERSION_CODE = "update_skip_version_code";
	/**
	 * Prefix of per-version preferences keys that store the downloaded file path, with ".zhaopin"
	 * appended for industry ID 4, e.g. "update_apk_file_path5.2.0.zhaopin".
	 */
	private final String UPDATE_APK_FILE_PATH = "update_apk_file_path";
	/**
	 * Checked together by InstallUtil.isAppInstalled, and each one is launched in turn by the
	 * alert's confirm button.
	 */
	public static String[] newJobPackageNames = new String[]{  
		"com.dortefen.bangjob",
		"com.dortefen.bangbangpro"  
	};

	public UpdateProxy(Context context) {
		super(null, context);
		// A no-argument Handler binds to the looper of the constructing thread, so all listener
		// callbacks run on the thread that built this proxy.
		mHandler = new UIHandler();
	}
	/**
	 * 自動检测升级
	 * */
	public void autoCheck(Context context) {
		String checkUrl = getUpdateUrl(context);

        // manualUpdate false is what makes the check runnable honour a skipped version.
        UpdateOptions options = new UpdateOptions.Builder().checkUrl(checkUrl)
        		.wifiOnly(true).manualUpdate(false).build();
        
        this.check(context,options,new AutoUpdateListener());
	}
	
	private String getUpdateUrl(Context context) {
		// The query carries the installed version name, uid, industry ID and the URL-encoded saved
		// "locate_city" value.
		String url = "http://update-api.example/evasystem/version?app=3&v=" + AndroidUtil.getVersionName(context);
		url += "&uid=" + user.getUid();
		url += "&industry=" + user.getIndustryID();
		
		// If encoding fails, the city parameter is left out and the rest of the URL is still
		// returned.
		try {
			url += "&city=" + URLEncoder.encode(SharedPreferencesUtil.getInstance(context).getString("locate_city",""), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.d(getTag(), url);
		return url;
	}
	
	/**
	 * 手动触发检查升级接口
	 * */
	public void manualCheck(Context context){
		String checkUrl = getUpdateUrl(context);

        // Same options as autoCheck except manualUpdate true, so a version the user skipped is
        // still offered.
        UpdateOptions options = new UpdateOptions.Builder().checkUrl(checkUrl)
        		.wifiOnly(true).manualUpdate(true).build();
        
        this.check(context,options,new ManualUpdateListener());
	}
	
	/**
	 * 检查升级
	 * @param context 上下文Activity
	 * @param options 升级配置
	 * @param listener 升级反馈的回调函数对象
	 */
	
	public void check(Context context,UpdateOptions options,AbstractUpdateListener listener) {
		
		// A null listener falls back to ManualUpdateListener, so the handler always has a listener
		// to call.
		mListener = (listener == null) ? new ManualUpdateListener():listener;
		
		// onStart is posted before validation, so a null context or null options produces onStart
		// followed by onError with code 2.
		mHandler.obtainMessage(MSG_START, new UpdateException(2)).sendToTarget();
		
		Logger.d(getTag(), "开始检查升级");
		if(context == null || options == null){
			Logger.e(getTag(), "升级程序入口参数为空，退出升级程序");
			mHandler.obtainMessage(MSG_ERROR, new UpdateException(2)).sendToTarget();
			return;
		}
		mOptions = options;
		mContext = context;
		
		// Giving the listener the handler lets it post MSG_INFORM_* codes back into UIHandler.
		mListener.setContext(mContext);
		mListener.setHandler(mHandler);
		mListener.setUpdateOptions(mOptions);
		
		Logger.d(getTag(), "检查更新");
		// All network work runs off the calling thread; results reach the listener only through
		// mHandler messages.
		ThreadToolFactory.customExecutor.execute(mCheckUpdateRunnable);
	}
	
	private Runnable mCheckUpdateRunnable = new Runnable(){

		@Override
		public void run() {
			if(mOptions == null || mOptions.getCheckUrl().equals("")){
				Logger.e(getTag(), "更新配置地址为空");
				mHandler.obtainMessage(UpdateProxy.MSG_ERROR, new UpdateException(2)).sendToTarget();
				return;
			}else{
				String url = mOptions.getCheckUrl();
				if(!URLUtil.isNetworkUrl(url)){
					Logger.e(getTag(), "更新配置地址非法",url);
					mHandler.obtainMessage(UpdateProxy.MSG_ERROR, new UpdateException(2)).sendToTarget();
					return;
				}else{
					Logger.d(getTag(), "加载升级配置文件",url);
					UpdateInfo info = null;
					try{
						// The URL passes through ServerSetting.rewrite before connecting; only the
						// connect timeout of 3 seconds is set.
						URL uri = new URL(ServerSetting.rewrite(url));
						HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
						conn.setConnectTimeout(3000);
						conn.setRequestMethod("GET");
						// Any status other than 200 ends the check with error code 4.
						if(conn.getResponseCode() != 200){
							Logger.e(getTag(), "获取升级配置文件失败",conn.getResponseCode());
							mHandler.obtainMessage(UpdateProxy.MSG_ERROR, new UpdateException(4)).sendToTarget();
							return;
						}
						InputStream is = conn.getInputStream();
						String json_str = InputStreamUtils.InputStreamTOString(is); 
						
						Logger.d(getTag(), "获取升级配置文件成功",json_str);
						
						JSONObject jo = new JSONObject(json_str);
						// An UpdateInfo is built only when respCode is "200" and data is present
						// and not the string "null"; otherwise info stays null and the no-update
						// path runs. Keys missing from data leave those fields unset.
						if(jo.has("respCode") && "200".equals(jo.getString("respCode"))){
							jo.optString("data");
							if(jo.has("data") && !"null".equals(jo.getString("data"))){
								info = new UpdateInfo();
								JSONObject data_obj = (JSONObject)jo.get("data");
								if(data_obj.has("description")){
									info.setDescription(data_obj.getString("description"));
								}
								if(data_obj.has("updateType")){
									info.setUpdateType(data_obj.getString("updateType"));
								}
								if(data_obj.has("url")){
									info.setUrl(data_obj.getString("url"));
								}
								if(data_obj.has("versionCode")){
									info.setVersionNumber(data_obj.getString("versionCode"));
								}
							}
						}
					}catch (UpdateException ue) {
						 mHandler.obtainMessage(MSG_ERROR, ue).sendToTarget();
						return;
					}catch (Exception e) {
						mHandler.obtainMessage(MSG_ERROR, new UpdateException(4)).sendToTarget();
						return;
					}
					
	                if (Looper.myLooper() == null) {
	                    Looper.prepare();
	                }
					
					if(info == null){
						Logger.d(getTag(), "升级配置为空，没有更新");
						mHandler.obtainMessage(MSG_SHOW_NO_UPDATE_UI).sendToTarget();
						return ;
					}
					if(mContext != null){
						// Industry ID 4 bypasses both the skip check and the version comparison,
						// so it always gets either the job-app reminder or the update UI.
						if(User.getInstance().getIndustryID() == 4){
							if(InstallUtil.isAppInstalled(mContext, newJobPackageNames)){
								//已安装招聘客户端，提示用户打开
								mHandler.obtainMessage(MSG_SHOW_58JOB_REMIND, -1, -1, null).sendToTarget();
							}else{
								mHandler.obtainMessage(MSG_SHOW_UPDATE_UI, -1, -1, info).sendToTarget();
							}
						}else{
							// Only automatic checks compare against the skipped version, so a
							// manual check can offer it again.
							if(!mOptions.isManualUpdate()){
								String skipVersionCode = SharedPreferencesUtil.getInstance(mContext).getString(UPDATE_SKIP_VERSION_CODE);
								if(skipVersionCode != null && skipVersionCode.equals(info.getVersionNumber())){
									//版本与跳过版本相同，则不更新
									Logger.d(getTag(), "有更新但已忽略本次升级",skipVersionCode);
									mHandler.obtainMessage(MSG_SHOW_NO_UPDATE_UI).sendToTarget();
									return ;
								}
								
							}
							
							String versionName = AndroidUtil.getVersionName(mContext);
							Logger.d(getTag(), "当前应用信息，版本号：",versionName,"更新配置信息, 版本号：",info.getVersionNumber());
							
							// Only a negative result offers the update; a result of zero, meaning
							// the same version, ends at the no-update UI just like a higher local
							// version.
							int versionCompareResult = VersionUtil.compare(versionName, info.getVersionNumber());
							//小于0，说明客户端版本比较低，应该更新，大于0 说明客户端版本比服务端版本高，不需要更新
							if(versionCompareResult < 0){
								Logger.d(getTag(), "有新的更新，准备升级");
								mHandler.obtainMessage(MSG_SHOW_UPDATE_UI, -1, -1, info).sendToTarget();
							}else {
								Logger.d(getTag(), "没有新的更新，或者该版本已高出服务器版本");
								mHandler.obtainMessage(MSG_SHOW_NO_UPDATE_UI).sendToTarget();
								return;
							}
						}
					}
				}
			}
			
		}
	};

	
	/**
	 * Confirm tries to launch every package in newJobPackageNames; cancel only closes the alert.
	 */
	private void showAlert() {
		IMAlert alert = IMAlertUtil.createAlert(mContext, null, mContext.getString(R.string.job_update_msg), "确定", "取消", null, new IMAlertClickListener(true, null) {
			@Override
			protected void alertClick(View view, int which, Object data) {
				for (String newJobPackageName : newJobPackageNames) {					
					InstallUtil.run58JobApp(mContext, newJobPackageName);
				}
			}
		}, new IMAlertClickListener(false,null) {
			@Override
			protected void alertClick(View view, int which, Object data) {					
			}
		});				
		alert.show();
	}
	
	
	private Runnable mdownApkRunnable = new Runnable(){

		@Override
		public void run() {
			if(mUpdateinfo == null || mUpdateinfo.getUrl().equals("")){
				Logger.e(getTag(), "下载安装包地址信息为空");
				mHandler.obtainMessage(UpdateProxy.MSG_ERROR, new UpdateException(2)).sendToTarget();
				return;
			}else{
				String url = mUpdateinfo.getUrl();
				if(!URLUtil.isNetworkUrl(url)){
					Logger.e(getTag(), "更新配置地址非法",url);
					mHandler.obtainMessage(UpdateProxy.MSG_ERROR, new UpdateException(2)).sendToTarget();
					return;
				}else{
					Logger.d(getTag(), "开始下载安装包",url);
					
					int apkTotleLen = 0,readedTotleLen = 0, readedLen = 0;
					File apkFile = null;
					FileOutputStream fos = null;
					InputStream is = null;
					try{
						// The whole installer directory is deleted first, so only the file for
						// this version remains after the download.
						File file = Environment.getExternalStoragePublicDirectory(AccountManager.FileDirs.apkPath);
						FileUtil.deleteFileDir(file);

						String apkFilePath = mUpdateinfo.getVersionNumber() + "_" + (User.getInstance().getIndustryID() == 4 ? JOB_FILE_NAME : FILE_NAME);
						apkFile = new File(Environment.getExternalStoragePublicDirectory(AccountManager.FileDirs.apkPath),apkFilePath);
						if (apkFile.exists()) {
							apkFile.delete();
						}
						
						// 创建目录和文件
						FileUtil.createNewFileAndParentDir(apkFile);
						
						// The local path is set before downloading, so progress callbacks already
						// carry it.
						mUpdateinfo.setLocalApkPath(apkFile.getPath());
						fos = new FileOutputStream(apkFile);
						
						URL uri = new URL(ServerSetting.rewrite(mUpdateinfo.getUrl()));
						HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
						conn.connect();
						// The reported content length is the divisor for every percentage below.
						apkTotleLen = conn.getContentLength();
						is = conn.getInputStream();
						byte[] buf = new byte[1024];
						
						int currentProgress = 0;
						if (Looper.myLooper() == null) {
							Looper.prepare();
						}
						while((readedLen = is.read(buf)) > 0){
							readedTotleLen += readedLen;
							fos.write(buf,0, readedLen);
							// Example: 512000 of 2048000 bytes gives 25; progress is posted only
							// when it rises and stays below 100, leaving 100 for the post made
							// after the file is closed and its path saved.
							int progress = (int) (((float)readedTotleLen / apkTotleLen) * 100);
							if((progress - currentProgress) > 0 && progress < 100){
								currentProgress = progress;
								mHandler.obtainMessage(MSG_SHOW_UPDATE_PROGRESS_UI,progress, -1, mUpdateinfo).sendToTarget();
							}
						}
						// Saving the path under a per-version key lets informUpdate reuse this
						// file instead of downloading again.
						if(User.getInstance().getIndustryID() == 4){
							SharedPreferencesUtil.getInstance(mContext).setString(UPDATE_APK_FILE_PATH + mUpdateinfo.getVersionNumber() + ".zhaopin", apkFile.getPath());
						}else{
							SharedPreferencesUtil.getInstance(mContext).setString(UPDATE_APK_FILE_PATH + mUpdateinfo.getVersionNumber(), apkFile.getPath());
						}
						fos.close();
						is.close();
						int finalProgress = (int) (((float)readedTotleLen / apkTotleLen) * 100);
						if((finalProgress - currentProgress) > 0){
							mHandler.obtainMessage(MSG_SHOW_UPDATE_PROGRESS_UI,finalProgress, -1, mUpdateinfo).sendToTarget();
						}
						
						Logger.d(getTag(), "安装包下载完成",apkFile.getPath());
						return;
					}
					catch (Exception e) {
						Logger.e(getTag(), "下载安装包异常", e);
						mHandler.obtainMessage(MSG_ERROR, new UpdateException(5)).sendToTarget();
						return;
					}
					finally {
						// Streams already closed on success are closed again here; exceptions from
						// closing are swallowed so they cannot replace the error reported above.
						try {
							if (fos != null) {
								fos.close();
							}
						} catch (Exception e) {
						}
						try {
							if (is != null) {
								is.close();
							}
						} catch (Exception e) {
						}
					}
				}
			}
			
		}
	};
	 
	
	/**
	 * Dispatches each message code to the listener or to this class's own handlers, always on the
	 * handler's thread.
	 */
	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_NO_UPDATE_UI:
				mListener.onShowNoUpdateUI();
				break;
			case MSG_SHOW_58JOB_REMIND:
				showAlert();
				break;
			case MSG_SHOW_UPDATE_UI:
				mListener.onShowUpdateUI((UpdateInfo)msg.obj);
				break;
			case MSG_SHOW_UPDATE_PROGRESS_UI:
				mListener.onShowUpdateProgressUI((UpdateInfo)msg.obj,msg.arg1);
				break;
			case MSG_ERROR:
				mListener.onError((Throwable) msg.obj);
				break;
			case MSG_START:
				mListener.onStart();
				break;
				
			case MSG_INFORM_UPDATE:
				informUpdate((UpdateInfo)msg.obj);
				break;
			case MSG_INFORM_CANCEL:
				informCancel((UpdateInfo)msg.obj);
				break;
			case MSG_INFORM_SKIP:
				informSkip((UpdateInfo)msg.obj);
				break;
			}
		}
	}
	
	
	
	/**
	 * A saved path that still points to an existing file is reported straight away as 100 percent
	 * without downloading; otherwise the download runnable starts. A null UpdateInfo is ignored.
	 */
	private void informUpdate(UpdateInfo obj) {
		if(obj != null){
			mUpdateinfo = obj;
			String apkFilePath;
			if(User.getInstance().getIndustryID() == 4){
				 apkFilePath = SharedPreferencesUtil.getInstance(mContext).getString(UPDATE_APK_FILE_PATH + obj.getVersionNumber() + ".zhaopin");
			}else{
				 apkFilePath = SharedPreferencesUtil.getInstance(mContext).getString(UPDATE_APK_FILE_PATH + obj.getVersionNumber());
			}
			if(!TextUtils.isEmpty(apkFilePath)){
				File apkFile = new File(apkFilePath);
				if (apkFile.exists() && apkFile.isFile()) {
					obj.setLocalApkPath(apkFilePath);
					
					mListener.onShowUpdateProgressUI(obj,100);
					return;
				}
			}
			
			ThreadToolFactory.customExecutor.execute(mdownApkRunnable);
		}
	}
	private void informCancel(UpdateInfo obj) {
	}
	/**
	 * Storing the version makes later automatic checks report no update while the server still
	 * offers that same version.
	 */
	private void informSkip(UpdateInfo obj) {
		if(obj != null){
			
			SharedPreferencesUtil.getInstance(mContext).setString(UPDATE_SKIP_VERSION_CODE, obj.getVersionNumber());
		}
	}
}
