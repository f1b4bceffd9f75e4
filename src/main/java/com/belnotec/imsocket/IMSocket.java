/*
 * Wraps a blocking TCP socket that sends CSHeader-framed messages and reads them back on a
 * background thread. The constructor only validates and stores the address and listener. init
 * connects, configures the socket, starts ReceiveThread on success, and reports the outcome
 * through onError. send writes a header plus body on the caller's thread, while ReceiveThread
 * reads a 48-byte header and an org_len-byte body per message and hands each one to the listener.
 * Both threads share the mIsConnected flag: any send or receive failure clears it, which ends the
 * receive loop, and close clears it before releasing the thread, streams and socket.
 */
package com.belnotec.imsocket;

import android.util.Log;

import com.belnotec.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * SOCKET类 通过回调机制通知上层调用者发送是否成功
 * 
 * 对于SOCKET类 回调上层处理原则如下： 1、发送错误 需要回调通知上层
 * 2、收包错误 如果本类无法处理 则需要回调通知上层
 */

public class IMSocket implements ISocketCallbackListener {

	private final String mTag = "message";

	// SOCKET发送缓冲区大小
	private final int SEND_BUFFER_SIZE = 0x10000;

	// SOCKET接收缓冲区大小
	private final int RECEIVE_BUFFER_SIZE = 0x40000;

	// 默认socket连接超时时间
	private final int DEFAULT_CONNECT_TIMEOUT = 5000; // 5s

	// 服务器地址设置：系统属性 im.server（host:port）设置时，代替登录查询得到的地址
	public static final String SERVER_PROPERTY = "im.server";

	// 服务器地址
	private String mHost;

	// 服务器端口地址
	private int mPort;

	// Socket对象
	private Socket mSocket;

	// 输入流 读取数据
	private InputStream mInputStream;

	// 输出流 输出数据
	private OutputStream mOutputStream;

	// 负责接收数据的线程对象
	private ReceiveThread mSocketReceiveThead;

	// 超时时间
	private int mConnectTimeout;

	// 回调接口
	private ISocketCallbackListener mCallback = null;

	// 是否已连接
	private boolean mIsConnected = false;

	public IMSocket(String host, int port, ISocketCallbackListener callBack)
			throws Exception {
		mConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
		mHost = "";
		mPort = -1;
		mSocket = null;
		mInputStream = null;
		mOutputStream = null;
		mCallback = null;
		mSocketReceiveThead = null;
		mIsConnected = false;

		if (host == null || "".equals(host)) {
			throw new Exception("host is empty!");
		} else if (port <= 0) {
			throw new Exception("port must greater than 0!");
		} else if (callBack == null) {
			throw new Exception("ReceiveListener is null!");
		} else {
			mHost = host;
			mPort = port;
			mCallback = callBack;
			String server = System.getProperty(SERVER_PROPERTY);
			if (server != null) {
				mHost = server.substring(0, server.lastIndexOf(':'));
				mPort = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
			}
		}
	}

	/**
	 * This is called from ReceiveThread, so the listener runs on the receive thread. Once close
	 * has nulled mCallback, the message is dropped.
	 */
	@Override
	public void onReceive(CSHeader msg, byte[] body) {
		// 收到消息返回
		if (mCallback != null) {
			mCallback.onReceive(msg, body);
		}
	}

	@Override
	public void onError(int errorCode, int seq) {
		// 错误返回
		if (mCallback != null) {
			mCallback.onError(errorCode, seq);
		}

	}

	/**
	 * 判断SOCKET是否连接
	 */
	public boolean isConnect() {
		return mIsConnected;
	}

	private void setIsConnected(boolean isConnected) {
		this.mIsConnected = isConnected;
	}

	/**
	 * 按块读取包体，缓冲区随实际收到的数据增长
	 * 
	 * @return 包体数据，服务端断开连接时返回null
	 */
	private byte[] readBody(int len) throws IOException {
		// The read buffer is capped at RECEIVE_BUFFER_SIZE (262144 bytes), while the output grows
		// with what actually arrives. For example, len 600000 uses a 262144-byte chunk and needs
		// at least three reads; a short read simply loops for the rest.
		int chunkSize = Math.min(len, RECEIVE_BUFFER_SIZE);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		while (remaining > 0) {
			int n = mInputStream.read(chunk, 0, Math.min(remaining, chunkSize));
			if (n == -1) {
				return null;
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * 初始化SOCKET,用于连接到服务器、创建各种链接、开始接收这个链接的数据
	 */
	public void init() {
		Log.d(mTag, "---init---" + mIsConnected);
		// Does nothing when already connected, so repeated calls do not open a second socket.
		if (!mIsConnected) {
			try {
				mSocket = new Socket();// 实例化Socket对象
				Log.d(mTag, "连接服务器，发送缓冲区：" + SEND_BUFFER_SIZE + " 接收缓冲区："
						+ RECEIVE_BUFFER_SIZE);
				mSocket.connect(new InetSocketAddress(mHost, mPort),
						mConnectTimeout);// 连接服务端
				mSocket.setSendBufferSize(SEND_BUFFER_SIZE);
				mSocket.setReceiveBufferSize(RECEIVE_BUFFER_SIZE);
				mSocket.setTcpNoDelay(true);
				mSocket.setSoLinger(true,0);//强制close则丢弃待发数据
				mInputStream = mSocket.getInputStream();
				mOutputStream = mSocket.getOutputStream();
				setIsConnected(mSocket.isConnected());
			} catch (Exception ex) {
				setIsConnected(false);
				Log.e(mTag, "初始化IMSocket异常：" + LogUtil.getStackTraceString(ex));
			}
			Log.d(mTag, "---init---" + mIsConnected);
			if (mIsConnected) {
				// 开始接收数据
				mSocketReceiveThead = new ReceiveThread();
				mSocketReceiveThead.start();
				Log.d(mTag, "连接服务器成功");
				// Connect success is reported through onError with seq -1, so listeners must treat
				// SOCKET_CONNECT_SUCCESS as a normal outcome.
				onError(ErrorCode.SOCKET_CONNECT_SUCCESS, -1);
			} else {
				Log.e(mTag, "连接服务器失败");
				onError(ErrorCode.SOCKET_CONNECT_FAIL, -1);
			}
		}
	}

	/**
	 * 关闭SOCKET,释放所有资源
	 */
	public void close() {
		Log.d(mTag, "关闭Socket输入输出流，关闭Socket端口监听");
		mHost = "";
		mPort = 0;
		// Once the listener is cleared, failures raised during shutdown, including those from the
		// receive thread, are no longer reported.
		mCallback = null;
		setIsConnected(false);

		// 关闭调用者线程监听连接
		try {
			if (mSocketReceiveThead != null) {
				// interrupt does not unblock a blocking socket read. Closing the streams and
				// socket below is what makes a blocked read end with an exception.
				mSocketReceiveThead.interrupt();
				mSocketReceiveThead = null;
			}
		} catch (Exception e) {
			Log.e(mTag, "关闭收包线程异常：" + LogUtil.getStackTraceString(e));
		}

		// 关闭Socket与关闭流一定要都做关闭防止单个出现异常导致未全关闭问题
		if (mSocket != null) {
			// 关闭流
			try {
				if (mInputStream != null) {
					mInputStream.close();
				}
			} catch (IOException e) {
				Log.e(mTag, "关闭IMSocket异常：" + LogUtil.getStackTraceString(e));
			}

			try {
				if (mOutputStream != null) {
					mOutputStream.close();
				}
			} catch (IOException e) {
				Log.e(mTag, "关闭IMSocket异常：" + LogUtil.getStackTraceString(e));
			}

			// 关闭Socket
			try {
				if (mSocket.isConnected()) {
					mSocket.close();
				}
			} catch (IOException e) {
				Log.e(mTag, "关闭IMSocket异常：" + LogUtil.getStackTraceString(e));
			}
			mSocket = null;
		}
	}

	/**
	 * 通过SOCKET发送数据
	 * 
	 * @param body
	 *            数据内容
	 */
	public void send(CSHeader header, byte[] body, int seq) {
		// When the socket is not connected or the header is null, the call is only logged and no
		// callback is raised.
		if (mIsConnected && header != null) {
			int resultCode = ErrorCode.OK;
			try {
				// 发送请求
				if (body == null) {
					// org_len is overwritten to match the body actually sent, because the receiver
					// reads exactly org_len body bytes after the header. zip_len and enc_len are
					// left unchanged.
					if (header.org_len != 0) {
						header.org_len = 0;
					}
					mOutputStream.write(header.getBytes());
					mOutputStream.flush();
				} else {
					if (header.org_len != body.length) {
						header.org_len = body.length;
					}
					mOutputStream.write(header.getBytes());
					mOutputStream.write(body);
					mOutputStream.flush();
				}
			} catch (Exception e) {
				Log.e(mTag, "发送数据异常：" + LogUtil.getStackTraceString(e));
				// Marking the socket disconnected also ends ReceiveThread's loop at its next
				// check.
				setIsConnected(false);
				resultCode = ErrorCode.SOCKET_SEND_ERROR;
			}

			// 如果发送失败则回调给上层处理
			if (resultCode != ErrorCode.OK) {
				Log.d(mTag, "发送数据失败 sep=" + seq + " ErrorCode=" + resultCode);
				if (mCallback != null) {
					onError(resultCode, seq);
				}
			} else {
				Log.d(mTag, "发送数据成功 sep=" + seq + " ErrorCode=" + resultCode);
			}
		} else {
			Log.e(mTag, "发送数据包头为空，忽略此次请求 seq=" + seq + " mIsConnected="
					+ mIsConnected + " csHeader=" + header);
		}
	}

	/**
	 * 接收数据线程，阻塞式接收数据
	 * 
	 */
	class ReceiveThread extends Thread {

		final Object lock = new Object();

		@Override
		public void run() {
			synchronized (lock) {
				while (mIsConnected) {
					Log.d(mTag, "---receiverThread---" + mIsConnected);
					// 数据包
					CSHeader csHeader = null;

					// 真实数据
					byte[] body = null;
					try {
						// 阻塞,直到读取到数据为止
						// 1、读取包头
						byte[] header = new byte[CSHeader.IMHEADER_LENGTH];

						int index = 0;

						// 每次读取的长度
						int length = 0;
						// read may return fewer bytes than requested, so this loop accumulates
						// them until the full 48-byte header is in.
						while (index != CSHeader.IMHEADER_LENGTH) {
							length = mInputStream.read(header, index,
									CSHeader.IMHEADER_LENGTH - index);

							// 读取到末尾 length为-1 则表明服务端已断开连接
							if (length == -1) {
								break;
							} else {
								index += length;
								Log.d(mTag, "---receiverThread---" + index);
							}
						}

						if (length == -1) {
							Log.e(mTag,
									"服务器断开了连接（注意：这里认为是KeepAlive超时，需要重连）");
							setIsConnected(false);
							onError(ErrorCode.SOCKET_RECEIVE_ERROR, 0);
							// continue re-tests the now-cleared flag, so the thread ends here.
							continue;
						} else {
							// 2、组包头
							csHeader = new CSHeader();
							int ret = csHeader.wapper(header);// 将数据流转为Header

							// 校验magicNum
							if (ret == 0) {
								// A wrong magic number means the stream no longer lines up with
								// the framing, so the connection is declared lost instead of
								// resynchronizing.
								if (csHeader.magic_num == CSHeader.CS_HEADER_MAGIC) {
									// 3、读包内容
									if (csHeader.org_len > 0) {
										body = readBody(csHeader.org_len);

										// 读取到末尾 则表明服务端已断开连接
										if (body == null) {
											csHeader = null;
											// No error is reported here. The next header read
											// meets the same end of stream and reports
											// SOCKET_RECEIVE_ERROR then.
											continue;
										}
									}
								} else {
									Log.e(mTag, "接收到数据 (cmd=" + csHeader.cmd
											+ " sub_cmd=" + csHeader.sub_cmd
											+ " ) magic_num错误："
											+ csHeader.magic_num + "!="
											+ CSHeader.CS_HEADER_MAGIC);
									setIsConnected(false);
									onError(ErrorCode.SOCKET_RECEIVE_ERROR, 0);
									csHeader = null;
								}
							}
						}
					} catch (Exception e) {
						Log.e(mTag,
								"接收数据处理时异常（注意：这里的异常错误可以忽略通常认为断网了）");
						setIsConnected(false);
						onError(ErrorCode.SOCKET_RECEIVE_ERROR, 0);
						csHeader = null;
					}

					if (csHeader != null) {
						// 回调到上层
						onReceive(csHeader, body);
					}
				}
			}
		}
	}
}
