package com.yx.network.tcp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The core service's interface to the app (USDKCommunicationAdapter implements it; USDKTcpProxy
 * calls it). The core service runs in the app's process, so the binder is the local object.
 */
public interface USDKCommunication extends IInterface {

	boolean isTCPConnection() throws RemoteException;

	void reTcpConnection() throws RemoteException;

	void disTCPconnect() throws RemoteException;

	int sendPack(byte[] head, byte[] body, int headLength, int bodyLength) throws RemoteException;

	void setAc(String ac, String uid) throws RemoteException;

	USDKYxMessage getYxMessage(boolean isLoadLib) throws RemoteException;

	boolean getTcpLogin() throws RemoteException;

	void exit() throws RemoteException;

	String getCs() throws RemoteException;

	void sendPingPack() throws RemoteException;

	long getPingTime() throws RemoteException;

	abstract class Stub extends Binder implements USDKCommunication {

		private static final String DESCRIPTOR = "com.yx.network.tcp.USDKCommunication";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The service's own object when the binder is local; null for a binder of another process.
		 */
		public static USDKCommunication asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof USDKCommunication ? (USDKCommunication) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
