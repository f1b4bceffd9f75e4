/*
 * Drives IM socket login as a chain of asynchronous steps: fetch a server address, connect, send
 * the login request, query the user's own profile, then bring up the online services. Each step
 * starts the next from its callback, and the failure paths end in loginFail. loginFail clears the
 * static in-progress flag, drops the cached address, broadcasts the failure and starts the monitor
 * service. startLogin begins the chain and calls reset first to tear down any earlier socket,
 * listeners and services. The User singleton, mLogicManager and the mIsConnecting flag are shared
 * by all steps.
 */
package air.com.wuba.cardealertong.common.login.proxy;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.login.LoginException;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.imservice.IMServiceManager;
import air.com.wuba.cardealertong.common.model.model.MainModel;
import air.com.wuba.cardealertong.common.model.model.ModelManager;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.content.Intent;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.message.GetAllOfflineMessagesRequest;
import com.belnotec.bean.message.GetAllOfflineMessagesResponed;
import com.belnotec.bean.statis.StatisBangQueryRequest;
import com.belnotec.bean.statis.StatisBangQueryResponse;
import com.belnotec.bean.user.UserInfoValue;
import com.belnotec.bean.user.UserLoginRequest;
import com.belnotec.bean.user.UserLoginResponse;
import com.belnotec.bean.user.UserQueryRequest;
import com.belnotec.bean.user.UserQueryResponse;
import com.belnotec.bean.user.UserQueryResults;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.ISocketConnectStatusListener;
import com.google.protobuf.ByteString;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

public class SocketLoginProxy extends BaseProxy {

	private final String TAG = "IMSocket.SocketLoginProxy";
	
	// socket 登录成功广播
	public static final String SOCKET_LOGIN_SUCCESS = "com.dortefen.bangbang.common.login.success";
	
	// socket 登录失败广播
	public static final String SOCKET_LOGIN_FAIL = "com.dortefen.bangbang.common.login.fail";
	
	// socket 掉线广播
	public static final String SOCKET_OFFLINE = "com.dortefen.bangbang.common.login.offline";
	
	/**
	 * Static, so only one login runs at a time across all instances; loginSuccess, loginFail and
	 * a 401017 login answer clear it.
	 */
	private static boolean mIsConnecting = false; // 是否正在登录
	
	/**
	 * A shared singleton, so stopping it here also stops heartbeats started through any other
	 * proxy.
	 */
	final private IService mSocketKeepAliveService;         // IM socket心跳服务
	
	/**
	 * Created per proxy; started after both success and failure, stopped by reset.
	 */
	final private IService mSocketMonitorService;           // IM socket连接状态监控
	
	final private User mUser;
	
	final private SocketServerIpPortGenerator socketServerIpPortGenerator;
	
	/**
	 * Passes a null handler to BaseProxy; this class reports its results through broadcasts on
	 * mContext.
	 */
	public SocketLoginProxy(Context context) {
		super(null, context);
		mContext = context;
		mSocketKeepAliveService = SocketKeepAliveService.getInstance();
		mSocketMonitorService = new SocketMonitorService();
		mUser = User.getInstance();
		socketServerIpPortGenerator = new SocketServerIpPortGenerator();
	}
	
	/**
	 * 开始登录
	 */
	public void startLogin() {
		// A second call while a login chain is still running is dropped, not queued.
		if (mIsConnecting) {
			Logger.d(TAG, "正在登录中，取消当前登录请求");
			return;
		}
		
		mIsConnecting = true;
		
		// Falls back to the application context so the later broadcasts and device id lookups have
		// one.
		if (mContext == null) {
			mContext = App.getApp();
		}
		
		Logger.d(TAG, "开始登录");
		// Tears down any earlier socket, listeners and services, so the new attempt starts from a
		// disconnected state.
		reset();
		
		// Without a PPU the attempt fails at once with code 0, which also starts the monitor
		// service.
		if (mUser != null && !StringUtils.isNullOrEmpty(mUser.getPPU())) {
			randomHost();
		} else {
			loginFail(new LoginException(0));
		}
	}
	
	// 随机获取服务器地址
	private void randomHost() {
		// The generator answers asynchronously; a failure there skips connecting entirely.
		socketServerIpPortGenerator.getIpPort(new SocketServerIpPortGenerator.OnResultListenner() {
			
			@Override
			public void onSuccess(String ip, int port) {
				Logger.d(TAG, "获取服务器登录地址 ip=" + ip + " port=" + port);
				connServer(ip, port);
			}
			
			@Override
			public void onFail(LoginException e) {
				loginFail(e);
			}
		});
	}
	
	// 连接服务器
	private void connServer(String ip, int port) {
		Logger.d(TAG, "初始化并连接IM服务器", ip, port);
		try {
			// The listener is registered before init and connServer so the status reported by the
			// connection attempt has a receiver. It removes itself on the first status: code 1
			// installs a long-lived listener and proceeds to login, and any other code fails the
			// login with code 3.
			mLogicManager.registerSocketConnectStatusListener(new ISocketConnectStatusListener() {
				@Override
				public void connectStatus(int code, String msg) {
					mLogicManager.unregisterSocketConnectStatusListener();
					if (code == 1) {
						// Once connected, later status codes 10 and 20 fail the login with code 9
						// and other codes are ignored; reset removes this listener.
						mLogicManager.registerSocketConnectStatusListener(new ISocketConnectStatusListener() {
							@Override
							public void connectStatus(int code, String msg) {
								switch (code) {
								case 10:
								case 20:
									// 连接异常，按登录失败处理
									loginFail(new LoginException(9, code));
									break;
								}
							}
						});
						// 登录服务器
						login(mUser.getUserName(), mUser.getPwd());
					} else {
						loginFail(new LoginException(3, code));
					}
				}
			});
			mLogicManager.init(ip, port);
			mLogicManager.connServer();
		} catch (Exception e) { // 异常也当作登录失败
			// A throw from registration, init or connServer ends here with code 3, the same code
			// as a refused connection.
			loginFail(new LoginException(3, e));
		}
	}
	
	// 登录服务器
	private void login(String userName, String passwd) {
		Logger.d(TAG, "登录服务器 username=", userName);
		// The login authenticates by the user's PPU: email, password and image-code fields are
		// sent empty, and the device id goes out both as pcCode and as deviceToken.
		String clientVersion = AndroidUtil.getVersionName(mContext);
		String pcCode = AndroidUtil.getDeviceId(mContext);
		
		String email = "";                                     // 邮箱
		int loginType = 1;                                     // 登录终端类型
		ByteString password = ByteString.copyFromUtf8("");     // 登录密码
		ByteString deviceToken = ByteString.copyFromUtf8(pcCode); // 登录设备唯一标识
		int isReconnect = 0;                                   //是否重连登录    0：正常登录
		ByteString verifyCode_session = ByteString.copyFromUtf8("");   // 图形验证码唯一标识
		String verifyCode_ustring = "";                         // 用户输入的图形验证码
		UserLoginRequest login = new UserLoginRequest(
				email, "", clientVersion, pcCode, "", loginType,
				password, deviceToken, isReconnect, verifyCode_session, verifyCode_ustring);
		login.setPPU(user.getPPU());    //设置登录某些验证参数
		
		mLogicManager.mUserLogic.doLogin(login, new IMLogicCallbackListener() {
			@Override
			public void responseCallback(BaseCallbackEntity response) {
				// Only response code 200000 moves on to the profile query, using the uid from the
				// login response.
				if (response != null && response.getResponseCode() == 200000) {
					UserLoginResponse userLoginResponse = (UserLoginResponse) response;
					long uid = userLoginResponse.getUid();
					querySelfInfo(uid); // 查询当前登录用户信息
				} else if(response != null && response.getResponseCode() == 401017){// 该返回码不作为登录失败处理
					// Clears the flag without a broadcast or the monitor service, so the chain
					// simply stops here.
					mIsConnecting = false;
					
				} else {
					loginFail(new LoginException(4));
				}
			}
			
			@Override
			public void responseErrorCodeCallback(int errorCode) {
				loginFail(new LoginException(4, errorCode));
			}
		});
	}
	
	// 查询当前用户信息
	private void querySelfInfo(Long uid) {
		Logger.d(TAG, "查询当前登录者用户名及昵称信息，uid=", uid);
		
		List<Long> uids = new ArrayList<Long>(Arrays.asList(uid));
		// Requests field ids 2, 23 and 3; the switch below stores them as user name, real name and
		// nickname.
		List<Integer> userInfoFields = new ArrayList<Integer>(Arrays.asList(2, 23, 3));  //查询字段列表
		UserQueryRequest userQueryRequest = new UserQueryRequest(uids, userInfoFields, 1, null, null);
		
		mLogicManager.mUserLogic.doUserQuery(userQueryRequest, new IMLogicCallbackListener() {
			@Override
			public void responseCallback(BaseCallbackEntity response) {
				// Only the first result is read because the request holds one uid; an empty list
				// or another response type fails with code 5.
				if (response != null && response instanceof UserQueryResponse) {
					UserQueryResponse userQueryResponse = (UserQueryResponse) response;
					List<UserQueryResults> resultsList = userQueryResponse.getList();
					if (resultsList.size() > 0) {
						UserQueryResults result = resultsList.get(0);
						List<UserInfoValue> values = result.getFieldResults();
						for (UserInfoValue userInfoValue : values) {
							// Null entries are skipped and unknown field ids fall through the
							// switch, so a partial profile still counts as success.
							if(userInfoValue == null){
								continue;
							}
							switch (userInfoValue.getField()) {
							case 2:
								mUser.setUserName(userInfoValue.getInfoValue());
								break;
							case 3:
								mUser.setUserNickName(userInfoValue.getInfoValue());
								break;
							case 23:
								mUser.setUserRealName(userInfoValue.getInfoValue());
								break;
							}
						}
						loginSuccess();  // 登录IM流程全部成功
					} else {
						loginFail(new LoginException(5));
					}
				} else {
					loginFail(new LoginException(5));
				}
			}
			
			@Override
			public void responseErrorCodeCallback(int errorCode) {
				loginFail(new LoginException(5, errorCode));
			}
		}, 3);
	}
	
	// 登录成功，处理流程
	private void loginSuccess() {
		// Runs once the profile query succeeds. The device id upload, offline message pull and
		// team query are fired without waiting, and the success broadcast goes out before any of
		// them answers.
		Logger.d(TAG, "登录IM服务器成功");
		
		addDeviceidToServer(); //向服务器添加deviceToken

		// Clearing the flag lets a later startLogin run, and that call's reset would stop
		// everything started below.
		mIsConnecting = false;
		mUser.setOnline(true); // 订阅状态在线
		
		// 启动保持IM连接监控
		mSocketMonitorService.startService();

		// IM 心跳服务
		mSocketKeepAliveService.startService();
		
		// 注册通知回调
		mLogicManager.registerNotify(NewNotify.getInstance());
		
		// 启动核心服务
		IMServiceManager.getInstance().startService();
		
		// 开启接收 socket 消息线程
		mLogicManager.openReceiveNotifyCallback();
		
		// 全量获取离线消息
		getOfflineMessages(0, 0);
		
		// 获取该用户的所有帮帮团队信息
		getBangbangTeamMsg();
		
		// 发送登录成功广播
		Intent intent = new Intent(SOCKET_LOGIN_SUCCESS);
		mContext.sendBroadcast(intent);
		
		//记录脚印提醒开关状态 模块 switchon：1表示开启 0表示关闭
		String state = getFootprintRemindState();
		// Logs the footprint reminder switch for the user's industry as 1 or 0.
		Logger.trace("common_visitor_remind_state", "", "industryid",
				String.valueOf(User.getInstance().getIndustryID()), "switchon", state);
	}
	
	/**
	 * Picks the footprint reminder flag matching the user's industry id and renders it as a
	 * string: industry 4 with isFootprintRemind_job true gives 1, and any id other than 0, 1, 2 or
	 * 4 reads the other flag.
	 */
	public String getFootprintRemindState(){
		boolean footprintRemind;
		String footprintRemindStr;
		if (user.getIndustryID() == 1) {
			footprintRemind = user.isFootprintRemind_car();
		} else if (user.getIndustryID() == 4) {
			footprintRemind = user.isFootprintRemind_job();
		} else if(user.getIndustryID() == 0){
			footprintRemind = user.isFootPrintRemind_honse();
		} else if(user.getIndustryID() == 2){
			footprintRemind = user.isFootprintRemind_life();
		} else {
			footprintRemind = user.isFootprintRemind_other();
		}
		
		if(footprintRemind){
			footprintRemindStr = "1";
		} else {
			footprintRemindStr = "0";
		}
		return footprintRemindStr;
	}
	
	
	// 登录失败，处理流程
	private void loginFail(LoginException e) {
		// The LoginException carries the stage code and, where present, the server code or
		// exception.
		Logger.e(TAG, "登录失败，退出本次登录，code=" + e.getCode() + " msg=" + e.getMessage());
		
		mIsConnecting = false;
		mUser.setOnline(false); //  订阅状态离线
		
		socketServerIpPortGenerator.deleteCurrentIpPort();  // 移除服务器 IP 端口缓存信息
		
		// 发送登录失败广播
		Intent intent = new Intent(SOCKET_LOGIN_FAIL);
		mContext.sendBroadcast(intent);
		
		// 尝试重连，保持 IM 连接监控
		mSocketMonitorService.startService();
	}
	
	/**
	 * Also callable from outside; it stops the monitor and heartbeat services and closes the
	 * socket, the receive thread and the notify registration, whether or not a login ever
	 * succeeded.
	 */
	public void reset() {
		Logger.d(TAG, "重置登录状态");
		
		// 设置离线状态
		mUser.setOnline(false);
		
		// 取消监控
		mSocketMonitorService.stopService();
		
		// 取消心跳
		mSocketKeepAliveService.stopService();
		
		// Unregistering before closeSocket keeps any status raised by the close from reaching the
		// old attempt's listener.
		mLogicManager.unregisterSocketConnectStatusListener();
		// 关闭接收 socket 消息线程
		mLogicManager.closeReceiveNotifyCallback();
		// 关闭 socket 连接
		mLogicManager.closeSocket();
		
		// 注销通知回调
		mLogicManager.unregisterNotify();
	}
	
	/**
	 * 递归拉取离线消息，直到服务器端消息队列为空
	 * 
	 * @param startID 起始ID
	 * @param startTime 起始时间
	 */
	private void getOfflineMessages(final long startID, final long startTime) {
		// Pages of 10: the first call passes 0 and 0, each non-empty answer requests the next page
		// from the ID and time it returned, and a count of 0 ends the chain.
		GetAllOfflineMessagesRequest req = new GetAllOfflineMessagesRequest();
		req.setStartID(startID);
		req.setCount(10);
		req.setStartTime(startTime);
		mLogicManager.messageLogic.getAllOfflineMessages(req, new IMLogicCallbackListener() {
			@Override
			public void responseCallback(BaseCallbackEntity response) {
				GetAllOfflineMessagesResponed resp = (GetAllOfflineMessagesResponed) response;
				if (resp.getCount() != 0) {
					getOfflineMessages(resp.getStartID(), resp.getStartTime());
				}
			}
			
			@Override
			public void responseErrorCodeCallback(int errorCode) {
				Logger.e(TAG, "拉取离线消息失败，code=" + errorCode);
			}
		});
	}
	
	public void getBangbangTeamMsg(){
		// The industry id is set only when a User exists; the reply's data is saved only on code
		// 200000 and only when MainModel is registered.
		StatisBangQueryRequest request = new StatisBangQueryRequest(1);
		User user = User.getInstance();
		if(user != null){
			request.setIndustryId(user.getIndustryID());
			Logger.d(getTag(), " request.setIndustryId(user.getIndustryID());", user.getIndustryID());
		}
		mLogicManager.mStatisLogic.statisBangQueryReq(request, new IMLogicCallbackListener() {			
			@Override
			public void responseErrorCodeCallback(int errorCode) {
				Logger.e(TAG, "拉取帮帮团队消息失败，code=" + errorCode);
			}
			
			@Override
			public void responseCallback(BaseCallbackEntity response) {
				if (response != null && response.getResponseCode() == 200000) {
					StatisBangQueryResponse statisBangQueryResponse = (StatisBangQueryResponse) response;
					//保存帮帮团队消息
					MainModel mainModel = (MainModel) ModelManager.getInstance().getModel("MainModel.class");
					if(mainModel != null){
						mainModel.saveBangTeamMsg(statisBangQueryResponse.getData());
					}
				}
			}
		});
	}
	
	/***
	 * 通知服务器上送设备编号
	 */
	public void addDeviceidToServer() {
		// Posts the device id, the fixed app type Android and the app version name; the outcome is
		// only logged, so the login result does not depend on it.
		HttpClient httpClient = new HttpClient();
		String url = Config.ADD_DEVICEID_URL;
		RequestParams params = new RequestParams();
		String pcCode = AndroidUtil.getDeviceId(App.getApp().getApplicationContext());
		params.put("deviceToken", pcCode);
		params.put("appType", "Android");
		String version = AndroidUtil.getVersionName(App.getApp().getApplicationContext());
		params.put("version", version);
		Logger.d(getTag(), "params:" + params.toString());
		httpClient.post(url, params, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					new String(responseBody, "utf-8");
					Logger.d(SocketLoginProxy.this.getTag(), "addDeviceidToServer执行成功");
				} catch (UnsupportedEncodingException e) {
					Logger.d(SocketLoginProxy.this.getTag(), "返回数据为非UTF-8编码");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Logger.d(SocketLoginProxy.this.getTag(), "网络异常:" + statusCode);
			}
		});
	}

}
