/*
 * Loads and saves the scheduled-refresh settings of one post over HTTP, delivering each result as
 * a ProxyEntity tagged with one of the two action constants via BaseProxy's callback.
 * loadYuyueRefreshInitData stores the post id and fills refreshed, quota and defConfigVO. The two
 * private helpers build defConfigVO's option lists and its list of existing schedules.
 * uploadYuyueRefresh sends the chosen schedule together with the stored post id, so it relies on a
 * prior load. Network failures, a non-zero respCode or errorCode, and parse errors all end with
 * error code 800001.
 */
package air.com.wuba.cardealertong.business.proxy;

import air.com.wuba.cardealertong.business.model.vo.KeyValueVO;
import air.com.wuba.cardealertong.business.model.vo.UploadYuyueRefreshVO;
import air.com.wuba.cardealertong.business.model.vo.YuyueRefreshDefConfigVO;
import air.com.wuba.cardealertong.business.model.vo.YuyueRefreshOptionVO;
import air.com.wuba.cardealertong.business.model.vo.YuyueRefreshStateVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约刷新代理类
 */
public class YuyueRefreshProxy extends BaseProxy implements Serializable {

	/*
	 * 初始化预约自动刷新数据
	 */
	public static final String GET_YUYUE_INIT_DATA_ACTION = "get_yuyue_init_data_action";

	/*
	 * 上传预约自动刷新数据
	 */
	public static final String UPLOAD_YUYUE_DATA_ACTION = "upload_yuyue_data_action";

	private long infoId;// 帖子id

	// 是否是yuyue型服务类型
	private int yuyueType;

	// 今天是否开通
	public int refreshed;

	// 服务总共开通数量
	public int quota;

	// 服务可选配置
	public YuyueRefreshDefConfigVO defConfigVO;

	private ArrayList<YuyueRefreshOptionVO> optionDataArray = new ArrayList<YuyueRefreshOptionVO>();

	private int reservedId;

	public YuyueRefreshProxy(Handler mainHandler, Context context) {
		super(mainHandler, context);
	}

	/**
	 * 加载预约自动刷新数据
	 */
	public void loadYuyueRefreshInitData(long infoId) {

		// Stored for uploadYuyueRefresh, which puts it into the modify URL.
		this.infoId = infoId;

		HttpClient httpClient = new HttpClient();

		User user = User.getInstance();

		String url = Config.BASE_URL + "/yellowpage/reservrefresh/initial?uid="
				+ user.getUid() + "&infoId=" + infoId;

		httpClient.get(url, new HttpResponse() {

			ProxyEntity entity = new ProxyEntity();

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				entity.setAction(YuyueRefreshProxy.GET_YUYUE_INIT_DATA_ACTION);

				String data = new String(responseBody);

				try {

					JSONObject result = new JSONObject(data);

					if (result.getString("respCode").equals("0")) {

						JSONObject respData = result
								.getJSONObject("respData");

						// ispromo, refreshed, quota, defconfig and its core default strings are
						// required. getInt and getString throw when a key is absent, which sends
						// the whole response to the catch with error 800001.
						yuyueType = respData.getInt("ispromo");

						refreshed = respData.getInt("refreshed");

						quota = respData.getInt("quota");

						JSONObject defconfig = respData
								.getJSONObject("defconfig");

						// A new VO is assigned before the remaining fields are read. A parse error
						// partway through therefore leaves defConfigVO partly filled rather than
						// keeping the one from an earlier load.
						defConfigVO = new YuyueRefreshDefConfigVO();

						defConfigVO.defH = defconfig.getString("defH");

						defConfigVO.defInterval = defconfig
								.getString("defInterval");

						defConfigVO.minH = defconfig.getString("minH");

						defConfigVO.defM = defconfig.getString("defM");

						defConfigVO.maxH = defconfig.getString("maxH");

						// defDay is optional and is left unset on the VO when absent.
						if (defconfig.has("defDay")) {
							defConfigVO.defDay = defconfig.getString("defDay");
						}

						defConfigVO.defUseCount = defconfig
								.getString("defUseCount");

						if (defconfig.has("interval")) {

							JSONArray intervalArray = defconfig
									.getJSONArray("interval");

							// The show array is sized to the JSON length before addArrayListData
							// runs, because the helper writes into it by index.
							defConfigVO.intervalShow = new String[intervalArray
									.length()];

							defConfigVO.interval = new ArrayList<KeyValueVO>();

							addArrayListData(intervalArray,
									defConfigVO.interval,
									defConfigVO.intervalShow);

						}

						if (defconfig.has("useCount")) {

							JSONArray useCountArray = defconfig
									.getJSONArray("useCount");

							defConfigVO.useCountShow = new String[useCountArray
									.length()];

							defConfigVO.useCount = new ArrayList<KeyValueVO>();

							addArrayListData(useCountArray,
									defConfigVO.useCount,
									defConfigVO.useCountShow);
						}

						if (defconfig.has("days")) {

							JSONArray daysArray = defconfig.getJSONArray("days");

							defConfigVO.daysShow = new String[daysArray.length()];

							defConfigVO.days = new ArrayList<KeyValueVO>();

							addArrayListData(daysArray, defConfigVO.days,
									defConfigVO.daysShow);
						}

						if (defconfig.has("defDay")) {
							defConfigVO.defDay = defconfig.getString("defDay");
						}

						// Existing schedules are optional; when data is absent, states is not
						// created.
						if (respData.has("data")) {
							JSONArray dataArray = respData.getJSONArray("data");
							defConfigVO.states = new ArrayList<YuyueRefreshStateVO>();
							addYuyueStateData(dataArray, defConfigVO.states);
						}

						// Success data is the ispromo value.
						entity.setData(yuyueType);
					} else {
						entity.setErrorCode(800001);
					}

				} catch (Exception e) {
					e.printStackTrace();
					entity.setErrorCode(800001);
				}

				callback(entity);

			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setAction(YuyueRefreshProxy.GET_YUYUE_INIT_DATA_ACTION);
				Log.d("loadPriorityInitData:", String.valueOf(error.getMessage()));
				entity.setErrorCode(800001);
				callback(entity);
			}

		});

	}

	/**
	 * Copies each {k, v} object into a KeyValueVO and writes its v into arrayShow at the same
	 * index. A malformed element is logged and skipped: the list gets no entry but its arrayShow
	 * slot stays null. Positions in the list and the array therefore match only while every
	 * element parses. arrayShow must be at least as long as arry.
	 */
	private void addArrayListData(JSONArray arry, ArrayList<KeyValueVO> array,
			String[] arrayShow) {
		for (int i = 0; i < arry.length(); i++) {
			try {
				JSONObject obj = (JSONObject) arry.get(i);

				KeyValueVO vo = new KeyValueVO();
				vo.k = obj.getString("k");
				vo.v = obj.getString("v");
				array.add(vo);
				arrayShow[i] = obj.getString("v");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Builds one YuyueRefreshStateVO per element, reading all seven fields as strings. An element
	 * missing any field is logged and skipped, so the list can end up shorter than arry.
	 */
	private void addYuyueStateData(JSONArray arry,
			ArrayList<YuyueRefreshStateVO> array) {
		for (int i = 0; i < arry.length(); i++) {
			try {
				JSONObject obj = (JSONObject) arry.get(i);

				YuyueRefreshStateVO vo = new YuyueRefreshStateVO();

				vo.useCount = obj.getString("useCount");

				vo.minute = obj.getString("minute");

				vo.hour = obj.getString("hour");

				vo.productId = obj.getString("productId");

				vo.interval = obj.getString("interval");

				vo.reservedId = obj.getString("reservedId");

				vo.infoId = obj.getString("infoId");

				array.add(vo);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 上传预约自动刷新数据
	 */
	public void uploadYuyueRefresh(UploadYuyueRefreshVO vo) {

		HttpClient httpClient = new HttpClient();

		User user = User.getInstance();

		// reservedId, hour, minute, interval, useCount and day come from the VO. infoId is the
		// value stored by the last load.
		String url = Config.BASE_URL + "/yellowpage/reservrefresh/modify?uid="
				+ user.getUid() + "&reservedId=" + vo.reservedId + "&infoId="
				+ infoId + "&hour=" + vo.hour + "&minute=" + vo.minute
				+ "&interval=" + vo.interval + "&useCount=" + vo.useCount
				+ "&day=" + vo.day;

		httpClient.get(url, new HttpResponse() {

			ProxyEntity entity = new ProxyEntity();

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				entity.setAction(YuyueRefreshProxy.UPLOAD_YUYUE_DATA_ACTION);

				String data = new String(responseBody);

				try {

					JSONObject result = new JSONObject(data);

					if (result.getString("respCode").equals("0")) {

						JSONObject respData = result
								.getJSONObject("respData");
						int errorCode = respData.getInt("errorCode");
						if (errorCode == 0) {
							// With errorCode 0, a timestate of 1 selects a notice that the time
							// has passed and the schedule will start the next day. Any other
							// timestate, including none at all, gives the plain success text.
							if (respData.has("timestate")
									&& respData.getInt("timestate") == 1) {
								entity.setData("预约时间已过，将于第二天开始执行！");
							} else {
								entity.setData("成功设置预约刷新");
							}
						} else {
							// The server's msg is passed as data together with error 800001.
							entity.setData(respData.getString("msg"));
							entity.setErrorCode(800001);
						}
					} else {
						entity.setErrorCode(800001);
					}

				} catch (Exception e) {
					e.printStackTrace();
					entity.setErrorCode(800001);
				}

				callback(entity);

			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setAction(YuyueRefreshProxy.UPLOAD_YUYUE_DATA_ACTION);
				Log.d("loadPriorityInitData:", String.valueOf(error.getMessage()));
				entity.setErrorCode(800001);
				callback(entity);
			}

		});

	}

}
