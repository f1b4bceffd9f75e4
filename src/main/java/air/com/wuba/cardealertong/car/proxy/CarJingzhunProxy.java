/*
 * Sends HTTP requests for the current car listing's Jingzhun settings and a balance query, and
 * reports each outcome through BaseProxy's callback as a ProxyEntity tagged with an action string.
 * loadJingzhunData and loadJingzhunStatusData both read /comm/cpc/entry for the car held by
 * CarWorkbenchData, and both cache the parsed JingzhunPageInitVO in a field. startJingzhun,
 * stopJingzhun, deleteJingzhun and updateJingzhun take their subscribe id from that cache, so one
 * of the two loads must succeed before they can send anything. Each request builds a fresh
 * HttpClient and an anonymous HttpResponse that owns its own ProxyEntity. The handler decodes the
 * body as UTF-8, treats respCode "0" as success and otherwise sets an error code before calling
 * back.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.model.vo.DispLocalVO;
import air.com.wuba.cardealertong.car.model.vo.JingzhunPageInitVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The single piece of mutable state is jingzhunPageInitVO, shared by every request method. Results
 * leave through callback(entity), carrying one of the action constants below or, for the write
 * calls, the literal actions ERROR_NEED_SMS_CODE_VALIDATION and ERROR_SMSCODE_WRONG.
 */
public class CarJingzhunProxy extends BaseProxy {

	/**
	 * GET_MONEY_FAIL and GET_MONEY_RESULT are used only by getBalance. getBalance signals failure
	 * through the action alone and never sets an error code.
	 */
	public static final String GET_MONEY_FAIL = "GET_MONEY_FAIL";
	public static final String GET_MONEY_RESULT = "GET_MONEY_RESULT";
	/**
	 * Shared by loadJingzhunData and loadJingzhunStatusData, so a listener cannot tell from the
	 * action alone which of the two loads produced a result.
	 */
	public static final String GET_JINGZHUN_DATA = "GET_JINGZHUN_DATA";
	/**
	 * Shared by createJingzhun and updateJingzhun. This includes updateJingzhun's immediate
	 * failure when nothing is cached.
	 */
	public static final String GET_UPLOAD_JINGZHUN = "GET_UPLOAD_JINGZHUN";
	public static final String GET_START_JINGZHUN = "GET_START_JINGZHUN";
	public static final String GET_STOP_JINGZHUN = "GET_STOP_JINGZHUN";
	public static final String GET_DELETE_JINGZHUN = "GET_DELETE_JINGZHUN";

	/**
	 * The Context is later cast to Activity to show Crouton alerts. It is also passed to
	 * AndroidUtil.getIMEI to build the tk parameter of every write request.
	 */
	public CarJingzhunProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}

	/**
	 * Holds the last fully parsed entry response. It is assigned only after every field and every
	 * channel entry has parsed, so a failed or partial response keeps the previous value. It stays
	 * null until one of the loads succeeds, and start, stop, delete and update refuse to send
	 * while it is null.
	 */
	private JingzhunPageInitVO jingzhunPageInitVO;
	
	/**
	 * 获取车源精准的数据
	 */
	public void loadJingzhunData () {
		// Every call creates its own HttpClient. Nothing about the connection is kept between
		// requests.
		HttpClient httpClient = new HttpClient();
        final String url = Config.BASE_URL + "/comm/cpc/entry";
        RequestParams params = new RequestParams();
        // Requires a current car in CarWorkbenchData. Without one, the method shows an alert and
        // returns without sending a request or calling callback, so listeners receive no
        // GET_JINGZHUN_DATA entity. The cast requires mContext to be an Activity.
        CarDataVO carInfo = CarWorkbenchData.getInstance().getCurrentCarInfo();
        if (carInfo == null) {
        	Logger.d(getTag(),"车源信息未传入");
        	Crouton.makeText((Activity)mContext, "精准信息加载失败，请重试", Style.ALERT).show();
        	return;
        }
        // The listing's post id is the only query parameter. The endpoint returns the settings for
        // that single listing.
        params.put("infoid", carInfo.getmPostID());
        httpClient.get(url, params, new HttpResponse() {
			// Each request's handler owns a new entity, so two overlapping loads never write into
			// the same result object.
			ProxyEntity entity = new ProxyEntity();
            public void onSuccess(int code, Header[] headers, byte[] content) {
                JSONObject jsonObj = null;
                String dataString = null;
                try {
                	// A decoding failure reports error 800001 with no data. It returns before the
                	// shared setAction further down, so the action is set here separately.
                	dataString = new String(content, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
					entity.setAction(GET_JINGZHUN_DATA);
					entity.setErrorCode(800001);
					callback(entity);
					return;
				}
                try {
                	jsonObj = new JSONObject(dataString);
                    // respCode is compared as a string. A missing respCode or respData key throws
                    // JSONException, which the catch below turns into error 800001.
                    if (jsonObj.getString("respCode").equals("0")) {//success
                        jsonObj = jsonObj.getJSONObject("respData");
                        JingzhunPageInitVO jingzhunVO = new JingzhunPageInitVO();
                        // This call fills day_budget and bid from defaultBudget and
                        // referencePrice. loadJingzhunStatusData reads budget and bid from the
                        // same endpoint instead.
                        jingzhunVO.setDay_budget(jsonObj.getString("defaultBudget"));
                        jingzhunVO.setBid(jsonObj.getString("referencePrice"));
                        jingzhunVO.setSubscribe_state(jsonObj.getString("subscribeState"));
                        jingzhunVO.setSubscribeId(jsonObj.getString("subscribeId"));
                        jingzhunVO.setCreativeId(jsonObj.getString("creativeId"));
                        //放置地点
                        ArrayList<DispLocalVO> placesArray = new ArrayList<DispLocalVO>();
                        // Every channelInfoJson element must be an object with dispLocalId,
                        // percent and dispLocalName. A non-object element fails the cast, or a
                        // missing key throws, and the whole load falls to the catch. An empty
                        // array yields an empty place list.
                        JSONArray jsonArray = jsonObj.getJSONArray("channelInfoJson");
                        for (int ind = 0; ind < jsonArray.length(); ind++) {
                        	DispLocalVO dispLocalVO = new DispLocalVO();
                        	dispLocalVO.setDispLocalId(((JSONObject)jsonArray.get(ind)).getString("dispLocalId"));
                        	dispLocalVO.setPercent(((JSONObject)jsonArray.get(ind)).getString("percent"));
                        	dispLocalVO.setDispLocalName(((JSONObject)jsonArray.get(ind)).getString("dispLocalName"));
                        	placesArray.add(dispLocalVO);
                        }
                        jingzhunVO.setPlaces(placesArray);
                        // The cache is replaced only here, after parsing finished, and later
                        // start, stop, delete and update calls read it. The same object is also
                        // delivered as the entity's data.
                        jingzhunPageInitVO = jingzhunVO;
                        entity.setData(jingzhunVO);
                    } else {
                    	//其他errcode
						entity.setErrorCode(800003);
                    }
                } catch (Exception e) {
                	// Parse failures carry a fixed message as data plus code 800001. A non-zero
                	// respCode above sets only 800003 and leaves data unset.
                	entity.setData("帖子拉取失败");
					e.printStackTrace();
					entity.setErrorCode(800001);
                }
                // Both the success path and the non-zero respCode path reach this point and share
                // one action assignment and one callback.
                entity.setAction(GET_JINGZHUN_DATA);
                callback(entity);
            }

            // For a transport failure, the data is the decoded error body when one exists,
            // otherwise ResultCode.getError(800002). The error code is 800001 on every branch.
            public void onFailure(int error, Header[] headers, byte[] content, Throwable arg3) {
            	if (content != null) {
            		String failString = null;
            		try {
            			failString = new String(content, "utf-8");
            		} catch (UnsupportedEncodingException e) {
            			Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
            			entity.setData(ResultCode.getError(800002));
            			entity.setAction(GET_JINGZHUN_DATA);
            			entity.setErrorCode(800001);
            			callback(entity);
            			return;
            		}
            		entity.setData(failString);
            	} else {
            		entity.setData(ResultCode.getError(800002));
            	}
    			entity.setAction(GET_JINGZHUN_DATA);
    			entity.setErrorCode(800001);
    			callback(entity);
            }
        });
	}
	/**
	 * 
	 * 创建精准投放
	 * @param uploadVO
	 */
	public void createJingzhun(JingzhunPageInitVO uploadVO) {
		// Creating does not need the cached entry data. It needs only a current car, whose post id
		// is sent as infoid.
		if (CarWorkbenchData.getInstance().getCurrentCarInfo() == null) {
        	Logger.d(getTag(),"车源信息未传入");
        	Crouton.makeText((Activity)mContext, "车源信息有误，请重试", Style.ALERT).show();
        	return;
        }
		HttpClient httpClient = new HttpClient();
        final String url = Config.BASE_URL + "/comm/cpc/submit";
        RequestParams params = new RequestParams();
        // tk is the device IMEI from AndroidUtil. Every write request in this class sends it.
        params.put("tk", AndroidUtil.getIMEI(mContext));
        params.put("infoid", CarWorkbenchData.getInstance().getCurrentCarInfo().getmPostID());
        params.put("bid", uploadVO.getBid());
        params.put("budget", uploadVO.getDay_budget());
        // The sms value is fetched from the User singleton at send time. The start, stop, delete
        // and update methods do the same.
        params.put("sms", User.getInstance().getSmsCodeAndCleanSmsToEmpty());
        StringBuffer buf = new StringBuffer();
        // Each place contributes "id,percent|". A single place with id 5 and percent 100 gives
        // "5,100|", and an empty place list sends an empty channel string.
        for (DispLocalVO dvo : uploadVO.getPlaces()) {
        	buf.append(dvo.getDispLocalId()+","+dvo.getPercent()+"|");
        }
        String cityString = buf.toString();//"20,33|21,34|"
        params.put("channel", cityString);
        // Sent as a POST, unlike the two entry loads, which use GET.
        httpClient.post(url, params, new HttpResponse() {
        	// Each request's handler owns this entity. Every branch below fills it and passes it
        	// to callback exactly once.
        	private ProxyEntity entity = new ProxyEntity();
            public void onSuccess(int code, Header[] headers, byte[] content) {
                JSONObject jsonObj = null;
                String dataString = null;
                try {
                	dataString = new String(content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                	Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
                	entity.setErrorCode(800003);
                	entity.setAction(GET_UPLOAD_JINGZHUN);
                	callback(entity);
                	return;
                }
                try {
                	jsonObj = new JSONObject(dataString);
                    // On success, the data is the raw respData string and is not parsed any
                    // further.
                    if (jsonObj.getString("respCode").equals("0")) {//success
                    	entity.setData(jsonObj.getString("respData"));
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400003))) {
						entity.setAction("ERROR_NEED_SMS_CODE_VALIDATION");
						callback(entity);
						return;
					} else if(jsonObj.getString("respCode").equals(String.valueOf(400004))){
						entity.setAction("ERROR_SMSCODE_WRONG");
						callback(entity);
						return;
					} else {
						// Other codes pass the server's errMsg through as data. If errMsg is
						// missing, the JSONException lands in the catch, which sets only the error
						// code.
						entity.setData(jsonObj.getString("errMsg"));
                    	entity.setErrorCode(800003);
                    }
                } catch (Exception e) {
                	entity.setErrorCode(800003);
                }
                entity.setAction(GET_UPLOAD_JINGZHUN);
                callback(entity);
            }

            // A network failure reports 800003 with no data.
            public void onFailure(int error, Header[] headers, byte[] content, Throwable arg3) {
            	entity.setErrorCode(800003);
            	entity.setAction(GET_UPLOAD_JINGZHUN);
            	callback(entity);
            }
        });
	}
	
	/**
	 * 开始精准投放
	 */
	public void startJingzhun() {
		// Calls back with a failure at once when nothing is cached, because subid comes from the
		// cached subscribe id.
		if (jingzhunPageInitVO == null) {
			ProxyEntity entity = new ProxyEntity();
			entity.setData("加载失败");
			entity.setErrorCode(800003);
            entity.setAction(GET_START_JINGZHUN);
            callback(entity);
			return;
		}
		HttpClient httpClient = new HttpClient();
        final String url = Config.BASE_URL + "/comm/cpc/start";
        RequestParams params = new RequestParams();
        params.put("tk", AndroidUtil.getIMEI(mContext));
        params.put("subid", jingzhunPageInitVO.getSubscribeId());
        params.put("sms", User.getInstance().getSmsCodeAndCleanSmsToEmpty());
        // Reply handling matches createJingzhun, except that every failure here also carries the
        // same fixed message as data.
        httpClient.post(url, params, new HttpResponse() {
        	private ProxyEntity entity = new ProxyEntity();
            public void onSuccess(int code, Header[] headers, byte[] content) {
                JSONObject jsonObj = null;
                String dataString = null;
                try {
                	dataString = new String(content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                	Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
                	entity.setData("加载失败");
                	entity.setErrorCode(800003);
                	entity.setAction(GET_START_JINGZHUN);
                	callback(entity);
                	return;
                }
                try {
                	jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {//success
                    	entity.setData(jsonObj.getString("respData"));
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400003))) {
                    	entity.setAction("ERROR_NEED_SMS_CODE_VALIDATION");
                    	callback(entity);
                    	return;
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400004))){
                    	entity.setAction("ERROR_SMSCODE_WRONG");
                    	callback(entity);
                		return;
                    } else {
                    	// A non-zero code other than those two ignores the server's text and
                    	// reports the fixed message with 800003.
                    	entity.setData("加载失败");
                    	entity.setErrorCode(800003);
                    }
                } catch (Exception e) {
                	entity.setData("加载失败");
                	entity.setErrorCode(800003);
                }
                // Reached from the success branch, the generic error branch and the catch. The
                // action is set once for all three.
                entity.setAction(GET_START_JINGZHUN);
                callback(entity);
            }

            // A transport failure carries the same fixed message and error code as a parse
            // failure, so a listener cannot tell the two apart.
            public void onFailure(int error, Header[] headers, byte[] content, Throwable arg3) {
            	entity.setData("加载失败");
            	entity.setErrorCode(800003);
            	entity.setAction(GET_START_JINGZHUN);
            	callback(entity);
            }
        });
	}
	/**
	 * 停止精准投放
	 */
	public void stopJingzhun() {
		// Same precondition and reply handling as startJingzhun, but sent to /comm/cpc/stop and
		// reported with GET_STOP_JINGZHUN.
		if (jingzhunPageInitVO == null) {
			ProxyEntity entity = new ProxyEntity();
			entity.setData("加载失败");
			entity.setErrorCode(800003);
            entity.setAction(GET_STOP_JINGZHUN);
            callback(entity);
			return;
		}
		HttpClient httpClient = new HttpClient();
        final String url = Config.BASE_URL + "/comm/cpc/stop";
        RequestParams params = new RequestParams();
        params.put("tk", AndroidUtil.getIMEI(mContext));
        params.put("subid", jingzhunPageInitVO.getSubscribeId());
        params.put("sms", User.getInstance().getSmsCodeAndCleanSmsToEmpty());
        // The 400003 and 400004 branches return before GET_STOP_JINGZHUN is assigned, as in
        // startJingzhun.
        httpClient.post(url, params, new HttpResponse() {
        	private ProxyEntity entity = new ProxyEntity();
            public void onSuccess(int code, Header[] headers, byte[] content) {
                JSONObject jsonObj = null;
                String dataString = null;
                try {
                	dataString = new String(content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                	Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
                	entity.setData("加载失败");
                	entity.setErrorCode(800003);
                	entity.setAction(GET_STOP_JINGZHUN);
                	callback(entity);
                	return;
                }
                try {
                	jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {//success
                    	entity.setData(jsonObj.getString("respData"));
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400003))) {
                    	entity.setAction("ERROR_NEED_SMS_CODE_VALIDATION");
                    	callback(entity);
                    	return;
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400004))){
                    	entity.setAction("ERROR_SMSCODE_WRONG");
                    	callback(entity);
                		return;
                    } else {
                    	entity.setData("加载失败");
                    	entity.setErrorCode(800003);
                    }
                } catch (Exception e) {
                	entity.setData("加载失败");
                	entity.setErrorCode(800003);
                }
                entity.setAction(GET_STOP_JINGZHUN);
                callback(entity);
            }

            public void onFailure(int error, Header[] headers, byte[] content, Throwable arg3) {
            	entity.setData("加载失败");
            	entity.setErrorCode(800003);
            	entity.setAction(GET_STOP_JINGZHUN);
            	callback(entity);
            }
        });
	}
	/**
	 * 删除精准投放
	 * @param currentCarInfo
	 */
	public void deleteJingzhun(CarDataVO currentCarInfo) {
		// The cache supplies both the subscribe id and the creative id, so it must hold data from
		// a successful load.
		if (jingzhunPageInitVO == null) {
			ProxyEntity entity = new ProxyEntity();
			entity.setData("加载失败");
			entity.setErrorCode(800003);
            entity.setAction(GET_DELETE_JINGZHUN);
            callback(entity);
			return;
		}
		HttpClient httpClient = new HttpClient();
        final String url = Config.BASE_URL + "/comm/cpc/delete";
        RequestParams params = new RequestParams();
        params.put("tk", AndroidUtil.getIMEI(mContext));
        params.put("subid", jingzhunPageInitVO.getSubscribeId());
        // Delete is the only request that also sends the cached creative id, under the key id.
        params.put("id",jingzhunPageInitVO.getCreativeId());
        params.put("sms", User.getInstance().getSmsCodeAndCleanSmsToEmpty());
        httpClient.post(url, params, new HttpResponse() {
        	private ProxyEntity entity = new ProxyEntity();
            public void onSuccess(int code, Header[] headers, byte[] content) {
                JSONObject jsonObj = null;
                String dataString = null;
                try {
                	dataString = new String(content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                	Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
                	entity.setData("加载失败");
                	entity.setErrorCode(800003);
                	entity.setAction(GET_DELETE_JINGZHUN);
                	callback(entity);
                	return;
                }
                try {
                	jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {//success
                    	entity.setData(jsonObj.getString("respData"));
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400003))) {
                    	entity.setAction("ERROR_NEED_SMS_CODE_VALIDATION");
                    	callback(entity);
                    	return;
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400004))){
                    	entity.setAction("ERROR_SMSCODE_WRONG");
                    	callback(entity);
                    	return;
                    }  else {
                    	// For other codes, the server's respData text becomes the message. If
                    	// respData is missing, the catch substitutes the fixed failure text.
                    	entity.setData(jsonObj.getString("respData"));
                    	entity.setErrorCode(800003);
                    }
                } catch (Exception e) {
                	entity.setData("加载失败");
                	entity.setErrorCode(800003);
                }
                entity.setAction(GET_DELETE_JINGZHUN);
                callback(entity);
            }

            // A transport failure carries the fixed message, 800003 and GET_DELETE_JINGZHUN.
            public void onFailure(int error, Header[] headers, byte[] content, Throwable arg3) {
            	entity.setData("加载失败");
            	entity.setErrorCode(800003);
            	entity.setAction(GET_DELETE_JINGZHUN);
            	callback(entity);
            }
        });
	}
	/**
	 * 更新精准投放
	 * @param uploadVO
	 */
	public void updateJingzhun(JingzhunPageInitVO uploadVO) {
		// Requires the cache only for subid. bid, budget and places are taken from uploadVO, so
		// the cache identifies which settings are changed and the argument supplies the new
		// values.
		if (jingzhunPageInitVO == null) {
			ProxyEntity entity = new ProxyEntity();
			entity.setData("加载失败");
			entity.setErrorCode(800003);
            entity.setAction(GET_UPLOAD_JINGZHUN);
            callback(entity);
			return;
		}
		HttpClient httpClient = new HttpClient();
        final String url = Config.BASE_URL + "/comm/cpc/update";
        RequestParams params = new RequestParams();
        params.put("tk", AndroidUtil.getIMEI(mContext));
        params.put("subid", jingzhunPageInitVO.getSubscribeId());
        params.put("bid", uploadVO.getBid());
        params.put("budget", uploadVO.getDay_budget());
        params.put("sms", User.getInstance().getSmsCodeAndCleanSmsToEmpty());
        StringBuffer buf = new StringBuffer();
        // Encodes places the same way as createJingzhun. Two places with ids 20 and 21 and
        // percents 33 and 34 give two "id,percent|" segments in order.
        for (DispLocalVO dvo : uploadVO.getPlaces()) {
        	buf.append(dvo.getDispLocalId()+","+dvo.getPercent()+"|");
        }
        String cityString = buf.toString();//"20,33|21,34|"
        params.put("channel", cityString);
        httpClient.post(url, params, new HttpResponse() {
        	private ProxyEntity entity = new ProxyEntity();
            public void onSuccess(int code, Header[] headers, byte[] content) {
                JSONObject jsonObj = null;
                String dataString = null;
                try {
                	dataString = new String(content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                	Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
                	entity.setErrorCode(800003);
                	entity.setAction(GET_UPLOAD_JINGZHUN);
                	callback(entity);
                	return;
                }
                try {
                	jsonObj = new JSONObject(dataString);
                    // Success and the 400003/400004 branches behave as in createJingzhun.
                    if (jsonObj.getString("respCode").equals("0")) {//success
                    	entity.setData(jsonObj.getString("respData"));
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400003))) {
                    	entity.setAction("ERROR_NEED_SMS_CODE_VALIDATION");
                    	callback(entity);
                    	return;
                    } else if (jsonObj.getString("respCode").equals(String.valueOf(400004))){
                    	entity.setAction("ERROR_SMSCODE_WRONG");
                    	callback(entity);
                		return;
                    } else {
                    	// For other codes, the data is respData rather than errMsg, which differs
                    	// from createJingzhun even though both report GET_UPLOAD_JINGZHUN.
                    	entity.setData(jsonObj.getString("respData"));
                    	entity.setErrorCode(800003);
                    }
                } catch (Exception e) {
                	// A parse failure here leaves data unset and reports only 800003.
                	entity.setErrorCode(800003);
                }
                entity.setAction(GET_UPLOAD_JINGZHUN);
                callback(entity);
            }

            // A network failure reports 800003 with no data, matching createJingzhun.
            public void onFailure(int error, Header[] headers, byte[] content, Throwable arg3) {
            	entity.setErrorCode(800003);
            	entity.setAction(GET_UPLOAD_JINGZHUN);
            	callback(entity);
            }
        });
	}

	/**
	 * 拉取精准状态数据
	 */
	public void loadJingzhunStatusData() {
		// Same car requirement as loadJingzhunData. Without a car it shows an alert and returns
		// without calling callback.
		if (CarWorkbenchData.getInstance().getCurrentCarInfo() == null) {
        	Logger.d(getTag(),"车源信息未传入");
        	Crouton.makeText((Activity)mContext, "精准状态加载失败，请重试", Style.ALERT).show();
        	return;
        }
		HttpClient httpClient = new HttpClient();
        // Same endpoint and parameter as loadJingzhunData. Only the response keys read and the
        // error codes differ.
        final String url = Config.BASE_URL + "/comm/cpc/entry";
        RequestParams params = new RequestParams();
        params.put("infoid", CarWorkbenchData.getInstance().getCurrentCarInfo().getmPostID());
        httpClient.get(url, params, new HttpResponse() {
			ProxyEntity entity = new ProxyEntity();
            public void onSuccess(int code, Header[] headers, byte[] content) {
                JSONObject jsonObj = null;
                String dataString = null;
                try {
                	dataString = new String(content, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
					entity.setData("帖子拉取失败");
					entity.setAction(GET_JINGZHUN_DATA);
					entity.setErrorCode(800003);
					callback(entity);
					return;
				}
                try {
                	jsonObj = new JSONObject(dataString);
                    // On success this also overwrites the shared cache, so whichever load finishes
                    // last decides the subscribe id that later writes use.
                    if (jsonObj.getString("respCode").equals("0")) {//success
                        jsonObj = jsonObj.getJSONObject("respData");
                        JingzhunPageInitVO jingzhunVO = new JingzhunPageInitVO();
                        // Reads the current budget and bid from the keys budget and bid. A
                        // response lacking either key fails the whole load through the catch.
                        jingzhunVO.setDay_budget(jsonObj.getString("budget"));
                        jingzhunVO.setBid(jsonObj.getString("bid"));
                        jingzhunVO.setSubscribe_state(jsonObj.getString("subscribeState"));
                        jingzhunVO.setSubscribeId(jsonObj.getString("subscribeId"));
                        jingzhunVO.setCreativeId(jsonObj.getString("creativeId"));
                        //放置地点
                        ArrayList<DispLocalVO> placesArray = new ArrayList<DispLocalVO>();
                        JSONArray jsonArray = jsonObj.getJSONArray("channelInfoJson");
                        for (int ind = 0; ind < jsonArray.length(); ind++) {
                        	DispLocalVO dispLocalVO = new DispLocalVO();
                        	dispLocalVO.setDispLocalId(((JSONObject)jsonArray.get(ind)).getString("dispLocalId"));
                        	dispLocalVO.setPercent(((JSONObject)jsonArray.get(ind)).getString("percent"));
                        	dispLocalVO.setDispLocalName(((JSONObject)jsonArray.get(ind)).getString("dispLocalName"));
                        	placesArray.add(dispLocalVO);
                        }
                        jingzhunVO.setPlaces(placesArray);
                        // Assigned only after every channel entry has parsed, so a failure keeps
                        // the earlier cached value.
                        jingzhunPageInitVO = jingzhunVO;
                        entity.setData(jingzhunVO);
                    } else {
                    	// Unlike loadJingzhunData, every failure path here uses 800003. Both this
                    	// branch and the catch also set the fixed message as data.
                    	entity.setData("帖子拉取失败");
						entity.setErrorCode(800003);
                    }
                } catch (Exception e) {
                	entity.setData("帖子拉取失败");
					e.printStackTrace();
					entity.setErrorCode(800003);
                }
                entity.setAction(GET_JINGZHUN_DATA);
                callback(entity);
            }

            // Mirrors loadJingzhunData's transport handling, but with error code 800003 in both
            // branches.
            public void onFailure(int error, Header[] headers, byte[] content, Throwable arg3) {
            	if (content != null) {
            		String failString = null;
            		try {
            			failString = new String(content, "utf-8");
            		} catch (UnsupportedEncodingException e) {
            			Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
            			entity.setData(ResultCode.getError(800002));
            			entity.setAction(GET_JINGZHUN_DATA);
            			entity.setErrorCode(800003);
            			callback(entity);
            			return;
            		}
            		entity.setData(failString);
            	} else {
            		entity.setData(ResultCode.getError(800002));
            	}
    			entity.setAction(GET_JINGZHUN_DATA);
    			entity.setErrorCode(800003);
    			callback(entity);
            }
        });
	}

	/**
	 * 获取余额
	 */
	public void getBalance() {
		// Independent of the cache and the current car. The outcome is conveyed by the action
		// alone: GET_MONEY_RESULT carries a Float, and GET_MONEY_FAIL carries no data.
		HttpClient httpClient = new HttpClient();
        final String url = Config.BASE_URL + "/comm/pmc/balance";
        RequestParams params = new RequestParams();
        params.put("type", "1,2");
        httpClient.get(url, params, new HttpResponse() {
			ProxyEntity entity = new ProxyEntity();
            public void onSuccess(int code, Header[] headers, byte[] content) {
                JSONObject jsonObj = null;
                String dataString = null;
                try {
                	dataString = new String(content, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					Logger.d(CarJingzhunProxy.this.getTag(),"返回数据为非UTF-8编码");
					entity.setAction(GET_MONEY_FAIL);
					callback(entity);
					return;
				}
                try {
                	jsonObj = new JSONObject(dataString);
                    // Any respCode other than "0", and any missing key, leads to GET_MONEY_FAIL.
                    if (jsonObj.getString("respCode").equals("0")) {//success
                    	// respData is a string parsed with Float.parseFloat, so "12.5" yields
                    	// 12.5f. A non-numeric value throws NumberFormatException, which the catch
                    	// below turns into GET_MONEY_FAIL.
                    	entity.setData(Float.parseFloat(jsonObj.getString("respData")));
                    	entity.setAction(GET_MONEY_RESULT);
                    } else {
                        entity.setAction(GET_MONEY_FAIL);
                    }
                } catch (Exception e) {
					e.printStackTrace();
	            	entity.setAction(GET_MONEY_FAIL);
                }
                // Called once on every path that gets this far. Each branch above has already set
                // the action.
                callback(entity);
            }

            // Transport failures also map to GET_MONEY_FAIL with no data, so a listener cannot
            // tell them from a server-side failure.
            public void onFailure(int error, Header[] headers, byte[] content, Throwable arg3) {
            	entity.setAction(GET_MONEY_FAIL);
            	callback(entity);
            }
        });
	}
}
