/*
 * Exposes the core service's TCP controls to binder clients and hands them received messages.
 * Connection state, reconnect, disconnect and the ac/uid pair go to USDKCoreService, while sending
 * and pinging go through the USDKTcpManager singleton. receiveMessage queues each incoming message
 * and broadcasts a new-message action with no payload, after which clients pull messages one at a
 * time with getYxMessage.
 */
package com.yx.network.tcp;

import android.content.Intent;
import android.os.RemoteException;

import com.yx.service.USDKCoreService;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 通信接口
 */
public class USDKCommunicationAdapter extends USDKCommunication.Stub {
	private USDKCoreService mCoreService;

	/**
	 * Queue shared by receiveMessage and getYxMessage. LinkedList has no locking of its own, so
	 * both methods are synchronized on this adapter.
	 */
	private Queue<USDKYxMessage> lists = new LinkedList<USDKYxMessage>();

	public USDKCommunicationAdapter(USDKCoreService service) {
		mCoreService = service;
	}

	/**
	 * TCP是否连接
	 */
	@Override
	public boolean isTCPConnection() throws RemoteException {
		return mCoreService.isConnection();
	}

	/**
	 * 重连
	 */
	@Override
	public void reTcpConnection() throws RemoteException {
		mCoreService.reConnection();
	}

	/**
	 * 断开tcp
	 */
	@Override
	public void disTCPconnect() throws RemoteException {
		mCoreService.disConnect();
	}

	/**
	 * 发送数据包
	 */
	@Override
	public int sendPack(byte[] head, byte[] body, int headLength,
			int bodyLength) throws RemoteException {
		USDKYxMessage message = new USDKYxMessage(head, body, headLength, bodyLength);
		// Returns 1 when a connection object exists and -1 otherwise; it does not report whether
		// the bytes were delivered.
		return USDKTcpManager.getInstance().sendPacket(message);
	}

	/**
	 * 设置ac和uid
	 */
	@Override
	public void setAc(String ac, String uid) throws RemoteException {
		mCoreService.setAc(ac, uid);
	}

	/**
	 * 获取数据包
	 */
	@Override
	public synchronized USDKYxMessage getYxMessage(boolean isLoadLib) throws RemoteException {
		USDKYxMessage yxMessage = lists.poll();
		// A type 10 packet requested before the library is loaded is held back. If getReceive() is
		// below 15 it goes to the tail of the queue for a later call; otherwise it is dropped. In
		// both cases this call returns null.
		if (yxMessage != null && yxMessage.getPacketType() == 10 && !isLoadLib) {
			// 库未加载时暂不返回类型10的包，接收次数未满15则放回队列
			if (yxMessage.getReceive() < 15) {
				lists.add(yxMessage);
			}
			yxMessage = null;
		}
		return yxMessage;
	}

	/**
	 * TCP是否登陆
	 */
	@Override
	public boolean getTcpLogin() throws RemoteException {
		return false;
	}

	/**
	 * 进程退出
	 */
	@Override
	public void exit() throws RemoteException {
		// Ends the whole process that hosts this binder, including the service.
		System.exit(0);
	}

	@Override
	public String getCs() throws RemoteException {
		return null;
	}

	/**
	 * ping
	 */
	@Override
	public void sendPingPack() throws RemoteException {
		USDKTcpManager.getInstance().sendPingPack();
	}

	/**
	 * ping delay
	 */
	@Override
	public long getPingTime() throws RemoteException {
		return USDKTcpManager.getInstance().getPingDelay();
	}

	public synchronized void receiveMessage(USDKYxMessage yxMessage) {
		lists.add(yxMessage);
		// The message stays in the queue until a client polls it with getYxMessage.
		Intent intent = new Intent("action.com.yx.callsdk.tcp.new.message");
		mCoreService.sendBroadcast(intent);
	}
}
