/*
 * Resolves the list of CS addresses that USDKTcpManager connects to and keeps the last connected
 * CS in shared preferences. getCsAddress lets one background request run at a time: getFailCount
 * doubles as the busy flag and isSuccess as the round's outcome, both guarded by the callback
 * list's lock. Callers that arrive during a request only queue their callback, and every queued
 * callback is told the single outcome. A successful response also configures RTPP candidates, the
 * STUN server and NAT detection through setRtppCandsAndStunNatdetect. privatePingHost probes
 * candidate addresses over UDP and rewrites imServerAddress in measured order, favouring the last
 * connected CS.
 */
package com.yx.network.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gl.softphone.UGoAPIParam;
import com.gl.softphone.UGoManager;
import com.yx.common.USDKThread;
import com.yx.common.database.USDKSharedPreferencesUtils;
import com.yx.common.net.bean.result.ResultGetCSAddrBean;
import com.yx.common.net.httpmethod.IUxinHandleInputStream;
import com.yx.common.net.interfaces.IUSDKHttpCallback;
import com.yx.common.net.manager.HttpManager;
import com.yx.network.tcp.USDKTcpManager;
import com.yx.util.UXSDKUGONConnectUtils;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKNetUtil;
import com.yx.utils.USDKUtil;
import com.yx.utils.UXIpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class USDKCsAddressUtil {

	/**
	 * Last back-off sleep in milliseconds, computed from getFailCount after a failed attempt.
	 */
	static long reGetInterval = 0;
	/**
	 * Worker of the current request; a new request interrupts it if it is still alive.
	 */
	private static Thread reGetThread = null;

	/**
	 * Value 1 means idle; any other value means a request is in flight. It is also the exponent of
	 * the back-off delay.
	 */
	static int getFailCount = 1;
	static boolean isSuccess = false; // 标记本轮是否已成功获取CS地址
	/**
	 * Pending callbacks; this list is also the lock for getFailCount and isSuccess hand-offs.
	 */
	static ArrayList<CSRequestCallBack> mCsRequstCallBackList = new ArrayList<CSRequestCallBack>();
	
	
	public static final String SP_LAST_CONNECTED_CS = "cs_last_connected";
	public static final String SP_LAST_CONNECTED_CS_TIME = "cs_last_connected_time";
	/**
	 * ping 的总超时时间， ms
	 */
	private static final int PING_TOTAL_TIME = 2000;

	// 设置上一次连接的CS
	public static void setCurrtentCs(Context mContext, String currtent) {
		// Read back by privatePingHost, which uses it to add and prefer this address.
		USDKSharedPreferencesUtils.setParam(mContext,
				SP_LAST_CONNECTED_CS, currtent);
	}
	
	// 获取上一次连接CS的地址
	public static String  getCurrtentCs(Context mContext) {
		return (String) USDKSharedPreferencesUtils.getParam(mContext,
				SP_LAST_CONNECTED_CS, "");
	}
	
	
	//设置上一次连接CS的时间
	public static void setCurrtentCsTime(Context mContext, long currtentTime) {
		USDKSharedPreferencesUtils.setParam(mContext,
				SP_LAST_CONNECTED_CS_TIME, currtentTime);
	}
	
	//获取距上一次连接CS经过的小时数，用于判断是否过期
	public static long  getetCurrtentCsTime(Context mContext) {
		 // When nothing was stored, the default 0 makes the result the hours since the epoch, so
		 // the 12-hour check in privatePingHost fails.
		 long mTime = (long)USDKSharedPreferencesUtils.getParam(mContext,
				SP_LAST_CONNECTED_CS_TIME, (long)0);
		 
		// Integer division truncates, e.g. a time stored 3.5 hours ago (12,600,000 ms) yields 3.
		long Hours = (System.currentTimeMillis()-mTime)/1000/3600;
		return Hours;
	}
	
	/**
	 * 请求cs地址
	 * 
	 * @param context
	 *            context
	 * @param isNeedConnect
	 *            请求CS成功后是否需要连接CS
	 * @param callback
	 *            请求结果回调
	 */
	public static void getCsAddress(final Context context,
			final boolean isNeedConnect, final CSRequestCallBack callback) {

		USDKCustomLog.i("getCs-------");
		// Without a network the callback fails at once and is never queued.
		if (!USDKNetUtil.checkNet(context)) {
			Log.i(USDKTcpManager.TAG, "当前无网络连接");
			if (callback != null) {
				callback.requstFaild();
			}
			return;
		}

		final boolean isBusy;
		// Queuing the callback and claiming the idle state under one lock keeps two callers from
		// both starting a request.
		synchronized (mCsRequstCallBackList) {
			if (callback != null) {
				mCsRequstCallBackList.add(callback);
			}
			// The first caller moves getFailCount from 1 to 2; later callers see 2 and only wait
			// for the shared outcome.
			isBusy = getFailCount != 1;
			if (!isBusy) {
				getFailCount++;
			}
		}

		if (isBusy) {
			// 正在请求 不在重新请求
			Log.i(USDKTcpManager.TAG, "网络正在请求，所以不重新获取cs");
		} else {

			// Parses a stream response; a result of 200 clears the busy state and replaces
			// imServerAddress with the returned csaddr list.
			IUxinHandleInputStream handleInputStream = new IUxinHandleInputStream() {

				@Override
				public Object onRecvInputStream(InputStream inputStream) {
					String resultStr = USDKUtil.convertStreamToString(inputStream);

					try {
						USDKCustomLog.e("getCsAddressResult----" + resultStr);
						JSONObject obj = new JSONObject(resultStr);

						if (obj != null && obj.has("result")) {
							if (obj.getInt("result") == 200) {

								getFailCount = 1;

								USDKCsAddressBean csAddress = USDKCsAddressBean
										.parseResult(obj.toString());
								if (csAddress != null && csAddress.csaddr != null
										&& csAddress.csaddr.size() > 0) {
									isSuccess = true;
									USDKTcpManager.imServerAddress.clear();
									USDKTcpManager.imServerAddress
											.addAll(csAddress.csaddr);
								}

								if (isNeedConnect) {
									USDKTcpManager
											.getInstance()
											.TcpConnection(
													context,
													USDKTcpManager.imServerAddress
															.get(0), false);
								}

							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return null;
				}

			};

			// Only the newest worker should deliver results, so a still-running one is interrupted
			// before being replaced.
			if (reGetThread != null && reGetThread.isAlive()) {
				reGetThread.interrupt();
				reGetThread = null;
			}
			reGetThread = new USDKThread(new Runnable() {

				@Override
				public void run() {
					try {
						// The loop body runs once, so there is one HTTP attempt per request.
						for (int i = 0; i < 1; i++) {

							final CountDownLatch done = new CountDownLatch(1);
							// If an earlier path already marked this round successful, the request
							// is skipped and callbacks get success.
							if (!isSuccess) {

								// The call is asynchronous; the latch makes this worker wait for
								// onSuccess or onFailed.
								HttpManager.getInstance().getCsAddrAync(context, new IUSDKHttpCallback() {
	
									@Override
									public void onSuccess(Object obj) {
										try {
	
										String json = (String) obj;
										USDKCustomLog.e("getCsAddressResult----json="
												+ json);
										ResultGetCSAddrBean resultGetCSAddrBean = ResultGetCSAddrBean
												.getBeanResultGetCSAddrFromJson(json);
										if (resultGetCSAddrBean != null) {
											
											// RTPP and STUN configuration runs for any parseable
											// response, before its success flag is checked.
											setRtppCandsAndStunNatdetect(context,resultGetCSAddrBean);
	
											if (resultGetCSAddrBean.isSuccess()) {
												if (resultGetCSAddrBean.cs_result != null
														&& resultGetCSAddrBean.cs_result.data != null
														&& resultGetCSAddrBean.cs_result.data.csaddr
																.size() > 0) {
													isSuccess = true;
													USDKTcpManager.imServerAddress.clear();
													USDKTcpManager.imServerAddress
															.addAll(resultGetCSAddrBean.cs_result.data.csaddr);
												}
	
												if (isNeedConnect && USDKTcpManager.imServerAddress.size() > 0) {
													USDKTcpManager.getInstance()
															.TcpConnection(
																	context,
																	USDKTcpManager.imServerAddress
																			.get(0),
																	false);
												}
											}
										}
										} finally {
											// Counting down in finally releases the waiting worker
											// even if parsing or connecting throws.
											done.countDown();
										}
										
										
									}
	
									@Override
									public void onFailed(Object obj) {
										// A failed request only releases the latch; isSuccess
										// stays false and the failure path below applies.
										done.countDown();
	
									}
	
								});
								
							} else {
								break;
							}

							done.await();
							if (isSuccess) {
								break;
							} else {
								// Example: getFailCount 2 becomes 3, so the sleep is 8 ms plus 0
								// to 2 ms of jitter.
								getFailCount++;
								// 指数退避加随机抖动
								reGetInterval = (int) Math.pow(2, getFailCount)
										+ (int) (Math.random() * 3);
								Thread.sleep(reGetInterval);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					ArrayList<CSRequestCallBack> callBacks;
					boolean success;
					synchronized (mCsRequstCallBackList) {
						// Returning to 1 marks the request finished so the next getCsAddress call
						// can start one.
						if (getFailCount != 1) {
							getFailCount = 1;
						}
						// The outcome is read and isSuccess cleared under the lock, so the next
						// round starts from false.
						success = isSuccess;
						isSuccess = false;
						// Callbacks are copied and the list cleared, and they are then called
						// outside the lock.
						callBacks = new ArrayList<CSRequestCallBack>(mCsRequstCallBackList);
						mCsRequstCallBackList.clear();
					}

					for (int i = 0; i < callBacks.size(); i++) {

						if (success) {
							callBacks.get(i).requestSuccess();
						} else {
							callBacks.get(i).requstFaild();
						}

					}

				}
			});

			reGetThread.start();
		}

	}

	/**
	 * Receives the outcome of a getCsAddress round; one instance is called once per round it was
	 * queued in.
	 */
	public interface CSRequestCallBack {
		void requestSuccess();

		void requstFaild();
	}

	/**
	 * Pings each address and the last CS in parallel, blocks until all probes end, then rewrites
	 * imServerAddress by measured delay.
	 */
	public static void privatePingHost(final Context mContext,
			ArrayList<String> a_serviceAddress, final long totalTime) {

		// A null list returns early and leaves imServerAddress as it was.
		if (a_serviceAddress == null)
			return;

		final List<USDKRtppSrvPing> iplist = Collections.synchronizedList(new ArrayList<USDKRtppSrvPing>());
		
		final ArrayList<String> serviceAddress;
		// With 15 core threads, 30 maximum and a queue of 30, CallerRunsPolicy makes the calling
		// thread run a probe itself once the pool is saturated.
		final ThreadPoolExecutor executorPool = new ThreadPoolExecutor(15, 30, 60, TimeUnit.SECONDS, new ArrayBlockingQueue(30),
						new ThreadPoolExecutor.CallerRunsPolicy());
		
		// The last connected CS joins the ping list only if it was recorded within the last 12
		// hours. It is added to a copy of the caller's list.
		final ArrayList<String> addressList = new ArrayList<String>(a_serviceAddress);
		// The caller's list is not modified; duplicates of the last CS are not added.
		if(!TextUtils.isEmpty(getCurrtentCs(mContext)) && getetCurrtentCsTime(mContext) <=12
				&& !addressList.contains(getCurrtentCs(mContext))){
			addressList.add(getCurrtentCs(mContext));
		}
		
		serviceAddress = addressList;

		for (int i = 0; i < serviceAddress.size(); i++) {
			String ipPort = serviceAddress.get(i);
			int port = 0;
			String ip = ipPort;
			Log.i(USDKTcpManager.TAG, "ipAndPort==" + ip);
			// 获取IP和端口
			final int index = ipPort.lastIndexOf(":");
			// 含端口时截取端口，未取到端口时默认为518
			if (index > 6) {
				try {
					port = Integer.valueOf(ipPort.substring(index + 1));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				ip = ipPort.substring(0, index);
			}

			// A missing or unparsable port falls back to 518; the host is still cut at the colon.
			if (port == 0) {
				port = 518;
			}

			final String pong_host = ip;
			final int pong_port = port;
			final String pong_ipPort = ipPort;

			executorPool.execute(new Runnable() {
				@Override
				public void run() {
					// 最多ping的次数
					final int PING_COUNT = 5;
					// 没有收到ping请求包的最大超时时间，TimeUnit is ms
					final int WAIT_TIME = 1000;

					int pingCount = 0;
					int LOST_COUNT = 0;
					double CURRENT_TIME = 1999.99;
					int iPingLost = 0;

					long totalDelayTime = 0;

					/*
					 * 总超时时间, 超过后不再继续ping
					 */
					long startTotalTime = System.currentTimeMillis();

					try {
						// The time budget is checked only before each round, so one round can
						// overrun it by up to its 1000 ms receive timeout.
						while (pingCount < PING_COUNT
								&& System.currentTimeMillis() - startTotalTime < totalTime) {
							pingCount++;
							long startCurrentTime = System.currentTimeMillis();
							DatagramSocket client = null;
							try {
								String str = "pong " + pingCount;
								byte[] sendBuf = str.getBytes();
								InetAddress address = InetAddress
										.getByName(pong_host);
								DatagramPacket sendPack = new DatagramPacket(
										sendBuf, sendBuf.length, address,
										pong_port);
								// 构造发送以udp发送数据包, constructs a datagram
								// socket and binds it to any available port
								client = new DatagramSocket();
								// A silent server makes receive throw after one second, which
								// counts as a lost round.
								client.setSoTimeout(WAIT_TIME);
								client.send(sendPack);
								// 构造接受以及接受回应 receive server response
								byte[] recvBuf = new byte[1024];
								DatagramPacket recvPack = new DatagramPacket(
										recvBuf, recvBuf.length);
								client.receive(recvPack);
								String recvStr = new String(recvPack.getData(),
										0, recvPack.getLength());
								client.close();
								Log.i(USDKTcpManager.TAG, "recvStr = "
										+ recvStr);

								if (recvStr == null || recvStr.length() <= 0) {
									LOST_COUNT++;
								} else {
									// Only answered rounds add elapsed time, but the average below
									// divides by all rounds.
									totalDelayTime += (System.currentTimeMillis() - startCurrentTime);
								}
							} catch (UnknownHostException e) {
								LOST_COUNT++;
								e.printStackTrace();
							} catch (IOException e) {
								LOST_COUNT++;
								e.printStackTrace();
							} finally {
								if (client != null) {
									client.close();
								}
							}
						}

						// 丢包率与平均包间延时
						if (pingCount == LOST_COUNT) {
							iPingLost = 100;
							CURRENT_TIME = 9999999;
						} else {
							DecimalFormat df = new DecimalFormat("0");
							// Example: 5 rounds with 1 lost give 20; if the 4 replies took 200 ms
							// in total, the delay is 200/5 = 40.
							iPingLost = Integer.parseInt(df
									.format(((double) LOST_COUNT / pingCount) * 100)
									+ "");
							CURRENT_TIME = ((double) totalDelayTime / pingCount);
						}

					} catch (Exception e) {
						e.printStackTrace();
						return;
					} finally {
						// Runs even after the early return, so each address always gets a result.
						// After an outer exception it holds the initial loss 0 and delay 1999.
						USDKRtppSrvPing result = new USDKRtppSrvPing();
						result.lost = iPingLost;// 丢包率
						result.delay = (int) CURRENT_TIME;// 延时
						result.ip = pong_ipPort;// ip

						Log.i(USDKTcpManager.TAG, "ipPort=" + pong_ipPort
								+ " : CURRENT_TIME:" + CURRENT_TIME);
						Log.i(USDKTcpManager.TAG, "ipPort=" + pong_ipPort
								+ " : PING_COUNT:" + pingCount);
						Log.i(USDKTcpManager.TAG, "ipPort=" + pong_ipPort
								+ " : LOST_COUNT:" + LOST_COUNT);

						iplist.add(result);
					}

				}
			});
		}

		/*
		 * 等待所有ping任务结束
		 */
		executorPool.shutdown();
		// Polls every 100 ms until every submitted probe has finished.
		while (true) {
			int countNum = executorPool.getActiveCount();
			if (countNum > 0 || !executorPool.isTerminated()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				executorPool.shutdown();
				break;
			}
		}

		// Ordering follows USDKRtppSrvPing's natural ordering; the first entry's delay is the
		// reference below.
		Collections.sort(iplist);
		if (iplist.size() > 0) {

			// The old list is replaced only when at least one result exists.
			if (USDKTcpManager.imServerAddress.size() > 0) {
				USDKTcpManager.imServerAddress.clear();
			}
			

			//如果上次连接过，且延时与最优地址相差不大，则优先使用上次连接的CS
			if(!TextUtils.isEmpty(getCurrtentCs(mContext))){
				int delay = iplist.get(0).delay;
				for (int i = 0; i < iplist.size(); i++) {
					Log.i(USDKTcpManager.TAG, "iplist.get(i).ip==" + iplist.get(i).ip+", iplist.get(i).delay=="+iplist.get(i).delay
							+", delay" + delay);
					Log.i(USDKTcpManager.TAG, "CsAddressUtil.getCurrtentCs()="
							+ getCurrtentCs(mContext));
					if (getCurrtentCs(mContext).equals(iplist.get(i).ip)) {
						// The last CS moves to the front when its delay is within 50 ms of the
						// first entry's, e.g. 120 against 80 qualifies and 140 does not.
						if(iplist.get(i).delay + 50 >= delay &&  iplist.get(i).delay -50 <= delay){
							USDKTcpManager.imServerAddress.add(iplist.get(i).ip);
							iplist.remove(i);
							break;
						}
					}
				}
			}
			
			// The remaining results follow in sorted order, after the promoted last CS if there is
			// one.
			for (int i = 0; i < iplist.size(); i++) {
				USDKTcpManager.imServerAddress.add(iplist.get(i).ip);
			}
		}

	}
	
	/**
	 * 配置rtpp候选地址和stun服务器，并进行NAT类型探测
	 */
	static void setRtppCandsAndStunNatdetect(final Context context,final ResultGetCSAddrBean resultGetCSAddrBean) {
		// Configures RTPP candidates and the STUN server from one response, then starts NAT
		// detection for the current connection type.
		if (resultGetCSAddrBean != null) {
			if (resultGetCSAddrBean.rtpp_result != null && resultGetCSAddrBean.rtpp_result.data != null
					&& resultGetCSAddrBean.rtpp_result.data.addrs != null) {
				try {
					// 取最前面10个candidates, 格式为 [{"ip":..., "port":...}, ...]
					List<String> addrs = resultGetCSAddrBean.rtpp_result.data.addrs;
					JSONArray outArray = new JSONArray();
					// Only the first 10 entries are considered; entries that fail the format check
					// are skipped without being replaced by later ones.
					for (int i = 0; i < Math.min(10, addrs.size()); i++) {
						JSONObject rtpp = new JSONObject();
						String inStr = addrs.get(i);
						String[] arr = inStr.split(":");
						// Accepts "ip" or "ip:port" with an IPv4 host and an integer port; a bare
						// IP gets port 0.
						if ((arr.length == 2 && UXIpUtil.isIPv4(arr[0]) && UXIpUtil.isIntNum(arr[1]))
								|| (arr.length == 1 && UXIpUtil.isIPv4(arr[0]))) {
							int port = 0;
							if (arr.length == 2) {
								try {
									port = Integer.valueOf(arr[1]);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							rtpp.put("ip", arr[0]);
							rtpp.put("port", port);
							outArray.put(rtpp);
						} else {
							continue;
						}
					}
					if (outArray.length() > 0) {
						UGoAPIParam.RtppSrvConfig candRtppSrvCfg = new UGoAPIParam.RtppSrvConfig();
						candRtppSrvCfg.rtppcfg = outArray.toString();
						// The length passed with the config is the character length of the JSON
						// text.
						candRtppSrvCfg.rtp_list_length = candRtppSrvCfg.rtppcfg.length();
						UGoManager.getInstance().pub_UGoSetConfig(
								3, candRtppSrvCfg, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			int net_type = UXSDKUGONConnectUtils.getConnectType(context);
			// 应该先配置 stun, 再进行nat探测
			if (resultGetCSAddrBean.stun_result != null && resultGetCSAddrBean.stun_result.data != null
					&& resultGetCSAddrBean.stun_result.data.addrs != null) {
				try {
					// 取最前面10个地址中第一个IPv4地址作为stun服务器
					List<String> addrs = resultGetCSAddrBean.stun_result.data.addrs;
					// Only the first IPv4 entry among the first 10 becomes the STUN server, with
					// ICE enabled.
					for (int i = 0; i < Math.min(10, addrs.size()); i++) {
						String inStr = addrs.get(i);
						if (UXIpUtil.isIPv4(inStr)) {
							UGoAPIParam.IceConfig ice_cfg = new UGoAPIParam.IceConfig();
							ice_cfg.ice_enabled = true;
							ice_cfg.stun_server = inStr;
							UGoManager.getInstance().pub_UGoSetConfig(2,
									ice_cfg, 0);
							break;
						}
					}
					// 探测放到stun配置之后
					UGoManager.getInstance().pub_UGoDetectNatType(net_type);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Without STUN data, detection still runs with whatever configuration is already
				// set.
				UGoManager.getInstance().pub_UGoDetectNatType(net_type);
			}
		}
	}
	
}
