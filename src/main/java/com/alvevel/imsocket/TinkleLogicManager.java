/*
 * Holds the process-wide flags the socket thread reads: isRunning, set by init and cleared by
 * destory, and IsWifiStatus, updated by a connectivity broadcast receiver. init must come first,
 * because it stores the Context that getIMEI and the monitor methods use, registers the receiver
 * and starts SocketHandleService. destory reverses this and clears the singleton and the Context.
 */
package com.alvevel.imsocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * IM项目启动管理类
 */
public class TinkleLogicManager {

	private static TinkleLogicManager instance;
	/**
	 * Static so that the static getIMEI can use it; it is set by init and nulled by destory.
	 */
	private static Context context;
	
	//wifi状态判断
	public static volatile boolean IsWifiStatus = false;
	/**
	 * Volatile, so the socket thread sees changes made by init, destory or the receiver on other
	 * threads.
	 */
	public static volatile boolean isRunning;
	
	//是否启动
	private boolean isStart = true;

	//网络状态监听
	private NetworkBroadcastReceiver mNetworkBroadcastReceiver;
	//socket处理服务的Intent
	private Intent service_intent;
	
	/**
	 * Creates the manager on first use; destory nulls instance, so the next call builds a new one.
	 */
	public static TinkleLogicManager getInstance(){
		if (instance == null) {
			instance = new TinkleLogicManager();
		}
		return instance;
	}
	
	private TinkleLogicManager(){
	}
	
	/**
	 * Clears both flags before stopping the service, so the socket thread's loops exit; the
	 * receiver is unregistered and the service stopped before context is nulled, because both
	 * calls need it.
	 */
	public void destory(){
		stopNetworkMonitor();
		IsWifiStatus = false;
		isRunning = false;
		
		if(service_intent != null)
		{
			context.stopService(service_intent);
			service_intent = null;
	    }
		context = null;
		instance = null;
		
		try
        {
            System.gc();
        }
        catch(Exception e)
        {
            CustomSocket.ctrace("excetion in call System.gc! + exc: " + e.toString());
        }
	}
	
	
	/**
	 * 获取设备IMEI
	 */
	public static String getIMEI()
	{
	  TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

	  return telephonyManager.getDeviceId();
	}

	
	/**
	 * 初始化方法
	 * @param context 上下文
	 */
	public void init(Context context)throws Exception
	{
		// The Context is stored before startNetworkMonitor, which registers the receiver through
		// it.
		TinkleLogicManager.context = context;
		isRunning = true;
		
		startNetworkMonitor();
		
		if(service_intent != null)
		{
			service_intent = null;
		}
		service_intent = new Intent(context, SocketHandleService.class);
		context.startService(service_intent);
	}
	
	private static NetworkInfo getNetworkInfo(Context context)
	{
		ConnectivityManager connectivityManager  = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    return connectivityManager.getActiveNetworkInfo();  
	}
	
	private static NetworkInfo getNetworkInfo(Context context, int type)
	{
		ConnectivityManager connectivityManager  =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    return connectivityManager.getNetworkInfo(type);
	}
	
	/**
	 * 判断网络是否连接
	 */
	public static Boolean getIsNetworkConnected(Context context){
		// Uses the passed context rather than the stored one, and returns true only when there is
		// an active network of any type that is connected.
		Boolean isConn = false;
		if( context == null){
			isConn = false;
		}
		else
		{		
	        NetworkInfo networkInfo = getNetworkInfo(context);
	        
	        if(networkInfo  != null && networkInfo.isConnected())
	        {
	            isConn = true;
	        }
		}
		 return isConn;
	}
	
	/**
	 * 判断WiFi是否连接
	 */
	private static Boolean getIsWifiConnected(Context context){
	    // Returns true only when the Wi-Fi NetworkInfo exists and reports connected; a null
	    // context or missing info gives false.
	    Boolean isWifiConn = true;
	    
	    if(context == null)
	    {
	    	isWifiConn = false;
	    }
	    else
	    {	
		    NetworkInfo networkInfo =  getNetworkInfo(context, ConnectivityManager.TYPE_WIFI);
		    if(networkInfo  != null)
		    {
		        isWifiConn =  networkInfo.isConnected();
		    }
		    else
		    {
		        isWifiConn = false;
		    }
	    } 
	    
	    return isWifiConn;
	}
	
	private void startNetworkMonitor(){
		CustomSocket.ctrace("start network and TCP state monitor service");
		// Registers only once; a second init call keeps the existing receiver.
		if(mNetworkBroadcastReceiver == null){
			mNetworkBroadcastReceiver = new NetworkBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.setPriority(1000);
			context.registerReceiver(mNetworkBroadcastReceiver, filter);
		}
	}
	
	public void stopNetworkMonitor(){
		CustomSocket.ctrace("stop network and TCP status monitor service");
		if(mNetworkBroadcastReceiver != null){
			context.unregisterReceiver(mNetworkBroadcastReceiver);
			mNetworkBroadcastReceiver = null;
		}
	}
	
	/**
	 * wifi状态广播接收器
	 */
	class NetworkBroadcastReceiver extends BroadcastReceiver{
	    
	    private boolean mIsWifiConnected = false;
	    
	    public NetworkBroadcastReceiver(){
	    }
		public void onReceive(Context context, Intent intent){
			// On each connectivity change, reads the Wi-Fi state from ConnectivityManager rather
			// than from the intent and copies it into the static IsWifiStatus that the socket
			// thread reads.
			if(intent != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			    mIsWifiConnected = getIsWifiConnected(context);
			    if(mIsWifiConnected){
	                CustomSocket.ctrace("network change!! wifi is coming...");
	                IsWifiStatus = true;
			    }else {
			    	IsWifiStatus = false;
	            }
			}
		}
	}
}
