package com.yx.network.tcp;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP connection to the call server: connects, writes messages and hands its input to a
 * USDKPacketReader. A ping starts the heartbeat's timeout check and its delay, which the server's
 * answer (an empty packet, see USDKPacketReader) stops and ends.
 */
public class USDKTcpConnection {

	private static final int CONNECT_TIMEOUT = 10 * 1000;

	private Socket socket;
	public DataInputStream reader;
	private DataOutputStream writer;
	private USDKPacketReader packetReader;
	private Context context;

	public synchronized boolean connection(Context context, String host, int port) {
		this.context = context;
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			reader = new DataInputStream(socket.getInputStream());
			writer = new DataOutputStream(socket.getOutputStream());
			packetReader = new USDKPacketReader(this, context);
			packetReader.startup();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			shutdown();
			return false;
		}
	}

	public boolean isConnection() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	/**
	 * A version or ping message is sent as an empty packet (both lengths 0), a data packet whole.
	 */
	public synchronized void sendPacket(USDKYxMessage message) {
		if (writer == null || message == null) {
			return;
		}
		if (message.packType == 2) {
			USDKTcpManager.sHeartbeatStartTime = System.currentTimeMillis();
			USDKTcpManager.getInstance().startHeartBeatTimeoutCheckAlarm(context);
		}
		try {
			writer.write(message.toBytes());
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void shutdown() {
		if (packetReader != null) {
			packetReader.shutdown();
			packetReader = null;
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		socket = null;
		reader = null;
		writer = null;
	}
}
