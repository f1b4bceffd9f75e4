/*
 * Loads the options for a list selector and delivers them through BaseProxy's callback as a
 * ProxyEntity with action GET_LIST_DATA. init must run first: it records the selector type,
 * creates an empty parameter set, and takes url and method from the given vo. loadData then sends
 * a GET, or a POST for any other method, with HttpClient. processData checks the envelope and,
 * depending on the type, builds the options from a response array or from fixed label lists whose
 * values are their positions. Every failure path sets error code 800001 and an error message as
 * data.
 */
package air.com.wuba.cardealertong.post.proxy;

import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.post.model.vo.ListSelectorVo;

import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListSelectorProxy extends BaseProxy {
	public static final String GET_LIST_DATA = "get_list_data";
	/**
	 * Stays null until setUrl or init supplies one, and init does not clear it, so a url from an
	 * earlier init carries over when the new vo has none.
	 */
	private String url;
	/**
	 * Any value other than exactly "get" is sent as a POST by loadData.
	 */
	private String method = "get";
	private RequestParams params;
	/**
	 * Set by init and read by processData and processResult to choose how the response is parsed.
	 */
	private String currentType;

	public ListSelectorProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/*
	 * 必须先调用init()进行初始化
	 */
	public void init(ListSelectorVo vo) {
		currentType = vo.getType();
		params = new RequestParams();
		// These three types force "get", but a method on the vo can still override it below; any
		// other type keeps whatever method was set earlier.
		if (currentType.equals("experience")) {
			method = "get";
		} else if (currentType.equals("education")) {
			method = "get";
		} else if (currentType.equals("house_pay_type")) {
			method = "get";
		}
		// Values of two characters or fewer, such as "" or "ab", are ignored, and the previous url
		// is kept.
		if (vo.getUrl() != null && vo.getUrl().length() > 2) {
			url = vo.getUrl();
		}
		if (vo.getMethod() != null && vo.getMethod().length() > 2) {
			method = vo.getMethod();
		}
		// This only logs; nothing prevents loadData from being called afterwards.
		if (url == null || method == null) {
			Logger.e(getTag(), "type not match or url and method not set ",
					currentType);
		}
	}

	public void loadData() {
		HttpClient hc = new HttpClient();
		// Final so that both anonymous response handlers fill and send this same entity.
		final ProxyEntity entity = new ProxyEntity();
		entity.setAction(GET_LIST_DATA);
		Logger.d("requesting:", url);
		// The comparison is case-sensitive, so "GET" goes down the POST branch.
		if (method.equals("get")) {
			hc.get(url, params, new HttpResponse() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// A transport failure reports code 800001, with the generic message from
					// ResultCode as data.
					entity.setErrorCode(800001);
					Logger.e(ListSelectorProxy.this.getTag(), "get " + url + " data error!");
					entity.setData(ResultCode.getError(800001));
					callback(entity);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					// Decoded with the platform default charset.
					String d = new String(responseBody);
					processData(d, entity);
					// The callback fires whether or not parsing succeeded; on a parse failure the
					// entity already carries the error code.
					callback(entity);
				}
			});
		} else {
			hc.post(url, params, new HttpResponse() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					entity.setErrorCode(800001);
					Logger.e(ListSelectorProxy.this.getTag(), "get " + url + " data error!");
					entity.setData(ResultCode.getError(800001));
					callback(entity);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String d = new String(responseBody);
					processData(d, entity);
					callback(entity);
				}
			});
		}
	}

	/**
	 * Expects an envelope {"respCode":0,"respData":...}. For house_unitparam, respData is an
	 * array. For every other type, respData holds an object with resultcode, result and resultmsg.
	 */
	private void processData(String d, final ProxyEntity entity) {
		Logger.d(getTag(), d);
		try {
			JSONObject jsonObject = new JSONObject(d);
			if (jsonObject.getInt("respCode") == 0) {
				if(currentType.equals("house_unitparam")){
					processHouseUnitParamsResult(jsonObject.getJSONArray("respData"),entity);
				}else{
					// respData is read as text and parsed again, so it may arrive as a JSON string
					// holding the object.
					JSONObject respData = new JSONObject(
							jsonObject.getString("respData"));
					if (respData.getInt("resultcode") == 0) {
						processResult(respData.get("result"), entity);
					} else {
						// A business-level error passes the server's resultmsg on as data instead
						// of the generic message.
						entity.setErrorCode(800001);
						entity.setData(respData.getString("resultmsg"));
						Logger.e(getTag(), " response result error!");
					}
				}
			} else {
				entity.setErrorCode(800001);
				Logger.e(getTag(), "get response error!");
				entity.setData(ResultCode.getError(800001));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			entity.setErrorCode(800001);
			Logger.e(getTag(), "get data error!");
			entity.setData(ResultCode.getError(800001));
		}
	}

	/**
	 * Each element is an object whose "value" becomes the label and whose string "id" becomes the
	 * value.
	 */
	private void processHouseUnitParamsResult(JSONArray jsonArray, ProxyEntity entity) throws JSONException {
		ArrayList<ListSelectorVo> al = new ArrayList<ListSelectorVo>();
		
		for(int i=0;i<jsonArray.length();i++){
			ListSelectorVo vo = new ListSelectorVo();
			vo.setLabel(jsonArray.getJSONObject(i).getString("value"));
			vo.setValue(jsonArray.getJSONObject(i).getString("id"));
			al.add(vo);
		}
		entity.setData(al);
	}

	/**
	 * The fixed-list types ignore the result object. A type that matches no branch still sends an
	 * empty list as data.
	 */
	private void processResult(Object object, ProxyEntity entity)
			throws JSONException {
		ArrayList<ListSelectorVo> al = new ArrayList<ListSelectorVo>();
		JSONArray arr;
		if (currentType.equals("education")) {
			arr = ((JSONArray) object);
			processEducationResult(arr, al);
		} else if (currentType.equals("experience")) {
			arr = ((JSONArray) object);
			processExperienceResult(arr, al);
		} else if (currentType.equals("house_pay_type")) {
			processHousePayTypeResult(al);
		} else if (currentType.equals("house_hezu_status")){
			processHouseHezuStatusResult(al);
		} else if (currentType.equals("house_woshi_type")){
			processHouseWoshiResult(al);
		} else if(currentType.equals("house_sex_type")){
			processHouseSexResult(al);
		} else if(currentType.equals("house_zhuangxiu_type")){
			processHouseZhuangXiuResult(al);
		}
		entity.setData(al);
	}

	/**
	 * Three fixed labels, given values 0, 1 and 2 in order; for example, the third label gets
	 * value 2.
	 */
	private void processHouseZhuangXiuResult(ArrayList<ListSelectorVo> al) {
		String str = "毛坯,简单装修,精装修";
		String[] arr = str.split(",");
		for (int i = 0; i < arr.length; i++) {
			ListSelectorVo vo = new ListSelectorVo();
			vo.setLabel(arr[i]);
			vo.setValue(i);
			al.add(vo);
		}
	}

	/**
	 * Three fixed labels, given values 0 to 2 in order.
	 */
	private void processHouseSexResult(ArrayList<ListSelectorVo> al) {
		String str = "限男生,限女生,男女不限";
		String[] arr = str.split(",");
		for (int i = 0; i < arr.length; i++) {
			ListSelectorVo vo = new ListSelectorVo();
			vo.setLabel(arr[i]);
			vo.setValue(i);
			al.add(vo);
		}
	}

	/**
	 * Three fixed labels, given values 0 to 2 in order.
	 */
	private void processHouseWoshiResult(ArrayList<ListSelectorVo> al) {
		String str = "主卧,次卧,隔断";
		String[] arr = str.split(",");
		for (int i = 0; i < arr.length; i++) {
			ListSelectorVo vo = new ListSelectorVo();
			vo.setLabel(arr[i]);
			vo.setValue(i);
			al.add(vo);
		}
	}

	/**
	 * Two fixed labels, given values 0 and 1.
	 */
	private void processHouseHezuStatusResult(ArrayList<ListSelectorVo> al) {
		String str = "单间出租,床位出租";
		String[] arr = str.split(",");
		for (int i = 0; i < arr.length; i++) {
			ListSelectorVo vo = new ListSelectorVo();
			vo.setLabel(arr[i]);
			vo.setValue(i);
			al.add(vo);
		}
	}

	/**
	 * Four fixed labels, given values 0 to 3 in order.
	 */
	private void processHousePayTypeResult(ArrayList<ListSelectorVo> al) {
		String str = "押一付三,押一付一,半年付,年付";
		String[] arr = str.split(",");
		for (int i = 0; i < arr.length; i++) {
			ListSelectorVo vo = new ListSelectorVo();
			vo.setLabel(arr[i]);
			vo.setValue(i);
			al.add(vo);
		}
	}

	/**
	 * Each entry needs "expername" for the label and an integer "experid" for the value.
	 */
	private void processExperienceResult(JSONArray arr,
			ArrayList<ListSelectorVo> al) throws JSONException {
		for (int i = 0; i < arr.length(); i++) {
			ListSelectorVo vo = new ListSelectorVo();
			vo.setLabel(arr.getJSONObject(i).getString("expername"));
			vo.setValue(arr.getJSONObject(i).getInt("experid"));
			al.add(vo);
		}
	}

	/**
	 * Each entry needs "eduname" for the label and an integer "eduid" for the value.
	 */
	private void processEducationResult(JSONArray eduArr,
			ArrayList<ListSelectorVo> al) throws JSONException {
		for (int i = 0; i < eduArr.length(); i++) {
			ListSelectorVo vo = new ListSelectorVo();
			vo.setLabel(eduArr.getJSONObject(i).getString("eduname"));
			vo.setValue(eduArr.getJSONObject(i).getInt("eduid"));
			al.add(vo);
		}
	}

}
