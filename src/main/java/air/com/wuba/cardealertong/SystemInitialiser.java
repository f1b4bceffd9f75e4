/*
 * Runs app startup and post-login setup from one lazily created instance. initSystemParameters
 * acts only in the process named like the package. It configures HTTP, the executor, alarms and
 * logging. When the "new_first_installed" preference is empty, it queues background contact
 * cleanup and insertion, then sends an install trace before writing the flag.
 * initSystemParametersAfterLogin copies the signed-in User into the modules' user object, loads
 * per-user preferences keyed by uid, registers data models, and hands the login to the SDK and
 * auction modules. insertContact and getExistingPhone form a separate single-batch path that adds
 * missing numbers.
 */
package air.com.wuba.cardealertong;

import air.com.wuba.cardealertong.car.analytics.AnalyticsConfigeration;
import air.com.wuba.cardealertong.car.android.router.RouterJumpHelper;
import air.com.wuba.cardealertong.common.impush.IMPushUtils;
import air.com.wuba.cardealertong.common.memory.MemoryService;
import air.com.wuba.cardealertong.common.model.IMCommonDaoMgr;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.model.FileModel;
import air.com.wuba.cardealertong.common.model.model.MainModel;
import air.com.wuba.cardealertong.common.model.model.MessageModel;
import air.com.wuba.cardealertong.common.model.model.ModelManager;
import air.com.wuba.cardealertong.common.model.model.UserModel;
import air.com.wuba.cardealertong.common.model.model.WebModel;
import air.com.wuba.cardealertong.common.push.PushProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.ProcessUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dortefen.auction.WubaAuction;
import com.dortefen.android.library.common.thread.ThreadToolFactory;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.MyShare;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCards;
import com.solrino.base.AccountManager;
import com.solrino.base.AuctionConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SystemInitialiser {

	private final String TAG = "SystemInitialiser";
	private static final String CRM_58_KEHU = "58二手车客户";
	/**
	 * Path under Environment.getDataDirectory(); only an existing regular file here suppresses the
	 * install trace.
	 */
	private final String DB_DIR = "/data/air.com.wuba.cardealertong/com.dortefen.bangbang/Local Store/ANTON";
	private static SystemInitialiser instance = null;

	/**
	 * Created on the first call and then returned on every later call.
	 */
	public static SystemInitialiser getInstance() {
		if (instance == null) {
			instance = new SystemInitialiser();
		}
		return instance;
	}

	private SystemInitialiser() {

	}

	/**
	 * 初始化系统参数。
	 */
	public void initSystemParameters(final Context context) {
		long cTim = System.currentTimeMillis();// 获取当前时间
		int pid = android.os.Process.myPid();
		// A process whose name differs from the package name skips every step below, so it gets no
		// HTTP, logging, push or SDK setup from here.
		String processName = ProcessUtils.getProcessName(pid);

		String packageName = context.getPackageName();
		Log.d("App", "processName:" + processName);
		Log.d("App", "packageName:" + packageName);
		// 主进程只初始化一次
		if (processName.equals(packageName)) {

			// Connect timeout of 10000 ms, that is 10 seconds.
			OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(10000, TimeUnit.MILLISECONDS);
			OkHttpUtils.getInstance().setCertificates();

			String channelId = AndroidUtil.getChannel(context);
			Log.d("SystemInitialiser", "channelId:" + channelId);
			ThreadToolFactory.createDefaultExecutor();
			Alarm.getInstance().init(context);

			Logger.setDebug(true);
			Logger.init(context);

			// Read once; both first-install blocks below test this same value, so writing the flag
			// at the end of the second block does not stop the first.
			String is_first_install = SharedPreferencesUtil.getInstance(context)
					.getString("new_first_installed");

			if (TextUtils.isEmpty(is_first_install)) {
				Log.d("SystemInitialiser", "首次安装，插入CRM电话:" + is_first_install);

				// Runs off the calling thread: contacts under the service name whose numbers match
				// crm_phone are deleted first, then the crm_phone numbers missing from the
				// customer-named contact are added.
				ThreadToolFactory.customExecutor.execute(new Runnable() {

					@Override
					public void run() {
						KeHuContacts.delErrorContacts(context, context.getResources().getStringArray(R.array.crm_phone));
						KeHuContacts.addNewContacts(context, context.getResources().getStringArray(R.array.crm_phone));
					}
				});
			}

			if (TextUtils.isEmpty(is_first_install)) {
				try {
					File file = new File(Environment.getDataDirectory(),DB_DIR);
					// The trace is sent unless the path names an existing regular file; a missing
					// path, a directory there, or an exception all send it.
					if (!file.exists() || !file.isFile()) {
						Logger.trace("installed", "", "fromid", channelId);
					}
				} catch (Exception e) {
					Logger.trace("installed", "", "fromid", channelId);
				}
				// After this, a later start reads a non-empty value and skips both blocks; the
				// queued contact task may still be running when the flag is written.
				SharedPreferencesUtil.getInstance(context).setString("new_first_installed", "FIRST_INSTALLED");
			}

			PushProxy.getInstance().init(context);
			MemoryService.start(App.getApp());
			
			SDKManager.getInitManger().initApplication(context);
			AnalyticsConfigeration.init(context);
			
			try {
				// Folder under external storage; mkdirs also creates missing parents, and any
				// exception is logged without stopping startup.
				File file = new File(Environment.getExternalStorageDirectory()+ "/58cheshangtong/images");
				if (!file.exists()) {
					file.mkdirs();
				}
			} catch (Exception e) {
				Logger.e("SystemInitialiser", e);
			}
			// Milliseconds elapsed since cTim was taken at method entry.
			Log.d("SystemInitialiser","execution time1:" + (System.currentTimeMillis() - cTim));

		}

	}

	/**
	 * 初始化主进程参数
	 */
	public void initSystemParametersInMainProgress(Context context){
		// Only initializes the common IM DAO manager; unlike initSystemParameters it runs no
		// process check.
		IMCommonDaoMgr.getInstance().init(context);
	}

	/**
	 * 在登录成功后初始化系统参数。
	 */
	public void initSystemParametersAfterLogin(Context context) {

		User mUser = User.getInstance();
		// The user database name is the uid plus "-db"; for example, uid 123 gives "123-db".
		IMUserDaoMgr userDaoMgr = IMUserDaoMgr.getInstance();
		// 初始化用户数据库
		userDaoMgr.init(mUser.getUid()+"-"+"db");
		// the modules' copy of the signed-in dealer, whose PPU and uid their requests' cookie carries;
		// the wechat module opens the dealer's database below by that uid
		car.wuba.saas.baseRes.user.User.getInstance().setUid(mUser.getUid());
		car.wuba.saas.baseRes.user.User.getInstance().setPPU(mUser.getPPU());
		car.wuba.saas.baseRes.user.User.getInstance().setBindPhoneNumber(mUser.getBindPhoneNumber());
		// and the dealer's membership, which the modules' lists and priority push read
		car.wuba.saas.baseRes.user.User.getInstance().setVip(mUser.isVip());
		// The VIP list is converted by a JSON round trip, serialized from the app's entries and
		// parsed as the modules' VipInfo type, then copied into a new ArrayList.
		car.wuba.saas.baseRes.user.User.getInstance().setVipInfos(new java.util.ArrayList<>(com.alibaba.fastjson.JSON.parseArray(
				com.alibaba.fastjson.JSON.toJSONString(mUser.getVipInfos()), car.wuba.saas.baseRes.user.VipInfo.class)));
		// and the wechat module's (quick replies, visitors, WeChat messages)
		RouterJumpHelper.initSystem();
		// Per-user settings use keys made of the uid followed by a suffix, e.g. "123remind_sound";
		// sound, vibration, job reminders and no-disturb default to true when unset.
		mUser.setSound(SharedPreferencesUtil.getInstance(context)
				.getBoolean(mUser.getUid()+"remind_sound", true));
		mUser.setVibrator(SharedPreferencesUtil.getInstance(context)
				.getBoolean(mUser.getUid()+"remind_vibrator", true));

		mUser.setJobRemind(SharedPreferencesUtil.getInstance(context)
				.getBoolean(mUser.getUid()+"job_remind", true));

		// Only one footprint flag is loaded, chosen by industry ID: 1 defaults to false, while 0,
		// 4, 2 and 3 default to true; any other ID loads none.
		if (mUser.getIndustryID() == 1){
			mUser.setFootprintRemind_car(SharedPreferencesUtil.getInstance(
					context).getBoolean(mUser.getUid()+"footprint_remind_car", false));
					
		} else if (mUser.getIndustryID() == 0){
			mUser.setFootPrintRemind_honse(SharedPreferencesUtil
					.getInstance(context).getBoolean(mUser.getUid()+"footprint_remind_house", true));
		} else if (mUser.getIndustryID() == 4){
			mUser.setFootprintRemind_job(SharedPreferencesUtil.getInstance(
					context).getBoolean(mUser.getUid()+"footprint_remind_job", true));
		} else if (mUser.getIndustryID() == 2){
			mUser.setFootprintRemind_life(SharedPreferencesUtil.getInstance(
					context).getBoolean(mUser.getUid()+"footprint_remind_life", true));
		} else if (mUser.getIndustryID() == 3){
			mUser.setFootprintRemind_other(SharedPreferencesUtil.getInstance(
					context).getBoolean(mUser.getUid()+"footprint_remind_other", true));
		}

		mUser.setNoDisturb(SharedPreferencesUtil.getInstance(context)
				.getBoolean(mUser.getUid()+"remind_nodisturb", true));
		// Falls back to the application context for the push utilities below when none was given.
		if (context == null){
			context = App.getApp().getApplicationContext();
		}

		mUser.setLocalPush(IMPushUtils.getLocalPush(context));

		IMPushUtils.saveUserId(context, mUser.getUid());
		IMPushUtils.saveUserRole(context, mUser.getIndustryID());
		
		// 1.初始化数据层的model
		FileModel fileModel = new FileModel();
		MessageModel messageModel = new MessageModel();
		UserModel userModel = new UserModel();
		WebModel webModel = new WebModel();
		// The five models are registered below under fixed string keys ("file", "msg", "user",
		// "web", "MainModel.class"), and lookups must use these exact strings.
		MainModel model2 = new MainModel(false);

		// 2.将数据交给ModelManager来管理
		ModelManager.getInstance().addModel("file", fileModel);
		ModelManager.getInstance().addModel("msg", messageModel);
		ModelManager.getInstance().addModel("user", userModel);
		ModelManager.getInstance().addModel("web", webModel);
		ModelManager.getInstance().addModel("MainModel.class", model2);

		// The SDK session is opened with the uid as a string and the PPU before customers are
		// handed to it.
		SDKManager.getInitManger().login(context, new ParamCards(String.valueOf(User.getInstance().getUid()),User.getInstance().getPPU()));
		String oldData = null;
		// While the "UploadCustomers" flag is unset or true, the whole local customers table is
		// serialized to JSON; otherwise null is passed as the old data.
		boolean isNeedUpdateOldData = MyShare.getSp(context).getBoolean("UploadCustomers", true);
		if (isNeedUpdateOldData) {
			oldData = JSON.toJSONString(IMUserDaoMgr.getInstance().getmCustomersDao().loadAll());
		}
		SDKManager.getInitManger().updateCustomers(context, String.valueOf(User.getInstance().getUid()),oldData);

		// the auction module (MainForUXinPaiService's entries) works for the signed-in dealer
		WubaAuction.getInstance().init(new AuctionConfig(context.getApplicationContext(), false,
				new AccountManager.Account(mUser.getPPU(), new AccountManager.UserInfo(mUser.getPhoneNumber()))));
	}


	/* insert */
	private void insertContact(Context mcontext) {
		// Adds each crm_phone number not yet stored under CRM_58_KEHU as its own new contact, all
		// in one batch; getExistingPhone decides what already exists by exact string match.
		Log.d(TAG, "currentThread:" + Thread.currentThread().getName());
		long cTim = System.currentTimeMillis();
		ArrayList<String> phoneList = getExistingPhone(CRM_58_KEHU, mcontext);

		String[] phone_arr = mcontext.getResources().getStringArray(
				R.array.crm_phone);

		// 定义raw_contact和data表的操作uri
		Uri rawContacts_uri = ContactsContract.RawContacts.CONTENT_URI;
		Uri data_uri = ContactsContract.Data.CONTENT_URI;

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < phone_arr.length; i++) {
			if (!phoneList.contains(phone_arr[i])) {
				// 插入raw_contact
				int rawContactInsertIndex = ops.size();// 用于返回上一个insert操作的id
				Log.d(TAG, "rawContactInsertIndex:" + rawContactInsertIndex);
				// A null account type and name make a local contact that is not tied to any sync
				// account.
				ops.add(ContentProviderOperation
						.newInsert(rawContacts_uri)
						.withValue(RawContacts.ACCOUNT_TYPE, null)
						.withValue(RawContacts.ACCOUNT_NAME, null)
						.withYieldAllowed(true).build());

				ops.add(ContentProviderOperation
						.newInsert(data_uri)
						.withValueBackReference(StructuredName.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(Data.MIMETYPE,
								StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.GIVEN_NAME, CRM_58_KEHU)
						.withYieldAllowed(true).build());

				ops.add(ContentProviderOperation
						.newInsert(data_uri)
						.withValueBackReference(StructuredName.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, phone_arr[i])
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE).withValue(Phone.LABEL, "")
						.withYieldAllowed(true).build());
			}
		}
		try {
			// The logged time covers the existence query, building the batch and applying it;
			// exceptions are caught and only logged.
			ContentProviderResult[] results = mcontext.getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
			long execution_time = System.currentTimeMillis() - cTim;
			Log.d(TAG, "execution time:" + execution_time);
			for (ContentProviderResult contentProviderResult : results) {
				Log.d(TAG,
						"ContentProviderResult:"
								+ contentProviderResult.uri.toString());
			}
		} catch (Exception e) {
			Log.d(TAG, "插入通讯录异常:" + e.getMessage());
		}

	}

	/**
	 * Queries phone rows whose display name equals name and returns the numbers that also appear
	 * exactly in the crm_phone array; a number stored twice appears twice. Returns an empty list
	 * when the query yields no cursor.
	 */
	public ArrayList<String> getExistingPhone(String name,Context mcontext) {
		Uri contacts_phone_uri = Phone.CONTENT_URI;
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] phone_arr = mcontext.getResources().getStringArray(
				R.array.crm_phone);
		ArrayList<String> phoneList = new ArrayList<String>();
		Cursor phone_cursor = mcontext.getContentResolver().query(
				contacts_phone_uri,
				new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME },
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?",
				new String[] { name }, null);

		if (phone_cursor != null) {
			final int numberColumnIndex = phone_cursor
					.getColumnIndex(Phone.NUMBER);
			final int displayNameColumnIndex = phone_cursor
					.getColumnIndex(Phone.DISPLAY_NAME);
			while (phone_cursor.moveToNext()) {
				final String phoneNumber = phone_cursor
						.getString(numberColumnIndex);
				final String displayName = phone_cursor
						.getString(displayNameColumnIndex);
				for (String phone : phone_arr) {
					if (phone.equals(phoneNumber)) {
						phoneList.add(phoneNumber);
					}
				}

			}

		}

		if (phone_cursor != null && !phone_cursor.isClosed()) {
			phone_cursor.close();
		}

		return phoneList;
	}

}
