/*
 * Runs a daemon thread that reads framed packets from the connection's stream: a 2-byte head
 * length, a 2-byte body length, then the BSON head and the body. Each frame becomes a
 * USDKResponseDataPack. An empty frame counts as a heartbeat reply: it cancels the heartbeat
 * timeout alarm and records the stop time used by getPingDelay. Every other frame goes to
 * ResponseResult. The loop ends at end of stream, on an exception outside head decoding, or after
 * shutdown.
 */
package com.yx.network.tcp;

import android.content.Context;

import com.yx.common.USDKThread;
import com.yx.utils.USDKCustomLog;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 包读取类
 * 
 */
public class USDKPacketReader {
	private Context mContext = null;
	private DataInputStream reader;
	/**
	 * Set by shutdown and checked at the top of each pass and again after a frame is read.
	 */
	protected boolean done = false;
	private Thread readerThread;

	private Runnable mRunnable = new Runnable() {
		public void run() {
			while (!done) {
				try {
					byte[] headLen = new byte[2];
					reader.readFully(headLen);

					USDKResponseDataPack cbPack = new USDKResponseDataPack();

					// 接收head长度
					int headLength = (short) ((short) (headLen[0] << 8) + (short) (headLen[1] & 0xff));

					byte[] bodyLen = new byte[2];

					// A -1 on the first body-length byte means the stream ended between frames,
					// which breaks the loop.
					if (reader.read(bodyLen, 0, 1) != -1) {
						reader.readFully(bodyLen, 1, 1);
						int bodyLength = (short) ((short) (bodyLen[0] << 8) + (short) (bodyLen[1] & 0xff));
						int rl = 0;

						// 接收Head
						if (headLength > 0) {
							byte[] head = new byte[headLength];
							byte[] headTmp = new byte[1024];
							int lastLength = 0;
							int receiveCount = 0;
							// Copies through a 1024-byte scratch buffer until headLength bytes
							// arrive. For a 3000-byte head the first two reads ask for up to 1024
							// each and, if both fill, the third asks for 952. A -1 partway through
							// returns from run.
							while (receiveCount < headLength) {
								lastLength = headLength - receiveCount;
								if (lastLength > 1024) {
									rl = reader.read(headTmp);
								} else {
									rl = reader.read(headTmp, 0, lastLength);
								}
								if (rl >= 0) {
									System.arraycopy(headTmp, 0, head,
											receiveCount, rl);
									receiveCount += rl;
								} else {
									return;
								}
							}

							try {
								cbPack.setHead(head);
							} catch (Exception e) {
								e.printStackTrace();
								// When the head cannot be decoded, the body is skipped so that the
								// next pass starts at the following frame's length prefix.
								reader.skipBytes(bodyLength);
								continue;
							}

						}

						// 接收body
						if (bodyLength > 0) {
							byte[] body = new byte[bodyLength];
							byte[] bodyTmp = new byte[1024];
							int lastLength = 0;
							int receiveCount = 0;
							while (receiveCount < bodyLength) {
								lastLength = bodyLength - receiveCount;
								if (lastLength > 1024) {
									rl = reader.read(bodyTmp);
								} else {
									rl = reader.read(bodyTmp, 0, lastLength);
								}

								if (rl >= 0) {
									System.arraycopy(bodyTmp, 0, body,
											receiveCount, rl);
									receiveCount += rl;
								} else {
									return;
								}
							}

							// setBody decodes the text using the head's flags, so setHead must run
							// before it.
							cbPack.setBody(body);
						}

						// 若读取已停止,返回
						if (done) {
							return;
						}

						// 接收到心跳包，清除定时
						if (headLength == 0 && bodyLength == 0) {
							USDKCustomLog.e("接收到心跳响应，停止心跳超时广播");
							// 停止心跳超时广播
							USDKTcpManager.getInstance()
									.stopHeartBeatTimeoutCheckAlarm(mContext);

							USDKTcpManager.sHeartbeatStopTime = System
									.currentTimeMillis();
							continue;
						}

						// 通知数据包接收到了
						cbPack.ResponseResult(mContext);
					} else {
						// 流已结束
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}
	};

	public USDKPacketReader(USDKTcpConnection conn, Context mContext) {
		// The stream is captured once here, so a later stream on conn is not seen by this reader.
		reader = conn.reader;
		readerThread = new USDKThread(mRunnable);
		this.mContext = mContext;
		// As a daemon thread it does not keep the JVM alive.
		readerThread.setDaemon(true);
	}

	public void startup() {
		readerThread.start();
	}

	public void shutdown() {
		// done is set first so that a frame finished during shutdown is dropped by the check after
		// the body. Closing the stream makes reads fail and ends the loop, since interrupt alone
		// does not stop blocking stream I/O. Because the thread is nulled, this reader cannot be
		// started again.
		done = true;
		try {
			reader.close();
			reader = null;
			readerThread.interrupt();
			readerThread = null;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
