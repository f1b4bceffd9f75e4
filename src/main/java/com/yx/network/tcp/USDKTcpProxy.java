/*
 * Forwards networking calls from the app to a bound core service through its remote interface,
 * held in a single shared instance. bindCorService must come first: it stores the context and
 * starts the bind, and only onServiceConnected sets mCommunication. While that field is null,
 * before the bind completes or after onServiceDisconnected, the query and command methods skip the
 * remote call and return a fallback value (-1, false, an empty string, or nothing). An ac and uid
 * passed to setAc before the binder arrives are kept and pushed once it connects.
 */
package com.yx.network.tcp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.yx.model.common.USDKDataPack;
import com.yx.service.USDKCoreService;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;

/**
 * TCP 代理类
 * 
 */
public class USDKTcpProxy {
	
	private static USDKTcpProxy instance;
	/**
	 * Set only in onServiceConnected and cleared in onServiceDisconnected; every method checks it
	 * for null before making a remote call.
	 */
	public USDKCommunication mCommunication;
	private Context context;
	/**
	 * Starts true so the first onServiceConnected pushes the ac and uid itself (those given to setAc
	 * before binding, else the SSID-derived ones); setAc clears it once a value has been pushed
	 * through a live binder.
	 */
	private boolean isBind = true;
	/**
	 * Values from a setAc call made while unbound; onServiceConnected uses them instead of the
	 * SSID-derived ones.
	 */
	private String pendingAc;
	private String pendingUid;
	
	/**
	 * 取得TCP代理
	 */ 
	public static USDKTcpProxy getInstance() {
		if(instance == null){				
			instance = new USDKTcpProxy();		
		}
		return instance;
	}
	
	/**
	 * 绑定服务
	 * @param context
	 */
	public void bindCorService(Context context){
		// Stored for updateAc and onServiceConnected, which derive the SSID and uid from it.
		this.context=context;
		Intent intent = new Intent();
		intent.setAction(USDKCoreService.START_ACTION);
		intent.setPackage(context.getPackageName());
		context.bindService(intent, mCorService, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 发送消息包
	 * @param pack
	 * @return
	 */
	public int sendPack(USDKDataPack pack){
		if(mCommunication != null){
			try {
				// A RemoteException falls through to -1, the same result as when no binder is
				// present.
				return mCommunication.sendPack(pack.getHead(), pack.getBody(), pack.getHeadLength(), pack.getBodyLength());
			} catch (RemoteException e) {			
				e.printStackTrace();
			}		
		}
		return -1;
	}
	
	/**
	 * 初始化AC和ID
	 * @param ac
	 * @param uid
	 */
	public void setAc(String ac,String uid){
		if (mCommunication != null) {
			try {
				mCommunication.setAc(ac, uid);
				isBind = false;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		else {
			// Example: setAc("a","u") before binding stores both values, and the next
			// onServiceConnected calls the remote setAc("a","u").
			isBind = true;
			pendingAc = ac;
			pendingUid = uid;
		}
	}
	
	/**
	 * 更新AC值
	 * @param ac
	 */
	public void updateAc(String ac)
	{
		// Only the ac is new; the uid is read again from the context stored by bindCorService.
		String uid =USDKSSIDUtil.getUid(context);	
		setAc(ac, uid);
	}
		
	private ServiceConnection mCorService = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			mCommunication = null;		
		}				
		public void onServiceConnected(ComponentName name, IBinder service) {
			USDKCustomLog.e("service--绑定成功");
			mCommunication = USDKCommunication.Stub.asInterface(service);
			if (isBind) {
				try {
					String ac = pendingAc != null ? pendingAc : USDKSSIDUtil.getSSID(context);
					// Both choices test pendingAc, so a pending uid is used only when a pending ac
					// was also given.
					String uid = pendingAc != null ? pendingUid : USDKSSIDUtil.getUid(context);
					mCommunication.setAc(ac, uid);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 断开TCP连接
	 */
	public void disTCPconnect(){
		if (mCommunication != null) {
			try {
				mCommunication.disTCPconnect();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * TCP是否处于登录状态
	 */
	public boolean tcpIsLogin(){
		if (mCommunication != null) {
			try {
				return mCommunication.getTcpLogin();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 退出TCP连接
	 */
	public void exit()
	{
		if (mCommunication != null) {
			try {
				mCommunication.exit();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	public String getCs()
	{
		if (mCommunication != null) {
			try {
				return mCommunication.getCs();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	public void sendPingPack()
	{
		if (mCommunication != null) {
			try {
				mCommunication.sendPingPack();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public long getPingTime()
	{
		if (mCommunication != null) {
			try
			{
				return mCommunication.getPingTime();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public boolean isConnection()
	{
		if (mCommunication != null) {
			try
			{
				return mCommunication.isTCPConnection();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	
	public void receiverMessage(boolean isLoadLib){
		// Drains messages until getYxMessage returns null, the binder is gone, or a
		// RemoteException occurs. Each message's head and body go into a new USDKResponseDataPack,
		// whose ResponseResult is called with null. Holding this instance's lock keeps two drains
		// from running at once.
		synchronized (this) {
			boolean reviceMessage = true;
			while (reviceMessage) {
				try {
					if (mCommunication != null) {
						USDKYxMessage yxmsg = mCommunication.getYxMessage(isLoadLib);
						if (yxmsg != null) {
							USDKResponseDataPack rdp = new USDKResponseDataPack();
							rdp.setHead(yxmsg.getHeadbyte());
							rdp.setBody(yxmsg.getBodybyte());
							rdp.ResponseResult(null);
						}
						else {
							reviceMessage = false;
						}
					}
					else {
						reviceMessage = false;
					}
					
				} catch (RemoteException e) {
					e.printStackTrace();
					reviceMessage = false;
				}
			}
		}
	}
	
}
