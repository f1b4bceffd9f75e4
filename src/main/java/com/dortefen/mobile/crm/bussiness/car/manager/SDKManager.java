package com.dortefen.mobile.crm.bussiness.car.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.audio.AudioFileManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.audio.MediaAudioPlayer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.MyShare;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.RequestCore;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.adapter.CRMUpdate;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.InitManger;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.audio.AudioManager;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.audio.AudioPlayer;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCards;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.request.DataRequest;

/**
 * Entry of the CRM SDK: the app starts it (initApplication) and signs it in (login) through getInitManger().
 */
public class SDKManager {

	private static InitManger sInitManger;

	public static synchronized InitManger getInitManger() {
		if (sInitManger == null) {
			sInitManger = new Init();
		}
		return sInitManger;
	}

	/** The SDK's requests. */
	public static DataRequest getDataRequest() {
		return RequestCore.getInstance();
	}

	/** A new player each time: a screen releases its player when it closes. */
	public static AudioPlayer getAudioPlayer() {
		return new MediaAudioPlayer();
	}

	public static AudioManager getAudioManager(Context context) {
		return AudioFileManager.getInstance(context);
	}

	private static class Init implements InitManger {

		private Context mContext;

		@Override
		public void initApplication(Context application) {
			mContext = application.getApplicationContext();
		}

		/**
		 * Keeps the user's card params in the SDK's preferences, where its requests read them.
		 */
		@Override
		public void login(Context context, ParamCards paramCards) {
			if (mContext == null) {
				mContext = context.getApplicationContext();
			}
			SharedPreferences.Editor edit = MyShare.getEdit(context);
			edit.putString("uid", paramCards.uid);
			edit.putString("ppu", paramCards.ppu);
			edit.commit();
		}

		@Override
		public void onKillProcess(Context context) {
			SharedPreferences.Editor edit = MyShare.getEdit(context);
			edit.remove("uid");
			edit.remove("ppu");
			edit.commit();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		/**
		 * Uploads the old customers once; "UploadCustomers" in MyShare says whether it is still due.
		 */
		@Override
		public void updateCustomers(Context context, String number, String source) {
			if (source == null || !MyShare.getSp(context).getBoolean("UploadCustomers", true)) {
				return;
			}
			CRMUpdate.getInstance().updateCustomers(context, number, source);
		}

		@Override
		public Context getContext() {
			return mContext;
		}
	}
}
