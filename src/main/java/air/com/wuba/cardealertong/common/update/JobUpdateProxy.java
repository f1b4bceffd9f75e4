/*
 * Checks a remote version endpoint for a newer app build and downloads the package, reporting each
 * stage to an AbstractUpdateListener through a Handler. autoCheck and manualCheck build the query
 * URL and options. check then stores the options, context and listener in fields and starts a
 * background thread running mCheckUpdateRunnable, which fetches and parses the XML and posts a
 * result message. UIHandler is created in the constructor, so it is bound to the constructing
 * thread's looper; it turns each message code into a listener call or into informUpdate,
 * informSkip or the install-prompt alert. informUpdate reuses a download already recorded in
 * shared preferences or starts mdownApkRunnable, whose progress messages flow back the same way.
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

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import com.dortefen.android.library.network.http.ServerSetting;

/**
 * 功能：检查升级代理类，用于获取服务端配置并检查是否需要升级<br>
 * 内部另开线程处理相关业务， 并使用UpdateListener接口对外提供业务进度监听<br>
 */
public class JobUpdateProxy extends BaseProxy {
	/**
	 * Package names checked through InstallUtil.isAppInstalled for industry 4 users; when that
	 * reports them installed, the check stops and the launch-prompt alert is shown, whose confirm
	 * button tries to launch each name in turn.
	 */
	public static   String[] newJobPackageNames = {"com.dortefen.bangjob",
	 "com.dortefen.bangbangpro"
	};
	
	/**
	 * Message codes handled by UIHandler; the worker threads only post these codes, so the
	 * listener callbacks they trigger run on the handler's thread.
	 */
	protected static final int MSG_SHOW_NO_UPDATE_UI = 0;// 无更新
	protected static final int MSG_SHOW_UPDATE_UI = 1;// 更新
	protected static final int MSG_SHOW_UPDATE_PROGRESS_UI = 2;// 显示下载进度
	protected static final int MSG_ERROR = 3;// 错误
	protected static final int MSG_START = 4;// 开始更新
	protected static final int MSG_INFORM_UPDATE = 10;// 通知的更新按钮
	protected static final int MSG_INFORM_CANCEL = 11;// 通知的退出按钮
	protected static final int MSG_INFORM_SKIP = 12;// 通知的忽略按钮
	/**
	 * Public unlike the other codes, and posted with no payload; UIHandler answers it with
	 * showAlert.
	 */
	public static final int MSG_SHOW_58JOB_REMIND = 13;//提示打开58招聘app
	/**
	 * For industry 4 the downloaded file is named version plus "_" plus this name, e.g. version
	 * 3.2.0 gives 3.2.0_job.temp.apk, keeping it apart from the default file name.
	 */
	private static final String JOB_FILE_NAME = "job.temp.apk";//58招聘升级完的文件名

	/**
	 * Holds the skipped version as a string; it is compared with info.getVersionNumber() only on
	 * automatic checks.
	 */
	private final String UPDATE_SKIP_VERSION_CODE = "update_skip_version_code";// 用于保存本次忽略更新的版本号
	/**
	 * Prefix of the preference key that records a finished download: prefix plus version number,
	 * with ".zhaopin" appended for industry 4, e.g. update_apk_file_path3.2.0.zhaopin.
	 */
	private final String UPDATE_APK_FILE_PATH = "update_apk_file_path";// 用于保存下载到本地的升级文件的路径
	private static final String FILE_NAME = "temp.apk";// 默认使用的升级文件名

	/**
	 * mListener and mOptions are replaced on each check() call, and mUpdateinfo is set by
	 * informUpdate before the download thread reads it.
	 */
	private AbstractUpdateListener mListener = null;// 升级回调监听器
	private UpdateOptions mOptions = null;// 升级选项
	private UpdateInfo mUpdateinfo = null;// 升级配置信息

	/**
	 * Passes null as the first BaseProxy argument; the UIHandler is created here with the current
	 * thread's looper, so construct the proxy on the thread that should receive listener
	 * callbacks.
	 */
	public JobUpdateProxy(Context ctx) {
		super(null, ctx);
		mHandler = new UIHandler();
	}

	/**
	 * 功能：自动检查升级
	 * 
	 * @param context
	 */
	public void autoCheck(Context context) {
		// 创建升级配置项
		String checkUrl = getUpdateUrl(context);
		// Automatic checks use the auto listener and manualUpdate(false), which makes the worker
		// honour a skipped version.
		UpdateOptions options = new UpdateOptions.Builder().checkUrl(checkUrl)
				.wifiOnly(true).manualUpdate(false).build();
		check(context, options, new AutoUpdateListener());
	}

	/**
	 * Builds the GET query from version name, uid, industry and the URL-encoded cached city; if
	 * encoding throws, only the city parameter is left off and the rest of the URL is still
	 * returned.
	 */
	private String getUpdateUrl(Context context) {
		String checkUrl = "http://update.example/evasystem/version"
				+ "?v=" + AndroidUtil.getVersionName(context);
		checkUrl += ("&uid=" + user.getUid());
		checkUrl += ("&industry=" + user.getIndustryID());
		try {
			checkUrl += ("&city=" + URLEncoder.encode(SharedPreferencesUtil
					.getInstance(context).getString(
							"locate_city", ""), "utf-8"));
		} catch (Exception e) {
			// 编码失败暂时忽略
			e.printStackTrace();
		}

		Logger.d(getTag(), checkUrl);
		return checkUrl;
	}

	/**
	 * 功能：手动检查升级
	 * 
	 * @param context
	 */
	public void manualCheck(Context context) {
		// 创建升级配置项
		String checkUrl = getUpdateUrl(context);
		// Same URL and options as autoCheck except manualUpdate(true), so a previously skipped
		// version is offered again.
		UpdateOptions options = new UpdateOptions.Builder().checkUrl(checkUrl)
				.wifiOnly(true).manualUpdate(true).build();

		check(context, options, new ManualUpdateListener());
	}

	/**
	 * 功能：检查升级
	 * 
	 * @param context
	 *            上下文对象，可以是Activity或Service
	 * @param options
	 *            升级配置项
	 * @param listener
	 *            监听器
	 */
	public void check(Context context, UpdateOptions options,
			AbstractUpdateListener listener) {

		// 设置监听器
		mListener = (listener == null ? new ManualUpdateListener() : listener);
		// 通知开始检查升级
		mHandler.obtainMessage(MSG_START, new UpdateException(2)).sendToTarget();

		// MSG_START is already queued at this point, so the listener gets onStart even when
		// validation below fails and MSG_ERROR follows.
		Logger.d(getTag(), "开始检查升级");
		// 判断升级配置
		if (context != null && options != null) {

			// These fields must be set before the thread starts because the runnable reads
			// mOptions and mContext from them.
			mOptions = options;
			mContext = context;
			mListener.setContext(mContext);
			mListener.setHandler(mHandler);
			mListener.setUpdateOptions(mOptions);
			Logger.d(getTag(), "检查更新");
			new Thread(mCheckUpdateRunnable).start();

		} else {

			// Null context or options: no thread is started and only MSG_ERROR is posted.
			Logger.e(getTag(), "升级程序入口参数为空，退出升级程序");
			mHandler.obtainMessage(MSG_ERROR,
					new UpdateException(2))
					.sendToTarget();
		}

	}

	/**
	 * 功能：检查升级信息
	 */
	private Runnable mCheckUpdateRunnable = new Runnable() {

		public void run() {
			// Runs on the worker thread started by check(); results go back only as messages to
			// mHandler, and an empty check URL falls to the final else and posts an error.
			if (mOptions != null && !mOptions.getCheckUrl().equals("")) {
				// 先判断是否网络URL
				String urlStr = mOptions.getCheckUrl();
				if (URLUtil.isNetworkUrl(urlStr) == false) {

					Logger.e(getTag(), "更新配置地址非法", urlStr);
					mHandler.obtainMessage(MSG_ERROR,
							new UpdateException(2))
							.sendToTarget();
					return;
				}

				Logger.d(getTag(), "加载升级配置文件", urlStr);

				UpdateXmlParser xmlParser = null;
				String xml = "";
				UpdateInfo info = null;
				try {
					// ServerSetting.rewrite is applied before connecting; only the connect timeout
					// is set, at 3000 ms.
					URL url = new URL(ServerSetting.rewrite(urlStr));
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(3000);
					conn.setRequestMethod("GET");

					// Only HTTP 200 is parsed; any other status posts error code 4 and stops.
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						xml = InputStreamUtils.InputStreamTOString(is);
						Logger.d(getTag(), "获取升级配置文件成功", xml);

						xmlParser = new UpdateXmlParser();
						info = xmlParser.parse(xml);
					} else {
						Logger.e(getTag(), "获取升级配置文件失败",
								conn.getResponseCode());
						mHandler.obtainMessage(
								MSG_ERROR,
								new UpdateException(4))
								.sendToTarget();
						return;
					}
				} catch (UpdateException ue) {
					mHandler.obtainMessage(MSG_ERROR, ue).sendToTarget();
					return;
				} catch (Exception e) {
					mHandler.obtainMessage(
							MSG_ERROR,
							new UpdateException(4))
							.sendToTarget();
					return;
				}

				// 检查服务器配置是否比当前程序版本更高，是则更新，否则通知当前为最新版本
				Looper.prepare();
				// A null parse result is reported as no update.
				if (info == null) {
					Logger.d(getTag(), "升级配置为空，没有更新");
					mHandler.obtainMessage(MSG_SHOW_NO_UPDATE_UI)
							.sendToTarget();
				} else {
					// Returns without posting any message if the context was cleared.
					if (mContext == null) {
						return;
					}

					// 行业 4 为招聘
					if (User.getInstance().getIndustryID() == 4) {
						// Industry 4 skips both the skip-version check and the version comparison:
						// it posts either the install prompt or MSG_INFORM_UPDATE, which starts
						// the download without calling onShowUpdateUI.
						if (InstallUtil.isAppInstalled(mContext,newJobPackageNames)) {
							mHandler.obtainMessage(MSG_SHOW_58JOB_REMIND, -1, -1, null)
									.sendToTarget();// 参数:消息标识，消息参数1，消息参数2，消息对象
							return;
						}else
						{//不检测是否忽略升级
							mHandler.obtainMessage(MSG_INFORM_UPDATE, -1, -1,
									info).sendToTarget();
							return;
						}
						
					}

					// 只有非手动检查更新作用域
					if (!mOptions.isManualUpdate()) {
						// 检查是否忽略本次升级版本
						String skipversionName = SharedPreferencesUtil
								.getInstance(mContext).getString(
										UPDATE_SKIP_VERSION_CODE);
						// Reached only on automatic checks; a stored version equal to the server's
						// is reported as no update.
						if (skipversionName != null
								&& skipversionName.equals(info
										.getVersionNumber())) {
							Logger.d(getTag(), "有更新但已忽略本次升级",
									skipversionName);
							mHandler.obtainMessage(MSG_SHOW_NO_UPDATE_UI)
									.sendToTarget();
							return;
						}
					}

					String versionName = AndroidUtil.getVersionName(mContext);
					Logger.d(getTag(), "当前应用信息，版本号：", versionName, "更新配置信息, 版本号：",
							info.getVersionNumber());

					// A negative result is treated as the server being newer, e.g. installed 3.1.0
					// against server 3.2.0 posts MSG_SHOW_UPDATE_UI; zero or positive reports no
					// update.
					int i = VersionUtil.compare(versionName,
							info.getVersionNumber());
					if (i < 0) {
						Logger.d(getTag(), "有新的更新，准备升级");

						// 发送消息
						Message msg = mHandler.obtainMessage(
								MSG_SHOW_UPDATE_UI, -1, -1, info);
						// 参数:消息标识，消息参数1，消息参数2，消息对象

						msg.sendToTarget();
					} else {
						Logger.d(getTag(), "没有新的更新，或者该版本已高出服务器版本");
						mHandler.obtainMessage(MSG_SHOW_NO_UPDATE_UI)
								.sendToTarget();
					}

				}

			} else {
				Logger.e(getTag(), "更新配置地址为空");
				mHandler.obtainMessage(MSG_ERROR,
						new UpdateException(2))
						.sendToTarget();
			}

		}

	};

	/**
	 * Download worker started by informUpdate; it reads mUpdateinfo, so that field must be set
	 * first, as informUpdate does.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			if (mUpdateinfo != null
					&& !mUpdateinfo.getUrl().equals("")) {
				// 先判断是否网络URL
				String urlStr = mUpdateinfo.getUrl();
				if (URLUtil.isNetworkUrl(urlStr)) {
					Logger.d(getTag(), "开始下载安装包", urlStr);

					FileOutputStream fos = null;
					InputStream is = null;
					HttpURLConnection conn = null;
					try {

						// The package directory is passed to FileUtil.deleteFileDir before the new
						// file is created, and a same-named file is also deleted below.
						File f1 = Environment.getExternalStoragePublicDirectory(AccountManager.FileDirs.apkPath);
						FileUtil.deleteFileDir(f1);
						
						String localApkPath = "";
						if (User.getInstance().getIndustryID() == 4) {
							localApkPath = mUpdateinfo
									.getVersionNumber() + "_" + JOB_FILE_NAME;
						}else {
						    localApkPath = mUpdateinfo
							.getVersionNumber() + "_" + FILE_NAME;
						}
						File file = new File(
								Environment
										.getExternalStoragePublicDirectory(AccountManager.FileDirs.apkPath),
								localApkPath);
						if (file.exists()) {
							file.delete();
						}
						FileUtil.createNewFileAndParentDir(file);
						
						// The local path is set on mUpdateinfo before downloading so every
						// progress message carries it; the listener installs from it at 100.
						mUpdateinfo.setLocalApkPath(file.getPath());
						fos = new FileOutputStream(file);

						URL url = new URL(ServerSetting.rewrite(mUpdateinfo.getUrl()));
						conn = (HttpURLConnection) url
								.openConnection();
						conn.connect();
						// Content length is the progress divisor; e.g. 512,000 of 2,048,000 bytes
						// read gives (512000/2048000)*100 = 25.
						int count = conn.getContentLength();
						is = conn.getInputStream();
						int readCount = 0;
						byte[] buf = new byte[1024];
						int lastn = 0;
						Looper.prepare();
						while (true) {
							int n = is.read(buf);
							if (n <= 0) {
								break;
							}
							readCount += n;
							fos.write(buf, 0, n);
							int progress = (int) (((float) readCount / count) * 100);
							// Posts only when the integer percent rises and stays below 100, so at
							// most 99 messages come from the loop and 100 is left for after the
							// path is saved.
							if ((progress - lastn) > 0 && progress < 100) {
								lastn = progress;
								mHandler.obtainMessage(
										MSG_SHOW_UPDATE_PROGRESS_UI, progress,
										-1, mUpdateinfo).sendToTarget();
							}

						}

						// The path is recorded only after reading finishes, so informUpdate's
						// reuse check sees completed downloads; the key format matches the one
						// read there.
						if (User.getInstance().getIndustryID() == 4)
						{
							SharedPreferencesUtil
							.getInstance(mContext)
							.setString(
								UPDATE_APK_FILE_PATH + mUpdateinfo.getVersionNumber()+".zhaopin",
										file.getPath());
						}else {
							SharedPreferencesUtil
							.getInstance(mContext)
							.setString(
								UPDATE_APK_FILE_PATH + mUpdateinfo.getVersionNumber(),
										file.getPath());
						}

						fos.close();
						is.close();
						// The final value is posted only if above the last loop value; when it
						// reaches 100 the listener installs.
						int finalProgress = (int) (((float) readCount / count) * 100);
						if ((finalProgress - lastn) > 0) {
							mHandler.obtainMessage(
									MSG_SHOW_UPDATE_PROGRESS_UI, finalProgress,
									-1, mUpdateinfo).sendToTarget();
						}
						Logger.d(getTag(), "安装包下载完成", file.getPath());

					} catch (Exception e) {
						// Any failure in file creation, connection or reading posts error code 5,
						// and no path is recorded.
						Logger.e(getTag(), "下载安装包异常", e);

						mHandler.obtainMessage(MSG_ERROR,
								new UpdateException(5))
								.sendToTarget();

					} finally {
						// Releases streams and connection on both the success and the failure
						// path.
						try {
							if (fos != null) fos.close();
						} catch (IOException ignored) {
						}
						try {
							if (is != null) is.close();
						} catch (IOException ignored) {
						}
						if (conn != null) conn.disconnect();
					}
				} else {

					Logger.e(getTag(), "更新配置地址非法", urlStr);
					mHandler.obtainMessage(MSG_ERROR,
							new UpdateException(2))
							.sendToTarget();
				}

			} else {
				Logger.e(getTag(), "下载安装包地址信息为空");
				mHandler.obtainMessage(MSG_ERROR,
						new UpdateException(2))
						.sendToTarget();
			}
		}
	};

	/**
	 * Shown for industry 4 users when the listed packages are reported installed; confirm calls
	 * InstallUtil's launch helper for every listed package name, cancel does nothing.
	 */
	private void showAlert() {
		IMAlert alert = IMAlertUtil.createAlert(mContext, null,
				mContext.getString(R.string.job_update_msg), "确定", "取消", null,
				new IMAlertClickListener(true, null) {

					protected void alertClick(View v, int ClickIndex,
							Object anyobject) {
						for (String	packageName :newJobPackageNames) {
							InstallUtil.run58JobApp(mContext, packageName);
						}
			
					}

				},
				new IMAlertClickListener(false, null) {

					protected void alertClick(View v, int ClickIndex,
							Object anyobject) {
						
					}
				});
		alert.show();
	}

	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the handler's looper thread; the inform codes and the remind code are
			// handled in the proxy itself, the rest are forwarded to the current mListener.
			switch (msg.what) {
			case MSG_SHOW_NO_UPDATE_UI:
				mListener.onShowNoUpdateUI();
				break;
			case MSG_SHOW_UPDATE_UI:
				mListener.onShowUpdateUI((UpdateInfo) (msg.obj));
				break;
			case MSG_SHOW_UPDATE_PROGRESS_UI:
				mListener.onShowUpdateProgressUI((UpdateInfo) (msg.obj),
						msg.arg1);
				break;
			case MSG_ERROR:
				mListener.onError((Throwable) (msg.obj));
				break;
			case MSG_START:
				mListener.onStart();
				break;
			case MSG_INFORM_UPDATE:
				informUpdate((UpdateInfo) (msg.obj));
				break;
			case MSG_INFORM_CANCEL:
				informCancel((UpdateInfo) (msg.obj));
				break;
			case MSG_INFORM_SKIP:
				informSkip((UpdateInfo) (msg.obj));
				break;
			case MSG_SHOW_58JOB_REMIND:
				showAlert();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reuses a finished download when the stored path for this version is an existing file,
	 * reporting 100 directly so the listener installs it; otherwise starts the download thread.
	 * Null info does nothing.
	 */
	private void informUpdate(UpdateInfo info) {
		if (info != null) {
			mUpdateinfo = info;
			// 检查是否在本地缓存中已经下载有升级文件
			String localApkPath =  "";
			if (User.getInstance().getIndustryID() == 4) {
				localApkPath = SharedPreferencesUtil
				.getInstance(mContext)
				.getString(
						UPDATE_APK_FILE_PATH + info.getVersionNumber()+".zhaopin");
			}else {
			    localApkPath =  SharedPreferencesUtil
					.getInstance(mContext)
					.getString(
							UPDATE_APK_FILE_PATH + info.getVersionNumber());
			}
			if (TextUtils.isEmpty(localApkPath) == false) {
				File f = new File(localApkPath);
				if (f.exists() && f.isFile()) {
					info.setLocalApkPath(localApkPath);
					mListener.onShowUpdateProgressUI(info, 100);
					return;
				}
			}
			new Thread(mdownApkRunnable).start();
		}
	}

	private void informCancel(UpdateInfo info) {
	}

	/**
	 * Stores the version so later automatic checks report no update for it; a different server
	 * version no longer matches and is offered.
	 */
	private void informSkip(UpdateInfo info) {

		if (info != null) {
			SharedPreferencesUtil.getInstance(mContext).setString(
					UPDATE_SKIP_VERSION_CODE, info.getVersionNumber());
		}
	}

}
