/*
 * Looks up account, nickname and status fields for lists of uids through the IM user logic, one
 * request at a time. queryUserInfo appends a (uids, callback) pair to a FIFO queue and calls
 * doQuery, which sends the head entry only while the running flag is clear. Every completion path
 * goes through continueDoQuery, which clears the flag, drops the head and starts the next entry.
 * Responses are parsed into FriendInfo objects on an AsyncTask and delivered to the callback in
 * onPostExecute. A broadcast receiver registered in the constructor moves the queue on after a
 * login success, and the cleanup event empties the queue.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.bean.user.FriendInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.user.UserInfoValue;
import com.belnotec.bean.user.UserQueryRequest;
import com.belnotec.bean.user.UserQueryResponse;
import com.belnotec.bean.user.UserQueryResults;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.IMLogicManager;
import com.belnotec.imview.UserLogic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 好友状态动态查询服务，队列式
 */
public final class UserStateService extends IMBaseService implements INotify{

	public static final int RESULT_DATA_ERROR = -1;
	
	private final String mTag = this.getClass().getSimpleName();

	private static UserStateService instance = null;

	private final UserLogic mUser;
	/**
	 * Each entry is an Object[2]: index 0 is the uid list and index 1 is the IUserQueryCallback,
	 * which may be null. The head stays queued while its request is in flight and is removed only
	 * by continueDoQuery.
	 */
	private final Queue<Object> mQueryQueue;
	/**
	 * Field IDs requested for every uid. The switch in doInBackground maps exactly these four.
	 */
	private final List<Integer> mQueryFields;
	private final int mQueryType;
	/**
	 * True from the moment a request is sent until continueDoQuery runs. It keeps doQuery from
	 * sending a second request at the same time.
	 */
	private Boolean running;//队列状态，是否在查询

	private SocketStateReceiver mReceiver = new SocketStateReceiver();

	/**
	 * 单例获取
	 * @return
	 */
	public static UserStateService getInstance() {
		if (instance == null) {
			instance = new UserStateService();
		}
		return instance;
	}
	
	/**
	 * 构造函数，初始化服务参数
	 */
	private UserStateService(){

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dortefen.bangbang.common.login.offline");
		intentFilter.addAction("com.dortefen.bangbang.common.login.success");
		// Registered in the constructor rather than in startService, so login broadcasts arrive as
		// soon as the instance exists.
		App.getApp().registerReceiver(mReceiver, intentFilter);
		mUser = IMLogicManager.getInstance().mUserLogic;
		mQueryQueue = new LinkedList<Object>();
		// 2: 账号, 3: 昵称, 26: 手机状态, 27: 在线状态
		mQueryFields = new ArrayList<Integer>(Arrays.asList(2, 3, 26, 27));
		mQueryType = 2;
		running = false;
	}

	/**
	 * 开启服务
	 */
	@Override
	public void startService() {
		NewNotify.getInstance().registerNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
	}

	/**
	 * 停止服务
	 */
	@Override
	public void closeService() {
		NewNotify.getInstance().removeNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
	}
	
	@Override
	public void notifyCallback(NotifyEntity entity) {
		// Pending entries are dropped without their callbacks being called. A response that
		// arrives later still calls continueDoQuery, where poll on an empty queue simply returns
		// null.
		if(entity.getKey().equals("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA")){
			mQueryQueue.clear();
			running = false;
		}
	}
	
	
	/**
	 * 查询，通过回调返回查询结果
	 * @param uids 待查询用户uid 列表
	 * @param listener	查询回调
	 */
	public void queryUserInfo(List<Long> uids, IUserQueryCallback listener){
		// Example: with an empty queue and nothing running, the request is sent at once. If one is
		// already running, the new entry waits and doQuery returns without sending.
		mQueryQueue.offer(new Object[]{uids, listener});
		doQuery();
	}


	/**
	 * 通过队列方式依次执行查询，同一时间只有一个请求在进行
	 */
	private void doQuery(){
		Logger.d(mTag, "是否在线" + User.getInstance().isOnline());
		Logger.d(mTag, "队列长度：" + mQueryQueue.size());
		Logger.d(mTag, "队列状态：" + running);

		//没有请求在进行
		if (!running) {
			running = true;

			// The head is peeked, not polled, so it stays queued until continueDoQuery removes it
			// after completion.
			Object[] data = (Object[])mQueryQueue.peek();
			if(data != null){//发请求

				UserQueryRequest userQueryRequest = new UserQueryRequest((List<Long>)data[0], mQueryFields, mQueryType, null, null);
				mUser.doUserQuery(userQueryRequest, new IMLogicCallbackListener() {

					@Override
					public void responseErrorCodeCallback(int errorCode) {
						Logger.d("查询", "------查询失败" + errorCode);
						// The queue advances before the caller is told of the error, and the
						// failed request is not retried.
						continueDoQuery();
						IUserQueryCallback request = (IUserQueryCallback) data[1];
						if(request != null){
							request.queryError(errorCode);
						}
					}

					@Override
					public void responseCallback(BaseCallbackEntity baseCallbackEntity) {

						final IUserQueryCallback request = (IUserQueryCallback) data[1];
						// With no callback, the response is ignored and the queue moves on.
						if(request == null){
							continueDoQuery();
						}else{

							Logger.d("查询", "------查询成功");
							UserQueryResponse userQueryResponse = (UserQueryResponse) baseCallbackEntity;

							// A null response is reported as RESULT_DATA_ERROR, which is -1.
							if(userQueryResponse == null){
								request.queryError(RESULT_DATA_ERROR);
								continueDoQuery();
							}else{
								AsyncTask<UserQueryResponse, Void, List<FriendInfo>> task = new AsyncTask<UserQueryResponse, Void, List<FriendInfo>>(){

									@Override
									protected List<FriendInfo> doInBackground(UserQueryResponse... params) {

										UserQueryResponse response = params[0];
										List<UserQueryResults> resultsList = response.getList();
										List<FriendInfo> friendInfos = new ArrayList<FriendInfo>();
										for(UserQueryResults result : resultsList){
											List<UserInfoValue> values = result.getFieldResults();
											FriendInfo friendInfo = new FriendInfo();
											friendInfo.setUid(result.getUid());
											for(UserInfoValue userInfoValue : values){
												switch (userInfoValue.getField()){
													case 2:
														friendInfo.setAccount(userInfoValue.getInfoValue());
														break;
													case 3:
														friendInfo.setNickName(userInfoValue.getInfoValue());
														break;
													case 26:
														friendInfo.setMobileStatus(Integer.valueOf(userInfoValue.getInfoValue()));
														break;
													case 27:
														friendInfo.setStatus(Integer.valueOf(userInfoValue.getInfoValue()));
														break;

												}
											}
											friendInfos.add(friendInfo);
										}
										return friendInfos;
									}

									@Override
									protected void onPostExecute(List<FriendInfo> list) {

										request.querySucceed(list);
										continueDoQuery();
									}
								};
								task.execute(userQueryResponse);
							}
						}
					}
				});
			}else{
				continueDoQuery();
			}
		}
	}

	/**
	 * 队列后续作用
	 */
	private void continueDoQuery(){
		// The flag is cleared before poll and the recursive doQuery so that call passes its guard.
		// Example: with queue [A, B], A completes, A is removed and B is sent with running set
		// true again.
		running = false;
		mQueryQueue.poll();//删除队列中第一个数据
		//队列中剩余数据，则继续发下一个请求
		if(mQueryQueue.size()>0){
			doQuery();
		}
		Logger.d(mTag, "是否在线" + User.getInstance().isOnline());
		Logger.d(mTag, "队列长度：" + mQueryQueue.size());
		Logger.d(mTag, "队列状态：" + running);
	}
	
	/**
	 * 登录状态广播接收：
	 * 状态变为登录成功时，若有请求在进行，则继续剩余查询
	 */
	private class SocketStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent.getAction().equals("com.dortefen.bangbang.common.login.success")){
				Logger.d(mTag, "状态变为在线");
				// Drops the head entry without calling its callback and sends the next one, so a
				// request sent before the reconnect no longer holds the queue.
				if(running){
					continueDoQuery();
				}

			}else if(intent.getAction().equals("com.dortefen.bangbang.common.login.offline")){
				Logger.d(mTag, "状态变为离线");
			}
		}

	}
	
	
	/****查询回调接口****/

	public interface IUserQueryCallback {

		/**
		 * 查询成功，返回查询列表
		 * @param friendInfos
		 */
		void querySucceed(List<FriendInfo> friendInfos);

		/**
		 * 查询失败，错误信息
		 * @param errorCode -1为错误数据
		 */
		void queryError(int errorCode);
	}
}
