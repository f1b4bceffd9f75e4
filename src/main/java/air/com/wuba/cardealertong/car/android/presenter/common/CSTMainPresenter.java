/*
 * Runs the main screen's startup work and routes each result to the right place. It checks for
 * updates and sends the splash advert, red-dot, company-info and device-registration requests
 * through CarHttpClient. Results go to the view, the drawer helper, the User singleton,
 * SharedPreferences or external storage. attachView builds the drawer and content helpers and
 * registers this presenter on the event bus. It must run before the red-dot or company responses
 * arrive, and before any drawer or tab event, because those paths use mDrawerOpt and mContentOpt.
 * detachView unregisters. The single LoginCallback turns login SDK outcomes into view calls.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.MiPushReceiverModel;
import air.com.wuba.cardealertong.car.android.model.bean.BaseResult;
import air.com.wuba.cardealertong.car.android.model.bean.HomeRedPotBean;
import air.com.wuba.cardealertong.car.android.model.bean.UserCompanyBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.login.LoginOptManager;
import air.com.wuba.cardealertong.car.android.view.login.LoginUserVipInfoOpt;
import air.com.wuba.cardealertong.car.interfaces.MainLoginView;
import air.com.wuba.cardealertong.car.interfaces.MainView;
import air.com.wuba.cardealertong.common.mipush.PushMessage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.update.UpdateProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.IMAlertUtil;
import air.com.wuba.cardealertong.common.utils.InputStreamUtils;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisement;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvevel.imsocket.TinkleLogicManager;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.common.thread.ThreadToolFactory;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CSTMainPresenter extends BasePresenter<MainView> {
    /**
     * Preference key holding the last red-dot payload as JSON. Its timestamp is sent back on the
     * next loadRedPotData call.
     */
    public static final String RED_POINT_SP_KEY   = "sp_red_point_key";

	private Context            mCtx;
	private CSTMainContentOpt  mContentOpt;
	private CSTMainDrawerOpt   mDrawerOpt;
	/**
	 * Created once in the constructor, so getLoginCallback returns the same instance every time.
	 */
	private LoginCallback      mCallback;
	
	/**
	 * Tags that onToggleEvent compares against DrawToggleEvent.tag to pick an action.
	 */
	public static final String TAG_TAB_CHANGE_EVENT = "tabChangeEvent";
	public static final String TAG_DRAWER_TOGGLE_EVENT = "drawerToggleEvent";
	public static final String TAG_MIPUSH_MESSAGE_EVENT = "mipuhsMessageEvent";

    public CSTMainPresenter(Context ctx) {
        this.mCtx = ctx;
        mCallback = new LoginCallback ();
    }
    
    public void checkUpdata() {
        // 启动本应用时候，进行一次检测更新
        if (!App.isUpdateNotificated) 
        {
            UpdateProxy upp = new UpdateProxy(mCtx);
            upp.autoCheck(mCtx);
            App.isUpdateNotificated = true;
        }
    }
    
	/**
	 * Sends an empty parameter map. LoadAdvertiseCallback decides whether to refresh or drop the
	 * cached splash advert.
	 */
	public void loadNewAdvertise() {
		String url = Config.GET_KAIPING_ADV_URL;
		HashMap<String, String> parameters = new HashMap<String, String>();

		CarHttpClient.getInstance().get(url, parameters,
				new LoadAdvertiseCallback());
	}
	
	/**
	 * Handles the splash advert reply. Code "0" refreshes the cached advert when it is newer or
	 * its image is gone, and code "1" removes the cached advert. Any exception, such as bad JSON
	 * or a non-numeric stamp, is caught and ignored, so the cached state stays as it was.
	 */
	private class LoadAdvertiseCallback extends JsonCallback<String> {

		@Override
		public void onResponse(String response) {
			try {
				String adv_data = new String(response);
                String currmm = String.valueOf(System.currentTimeMillis());
                JSONObject respJsonObject = new JSONObject(adv_data);
                if ("0".equals(respJsonObject.getString("respCode"))) {
                    if (respJsonObject.has("respData")) {
                        String advJsonStr = respJsonObject.getString("respData");

                        if (!TextUtils.isEmpty(advJsonStr)) {
                        	JSONObject jo = new JSONObject(advJsonStr);
                        	String lastUpdateStamp = jo.getString("lastUpdateStamp");
                        	String imgUrl = jo.getString("imgUrl");

                            long lastUpdateTime = Long.parseLong(lastUpdateStamp);

                            CSTAdvertisement cSTAdvertisement = OperationsUtils.getJsonObject(mCtx, "cst_kaiping_adv_info", CSTAdvertisement.class);
                            // Stays 0 when nothing is cached, so any positive server stamp counts
                            // as newer.
                            long localupdateTime = 0;
                            File file = null;
                            if (cSTAdvertisement != null && !TextUtils.isEmpty(cSTAdvertisement.getLastUpdateStamp())) {
                                localupdateTime = Long.parseLong(cSTAdvertisement.getLastUpdateStamp());
                                String oldimgurl = cSTAdvertisement.getImgUrl();
                                // Derives the file name from the text after the last slash of the
                                // image URL, the same rule LoadImageRunnable uses to save it. The
                                // cached path therefore matches the downloaded file.
                                String adv_fileName = oldimgurl.substring(oldimgurl.lastIndexOf("/") + 1);
                                file = new File(Environment.getExternalStorageDirectory() + "/58cheshangtong/images" + "/" + adv_fileName);
                            }
                            if (!TextUtils.isEmpty(imgUrl)) {
                                // Example: with a cached stamp of 100, a server stamp of 120
                                // always triggers a download. A server stamp of 100 triggers one
                                // only if the image file is missing. The new advert JSON is saved
                                // before the download starts, so after a failed download the next
                                // check relies on file.exists().
                                if (lastUpdateTime > localupdateTime || !file.exists()) {
                                	OperationsUtils.setJsonObject(mCtx, "cst_kaiping_adv_info", advJsonStr);
                                	Runnable loadImageRunnable = new LoadImageRunnable(imgUrl);
                            		// The download runs on a background executor, not on the
                            		// callback's thread.
                            		ThreadToolFactory.customExecutor.execute(loadImageRunnable);
                                }
                            }
                        }
                    }
                } else if ("1".equals(respJsonObject.getString("respCode"))) {
                    // Code "1" deletes the cached image file first and then clears the stored
                    // advert entry. Both happen only when a cached image URL exists.
                    CSTAdvertisement cSTAdvertisement = OperationsUtils.getJsonObject(mCtx, "cst_kaiping_adv_info", CSTAdvertisement.class);
                    if (cSTAdvertisement != null) {
                        String imageUrl = cSTAdvertisement.getImgUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                            String filePath = Environment.getExternalStorageDirectory() + "/58cheshangtong/images" + "/" + fileName;
                            FileUtil.deleteFile(new File(filePath));

                            SharedPreferencesUtil.getInstance(mCtx).clearItem("cst_kaiping_adv_info");
                        }
                    }
                }
			} catch (Exception e) {
			}
		}

		@Override
		public void onError(int statusCode, Exception error) {}

	}
	
	/**
	 * Downloads one image to the images folder under external storage. The file is named after the
	 * last path segment of the URL it was given, not of any redirect target.
	 */
	class LoadImageRunnable implements Runnable {

		private String murl;

		public LoadImageRunnable(String url) {
			this.murl = url;
		}

		@Override
		public void run() {
			InputStream inputStream = null;
			int count = 0;
			try {

				HttpURLConnection conn = createConnection(murl);

				// follow at most 5 redirects
				while (conn.getResponseCode() / 100 == 3 && count < 5) {
					conn = createConnection(conn.getHeaderField("Location"));
					count++;
				}

				try {
					inputStream = conn.getInputStream();
				} catch (IOException e) {
					throw e;
				}

				// Input, output and the copy buffer each use 32 KB.
				inputStream = new BufferedInputStream(inputStream, 32 * 1024);
				String adv_fileName = murl
						.substring(murl.lastIndexOf("/") + 1);
				// A URL ending in "/" yields an empty name, so the method returns before creating
				// any file.
				if (TextUtils.isEmpty(adv_fileName)) {
					return;
				}
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/58cheshangtong/images" + "/" + adv_fileName);
				// Creates the missing parent directories so the FileOutputStream can open the
				// path.
				FileUtil.createNewFileAndParentDir(file);
				OutputStream output = new FileOutputStream(file);

				output = new BufferedOutputStream(output, 32 * 1024);
				try {
					byte[] buffer = new byte[32 * 1024];
					int bytesRead = 0;
					while ((bytesRead = inputStream.read(buffer, 0,
							buffer.length)) != -1) {
						output.write(buffer, 0, bytesRead);
					}
					output.flush();

				} catch (IOException e) {
					InputStreamUtils.closeSilently(output);
					file.delete();
					throw e;
				} finally {
					InputStreamUtils.closeSilently(output);
				}
			} catch (IOException e) {
				return;
			} finally {
				InputStreamUtils.closeSilently(inputStream);
			}

		}

		protected HttpURLConnection createConnection(String mUri)
				throws IOException {
			// The allowed characters keep URL syntax and existing percent escapes unchanged, so
			// only other characters such as spaces or non-ASCII text get percent-encoded.
			String encodedUrl = Uri.encode(mUri, "@#&=*+-_.,:!?()/~'%");
			HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl)
					.openConnection();
			// Connect timeout is 5 s and read timeout is 20 s.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(20000);
			return conn;
		}

	}
	
    public void loadRedPotData() {
    	String url = Config.CST_HOME_RED_POINT;
        HashMap<String, String> paramers = new HashMap<String, String>();
        
        String json = SharedPreferencesUtil.getInstance(mCtx).getString(RED_POINT_SP_KEY);
        // With no stored payload the timestamp is "0". Otherwise it is the timestamp from the
        // payload last saved by LoadRedPotCallback.
        if (TextUtils.isEmpty(json)) {
            paramers.put("timestamp", "0");
        } else {
        	HomeRedPotBean.HomeRedPot homeRedPot = JsonParser.parseToObj(json, HomeRedPotBean.HomeRedPot.class);
            paramers.put("timestamp", String.valueOf(homeRedPot.getTimestamp()));
        }

        CarHttpClient.getInstance().get(url, paramers,
                new LoadRedPotCallback());
    }
    
    /**
     * On respCode 0 with data, it stores the payload for the next request's timestamp. It then
     * posts a sticky UpdateCountEvent tagged "updateCountTag" for the home page and updates the
     * drawer. Errors and other codes change nothing.
     */
    private class LoadRedPotCallback extends JsonCallback<HomeRedPotBean> {
		@Override
		public void onResponse(HomeRedPotBean response) {
			if (response.getRespCode() == 0) {
				if(response.getRespData() != null){
					String json = JsonUtils.makeDataToJson(response.getRespData());
					SharedPreferencesUtil.getInstance(mCtx).setString(RED_POINT_SP_KEY, json);
					
					CSTHomePageFragmentPresenter.UpdateCountEvent event = new CSTHomePageFragmentPresenter.UpdateCountEvent("updateCountTag");
					event.message = response.getRespData();
					EventDispater.getDefault().postStickyEvent(event);
					
					// mDrawerOpt exists only after attachView.
					mDrawerOpt.updateNews(response.getRespData());
				}
			}
		}

		@Override
		public void onError(int statusCode, Exception error) {
			
		}
	}
    
    public void loadCompanyDate() {
		String url = Config.GET_COMPANY_INFO;
		HashMap<String, String> parameters = new HashMap<String, String>();
		// Requests company info; the callback copies company name, logo and mobile into the User
		// singleton and refreshes the drawer header.
		parameters.put("faceneed", "1");

		CarHttpClient.getInstance().get(url, parameters, new LoadUserCompanyCallbakc());
	}
    
    private class LoadUserCompanyCallbakc extends JsonCallback<UserCompanyBean>{

		@Override
		public void onResponse(UserCompanyBean response) {
			if(response.getRespCode() == 0 && response.getRespData() != null){
				User user = User.getInstance();
				user.mSetCompnyName = response.getRespData().getCompany();
				user.mCompanyLogo = response.getRespData().getHead();
				user.phoneNumber = response.getRespData().getMobile();
				mDrawerOpt.updateUserInfo();
			}
		}

		@Override
		public void onError(int statusCode, Exception error) {}
    	
    }

	/**
	 * Creates the helpers before registering, so a sticky event delivered during registration
	 * finds them in place.
	 */
	public void attachView() {
		mDrawerOpt = new CSTMainDrawerOpt(mCtx);
		mContentOpt = new CSTMainContentOpt(mCtx);
		
		EventDispater.getDefault().register(this);
	}
	
	@Override
	public void detachView() {
		EventDispater.getDefault().unRegister(this);
		super.detachView();
	}
	
	/**
	 * Sticky, so an event posted before registration is still delivered when attachView registers.
	 * A null or unknown tag is ignored. The tab-change tag always switches to index 0. The push
	 * tag expects event.message to be a PushMessage.
	 */
	@Subscribe(sticky = true)
	public void onToggleEvent(DrawToggleEvent event){
		if (null == event.tag) {
            return;
        }
	 	if(TAG_DRAWER_TOGGLE_EVENT.equals(event.tag)){
		 	mDrawerOpt.toggle();
	 	} else if(TAG_TAB_CHANGE_EVENT.equals(event.tag)){
	 		mContentOpt.change(0);
	 	} else if(TAG_MIPUSH_MESSAGE_EVENT.equals(event.tag)){
            MiPushReceiverModel.operateMessage((PushMessage)event.message);
	 	}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Skipped when attachView has not run yet.
		if(mContentOpt != null)mContentOpt.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows a reload dialog. Confirm reloads the user's VIP info into mLoginView, and cancel
	 * cancels the pending login through LoginOptManager.
	 */
	public void showReloadDialog(final Context context, final MainLoginView mLoginView) {
		View view = LayoutInflater.from(context).inflate(R.layout.cst_main_reload_wlt_dialog_layout, null);
		IMAlertUtil.createAlert(context, null, null, context.getString(R.string.cst_main_wlt_dialog_reload), 
				context.getString(R.string.cst_main_wlt_dialog_cancel), view, new IMAlertClickListener(true, null) {
			@Override
			protected void alertClick(View v, int alertID, Object obj) {
				super.alertClick(v, alertID, obj);
				LoginUserVipInfoOpt.initUserVipInfo(context, mLoginView);
			}
		}, new IMAlertClickListener(true, null) {
			@Override
			protected void alertClick(View v, int alertID, Object obj) {
				super.alertClick(v, alertID, obj);
				LoginOptManager.getInstance().doLoginCancle();
			}
		}).show();
	}

	public SimpleLoginCallback getLoginCallback() {
		return mCallback;
	}
	
	/**
	 * Maps login SDK results onto MainView calls, after each super call.
	 */
	private class LoginCallback extends SimpleLoginCallback {
		
		@Override
		public void onCheckPPUFinished(boolean isSuccess, String msg,
						@Nullable LoginSDKBean sdkBean) {
			super.onCheckPPUFinished(isSuccess, msg, sdkBean);
			if (isSuccess) {
				getView().doCheckPPUSuccess(isSuccess, msg, sdkBean);
			} else {
				getView().doCheckPPUFail(isSuccess, msg, sdkBean);
			}
		}
		
		@Override
		public void onLogin58Finished(boolean isSuccess, String msg,
				@Nullable LoginSDKBean sdkBean) {
			super.onLogin58Finished(isSuccess, msg, sdkBean);
			if (isSuccess) {
				getView().doLoginSuccess(isSuccess, msg, sdkBean);
			} else if (sdkBean != null && 101 == sdkBean.getCode()) {
				getView().doExitLogin();
			} else {
				getView().doLoginFail(isSuccess, msg, sdkBean);
			}
		}
		
		@Override
		public void onLogoutFinished(boolean isSuccess, String msg) {
			super.onLogoutFinished(isSuccess, msg);
			// A failed logout produces no view call.
			if (isSuccess) {
				getView().doLoginOutSuccess();
			}
		}
	}

	/**
	 * Registers this device by POSTing its device ID, the type "Android" and the app version name.
	 */
	public void addAdviceToServer() {
        String url = Config.ADD_DEVICEID_URL;
        HashMap<String, String> param= new HashMap<String, String>();
        param.put("deviceToken", AndroidUtil.getDeviceId(App.getApp().getApplicationContext()));
        param.put("appType", "Android");
        param.put("version", AndroidUtil.getVersionName(App.getApp().getApplicationContext()));
        
        CarHttpClient.getInstance().post(url, param, new AddAdviceInfoCallback());
    }
    
	private class AddAdviceInfoCallback extends JsonCallback<BaseResult>{

		@Override
		public void onError(int statusCode, Exception error) {
			// A network error reports a fixed message, while a server-side failure passes on the
			// server's errMsg.
			getView().doAddDeviceFail("服务器请求失败");
		}

		@Override
		public void onResponse(BaseResult result) {
			if(0 == result.getRespCode()){
				getView().doAddDeviceSuccess();
			}else{
				getView().doAddDeviceFail(result.getErrMsg());
			}
		}
	}
	

	
	public void resetMainActivity() {
		if (mContentOpt != null) {
			mContentOpt.clear();
		}
        // Requires mCtx to be an Activity, otherwise the cast throws ClassCastException. The
        // R.id.content container is emptied after the content helper is cleared.
        Activity activity = (Activity) mCtx;
        ViewGroup vg = (ViewGroup) activity.findViewById(R.id.content);
        vg.removeAllViews();
	}
	
	/**
	 * Event carrying a tag and, for push messages, a message payload; consumed by onToggleEvent.
	 */
	public static class DrawToggleEvent extends AsyncEvent{
		public DrawToggleEvent() {
			super();
		}
		public DrawToggleEvent(String tag) {
            super(tag);
        }
	}

	public void closeSocketOpt() {
		// The finish-all notice is sent before removeAllNotify, so the registered listeners are
		// still attached when it goes out. The socket manager is shut down last.
		NewNotify.getInstance()
		.sendNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", new NotifyEntity());
		NewNotify.getInstance().removeAllNotify();
		TinkleLogicManager.getInstance().destory();
		Log.d("hxin", "TinkleLogicManager destory");
	}

}
