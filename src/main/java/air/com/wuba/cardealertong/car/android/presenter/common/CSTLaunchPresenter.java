/*
 * Routes the launch screen. On first launch it marks the flag and opens the lead pages. Otherwise
 * it shows the splash ad if its image is already on external storage, or else the main screen. On
 * each path the launch activity is finished, so the context must be an Activity. getConfig is a
 * separate flow: it reads a remote XML config, clears the HTTP cache when the remote cacheversion
 * rises, then fetches a template manifest and passes the best eligible entry to
 * TemplateUpdateProxy.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTAdvertiseActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTLeadPageActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.common.update.TemplateUpdateProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.InputStreamUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpCacheUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisement;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.lego.utils.SharePersistentUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class CSTLaunchPresenter extends BasePresenter<Void> {

	public static final String SP_FIRST_INTO_KEY = "firstIntoKey";
	/**
	 * Cast to Activity for finish(), so it must be an Activity.
	 */
	private Context mCtx;

	public CSTLaunchPresenter(Context context) {
		this.mCtx = context;
	}

	/**
	 * No timer is involved; routing happens immediately.
	 */
	public void startCountDownTimer() {
		doAction();
	}

	private void doAction() {
		// A flag not yet saved as true is treated as the first launch.
		boolean isFirst = SharePersistentUtils.getBoolean(mCtx, SP_FIRST_INTO_KEY);
		if (!isFirst) {
			// 首次进入
			skipLeadPage();
		} else {
			// On success the ad screen has already been started inside skipToAdvertise, so only
			// finishing remains.
			if (skipToAdvertise()) {
				((Activity) mCtx).finish();
			} else {
				// 跳转到主页
				CSTMainActivity.start(mCtx);
				((Activity) mCtx).finish();
			}
		}

	}

	
	private static final String APP_EXTRAL_DIR = "/58cheshangtong/images/";

	private boolean skipToAdvertise() {
		boolean isShow = false;
		CSTAdvertisement advertisement = OperationsUtils.getJsonObject(mCtx, "cst_kaiping_adv_info", CSTAdvertisement.class);
		if (advertisement != null) {
			if (!TextUtils.isEmpty(advertisement.getImgUrl())) {
				String adv_imageUrl = advertisement.getImgUrl();
				String adv_fileName = adv_imageUrl.substring(adv_imageUrl.lastIndexOf("/") + 1);
				String localImageCachePath = Environment.getExternalStorageDirectory() + APP_EXTRAL_DIR + adv_fileName;
				File file = new File(localImageCachePath);
				if (file.exists()) {
					CSTAdvertisePresenter.AdvertiseEvent event = new CSTAdvertisePresenter.AdvertiseEvent("advertiseImageTag");
					event.arg2 = "file:///" + file.getPath();
					event.message = advertisement;
					EventDispater.getDefault().postStickyEvent(event);
					CSTAdvertiseActivity.startAdvertiseActivity(mCtx);
					isShow = true;
					
				}
			}
		}
		return isShow;
	}

	private void skipLeadPage() {
		// Saved before navigating so the lead pages appear only once.
		SharePersistentUtils.saveBoolean(mCtx, SP_FIRST_INTO_KEY, true);
		CSTLeadPageActivity.goThisActivity(mCtx);
		((Activity) mCtx).finish();
	}

	public void getConfig() {
		// The timestamp makes each request URL unique, so a URL-keyed cache cannot answer it.
		long time = new Date().getTime();
		String url = "http://app-config.example/mobile/android/config.xml" + "?t=" + time;
		CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new LoadConfigCallback());
	}

	private class LoadConfigCallback extends JsonCallback<String> {

		@Override
		public void onError(int requestCode, Exception error) {

		}

		@Override
		public void onResponse(String response) {
			// Any parse or processing error is swallowed, and because both checks run after
			// parsing, a bad config skips them.
			try {
				analyzeConfig(response);
			} catch (Exception e) {

			}
		}

		/**
		 * Only cacheversion is used; the template tags are stepped past. A missing cacheversion
		 * stays 0, which checkCacheversion ignores.
		 */
		private void analyzeConfig(String xmlStr) throws Exception {
			InputStream is = InputStreamUtils.StringTOInputStream(xmlStr);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			int cacheversion = 0;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if (tag.equals("cacheversion")) {
						// A non-numeric value throws here and aborts the whole analysis.
						cacheversion = Integer.parseInt(parser.nextText());
					} else if (tag.equals("templateversion")) {
						parser.next();
					} else if (tag.equals("templateurl")) {
						parser.next();
					}
					break;
				}
				eventType = parser.next();
			}
			checkCacheversion(cacheversion);
			checkTemplateversion();

		}

		/**
		 * Example: stored 3 and remote 4 store 4 and delete all cached HTTP data, while remote 3
		 * or 0 changes nothing.
		 */
		private void checkCacheversion(int cacheversion) {
			if (cacheversion > 0) {
				SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(mCtx);
				int localVersion = sharedPreferencesUtil.getInt("cache_version");
				if (localVersion < cacheversion) {
					sharedPreferencesUtil.setInt("cache_version", cacheversion);
					HttpCacheUtil.delAllCache();
				}
			}
		}

		/**
		 * Among versionArr entries whose minAppVer is at most the installed version code, picks
		 * the highest templateVer, and on ties keeps the earlier entry. Example: code 120 with
		 * entries (100, 1.2), (110, 1.5) and (130, 2.0) selects 1.5.
		 */
		private void checkTemplateversion() {
			HttpClient httpClient = new HttpClient(false);
			String url = "https://app-config.example/mobile/android/template/update.js";
			httpClient.get(url, new HttpResponse() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String d = new String(responseBody);
					try {
						JSONObject obj = new JSONObject(d);
						int code = AndroidUtil.getVersionCode(App.getApp());
						JSONObject jsonObject = null;
						for (int i = 0; i < obj.getJSONArray("versionArr").length(); i++) {
							JSONObject o = obj.getJSONArray("versionArr").getJSONObject(i);
							if (o.getInt("minAppVer") <= code) {
								if (jsonObject != null) {
									if (o.getDouble("templateVer") > jsonObject.getDouble("templateVer")) {
										jsonObject = o;
									}
								} else {
									jsonObject = o;
								}
							}
						}

						// No eligible entry means no template update.
						if (jsonObject != null) {
							TemplateUpdateProxy proxy = new TemplateUpdateProxy();
							proxy.checkVersion(jsonObject.getDouble("templateVer"), jsonObject.getString("templateURL"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				}

			});
		}
	}

}
