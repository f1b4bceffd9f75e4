/*
 * Looks up a caller's number on the server after a phone call and opens a reminder screen with the
 * returned title and source. For industry ID 4 the trigger comes through the notify hub, which the
 * service joins in onCreate and leaves in onDestroy. Other industries trigger it through start
 * intents that carry a type extra. The reminder opens only once the lookup has returned and the
 * call is idle, whichever of the two happens second. Failed lookups and non-visitor answers stop
 * the service.
 */
package air.com.wuba.cardealertong.common.visitorremind;

import air.com.wuba.cardealertong.common.BaseService;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.view.activity.VisitorCallRemindActivity;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class VisitorCallRemindService extends BaseService implements INotify {
	
	private static final String TAG = "VisitorCallRemmindService" ;
	public static final String VISITOR_CALL_REMIND_SERVICE_NOTIFY = "visitor_call_remind_service_notify";
	public static final String JOB_PHONE_DIALOG_ON = "job_phone_dialog_on";
	public static final String JOB_PHONE_DIALOG_OFF = "job_phone_dialog_off";
	
	/**
	 * from and title come from the lookup reply and go to the reminder screen; incomingNum is sent
	 * as the mobile parameter.
	 */
	public String from = "", title = "", incomingNum = "";
	/**
	 * True once a lookup has answered with type "1"; each incoming call resets it.
	 */
	public boolean http_get_visitor_info_isback = false ;
	public boolean call_state_idle = false ;
	
	private void loginSuccess(String extraData) {
		getVisitorInfo();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		NewNotify.getInstance().removeNotify(VISITOR_CALL_REMIND_SERVICE_NOTIFY, this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		http_get_visitor_info_isback = false ;
		call_state_idle = false ;
		NewNotify.getInstance().registerNotify(VISITOR_CALL_REMIND_SERVICE_NOTIFY, this);
	}
	
	//电话通知
	@Override
	public void notifyCallback(NotifyEntity notifyEntity) {
		// 行业判断
		if (User.getInstance().getIndustryID() == 4
				&& notifyEntity.getKey().equals(VISITOR_CALL_REMIND_SERVICE_NOTIFY)) {
			
			String Job_Dialog_Show = notifyEntity.getObject().toString() ;
			// Set before the lookup starts, so the success handler opens the reminder as soon as
			// data arrives.
			call_state_idle = true ;
			
			// Only the off value starts a lookup, using the command string as the number; any
			// other value stops the service.
			if (JOB_PHONE_DIALOG_OFF.equals(Job_Dialog_Show)) {
				this.incomingNum = notifyEntity.getCmd() ;//拨入电话
				getInfoWithPPU() ; 
			} else {
				stopSelf();
			}
		}
	}
	
	
	
	//电话通知
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// 行业判断
		if (User.getInstance().getIndustryID() == 4) 
			return 2;

		// Industry 4 has already returned 2, the value of START_NOT_STICKY. Type 1 is an incoming
		// call and 0 is the call ending; a missing extra gives -1 and nothing more happens.
		int type = intent.getIntExtra("type", -1); //返回拨打拨入通话状态
		call_state_idle = false ;
		
		if (type == 1) // 拨入
		{
			this.incomingNum = intent.getStringExtra("incomingNum");
			// Cleared so that a reply stored from an earlier call cannot open the reminder when
			// this call ends.
			http_get_visitor_info_isback = false ;
			getInfoWithPPU() ;
		} else if (type == 0) {
			call_state_idle = true ;
			// Example: the reply came while the phone was ringing (back true, idle false, nothing
			// shown), so this call-end event opens the reminder now.
			if (http_get_visitor_info_isback) {
				showRemind();
			}
		}
		return START_NOT_STICKY;
	}
	
	private void getInfoWithPPU() {
		if (!"".equals(User.getInstance().getPPU())) {
			getVisitorInfo() ;
		}
	}
	
	

	@Override
	public void onResponse(ProxyEntity proxyEntity) {
		proxyEntity.getAction();
		proxyEntity.getErrorCode();
	}

	// 来电结束且访客信息已返回时弹出提醒
	private void showRemind() {
		Intent remind = new Intent(this, VisitorCallRemindActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a service context.
		remind.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		remind.putExtra("title", title);
		remind.putExtra("from", from);
		startActivity(remind);
	}

	// 根据电话号码获得访客信息
	private void getVisitorInfo() {
		RequestParams params = new RequestParams();
		params.put("mobile", incomingNum);
		HttpClient httpClient = new HttpClient();
		httpClient.get(Config.VISITOR_CALL_REMIND, params,
				new HttpResponse() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String str = new String(responseBody);
						Log.d(VisitorCallRemindService.this.getTag(),"mobile="+incomingNum+"   str="+str);
						JSONObject jobject;
						try {
							jobject = new JSONObject(str);
							// respCode "0" with type "1" stores the result and marks it back;
							// another type stops the service, and any other respCode changes
							// nothing.
							String respCode = jobject.getString("respCode");
							if ("0".equals(respCode)) {
								JSONObject respData = jobject.getJSONObject("respData");
								String type = respData.getString("type");
								if("1".equals(type)){
									from = respData.getString("from");
									title = respData.getString("title");
									http_get_visitor_info_isback = true ;
									if (call_state_idle) {
										showRemind();
									}
								}else{
									stopSelf();
								}
							}
						} catch (Exception e) {
							// A parse error, such as a missing key, ends the service.
							stopSelf();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						stopSelf();
					}
				});
	}
	
}
