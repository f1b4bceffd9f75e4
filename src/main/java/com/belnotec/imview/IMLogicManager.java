/*
 * Single entry point for the IM SDK: the lazily created singleton owns one instance of each logic
 * class, exposed as public fields, and relays socket lifecycle calls to the control manager. init
 * registers this object as both notification and connection-status receiver, and each event is
 * forwarded to at most one app listener, or dropped when none is set. setUid also writes the
 * static uid stamped into every request envelope, so it must be called before requests that need
 * the user id.
 */
package com.belnotec.imview;

import com.belnotec.imcontrol.IControlNotify;
import com.belnotec.imcontrol.IMControlManager;
import com.belnotec.protocol.ImBase;

/**
 * IM SDK业务处理的入口类
 */
public final class IMLogicManager implements IControlNotify,
		ISocketConnectStatusListener {
	/** 按照消息模块存放的业务处理类 */

	// 用户业务
	public UserLogic mUserLogic = null;
	// 消息通知维持的业务
	public KeepAliveLogic mKeepAliveLogic = null;
	// 消息业务
	public MessageLogic messageLogic = null;
	// 统计业务
	public StatisLogic mStatisLogic = null;
	// 登入业务
	public SignLogic mSignLogic = null;
	// VIP业务
	public VipLogic mVipLogic = null;
	// Friend业务
	public FriendLogic friendLogic = null;
	/** 单例对象 */
	private static IMLogicManager instance = null;

	/** 消息通知 */
	private IControlNotify mNotify;

	/** 长链接状态改变的监听 */
	private ISocketConnectStatusListener mSocketConnectStatusListener = null;

	/**
	 * Mirror of BaseLogic.uid for getUid; the two are kept in step only through setUid.
	 */
	private long mUid;

	/** 初始化逻辑操作层 */
	private IMLogicManager() {
		mUserLogic = new UserLogic();
		mKeepAliveLogic = new KeepAliveLogic();
		messageLogic = new MessageLogic();
		mStatisLogic = new StatisLogic();
		mSignLogic = new SignLogic();
		mVipLogic = new VipLogic();
		friendLogic = new FriendLogic();
	}

	/**
	 * 获取单一实例
	 * 
	 * @return IMLogicManager实例
	 */
	public static IMLogicManager getInstance() {
		// Created on the first call and reused afterwards; creating it also builds all seven logic
		// objects.
		if (instance == null)
			instance = new IMLogicManager();
		return instance;
	}

	/**
	 * 初始化配置
	 * 
	 * @param pImSocketHost
	 *            长链接的 IP
	 * @param pImSocketPort
	 *            长链接的Port
	 * @throws Exception
	 *             初始化异常
	 */
	public void init(String pImSocketHost, int pImSocketPort) throws Exception {
		// Passing this twice makes this manager receive both server notifications and connection
		// status; app listeners are reached only through the forwarding methods below.
		IMControlManager.getInstance().init(pImSocketHost, pImSocketPort, this,
				this);
	}


	/**
	 * 链接长连接
	 * 
	 * @throws Exception
	 *             链接异常
	 */
	public void connServer() throws Exception {
		IMControlManager.getInstance().connServer();
	}

	/** 关闭长连接 */
	public void closeSocket() {
		IMControlManager.getInstance().closeSocket();
	}

	/** 打开消息接收模块 */
	public void openReceiveNotifyCallback() {
		IMControlManager.getInstance().openReceiveNotifyCallback();
	}

	/** 关闭消息接收模块 */
	public void closeReceiveNotifyCallback() {
		IMControlManager.getInstance().closeReceiveNotifyCallback();
	}

	/**
	 * 注册长连接状态监听对象
	 * 
	 * @param pSocketConnectStatusListener
	 *            状态监听
	 */
	public void registerSocketConnectStatusListener(
			ISocketConnectStatusListener pSocketConnectStatusListener) {
		// Only one listener is held; registering again replaces the previous one.
		this.mSocketConnectStatusListener = pSocketConnectStatusListener;
	}

	/** 取消注册长连接状态监听对象 */
	public void unregisterSocketConnectStatusListener() {
		mSocketConnectStatusListener = null;
	}

	/**
	 * 注册通知监听对象
	 * 
	 * @param pNotify
	 *            通知监听
	 */
	public void registerNotify(IControlNotify pNotify) {
		this.mNotify = pNotify;
	}

	/** 取消注册通知对象 */
	public void unregisterNotify() {
		mNotify = null;
	}

	@Override
	public void notifyCallback(ImBase.CProtocolServerResp pResp) {
		// With no registered listener the notification is dropped.
		if (mNotify != null) {
			mNotify.notifyCallback(pResp);
		}
	}

	@Override
	public void connectStatus(int pCode, String pDesc) {
		if (mSocketConnectStatusListener != null) {
			mSocketConnectStatusListener.connectStatus(pCode, pDesc);
		}
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long mUid) {
		this.mUid = mUid;
		// Affects envelopes built from now on by every logic instance; requests already built keep
		// the old uid.
		BaseLogic.uid=mUid;
	}

}
