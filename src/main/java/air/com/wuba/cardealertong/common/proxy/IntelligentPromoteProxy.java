/*
 * Drives a post's promotion settings over HTTP: it fetches the current state, switches it, submits
 * a full settings object and uploads a compressed picture. Each operation reports a ProxyEntity
 * with a success or fail action through callback. The user singleton and the context are captured
 * at construction, and the context supplies the TelephonyManager whose device id goes into the
 * change and submit requests. Failure payloads vary between null, an empty string and an empty
 * state object depending on where the reply broke, so callers should rely on the action rather
 * than the data.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.IntelligentPromoteStateVo;
import air.com.wuba.cardealertong.common.utils.CompressUtils;
import air.com.wuba.cardealertong.common.utils.ImageUploader;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.loopj.android.http.RequestParams;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentPromoteProxy extends BaseProxy{
	/**
	 * Needed for the device-id lookup in changeIntelligentState and submitIntelligentState.
	 */
	private Context mContext;
	/**
	 * Captured from User.getInstance at construction; its uid is read each time a request is
	 * built.
	 */
	private User mUser;
	
	public static final String GET_INTELLIGENT_STATE_SUCCESS = "GET_INTELLIGENT_STATE_SUCCESS";
	public static final String GET_INTELLIGENT_STATE_FAIL = "GET_INTELLIGENT_STATE_FAIL";
	
	public static final String CHANGE_INTELLIGENT_STATE_SUCCESS = "CHANGE_INTELLIGENT_STATE_SUCCESS";
	public static final String CHANGE_INTELLIGENT_STATE_FAIL = "CHANGE_INTELLIGENT_STATE_FAIL";
	
	public static final String UPLOAD_PIC_SUCCESS = "UPLOAD_PIC_SUCCESS";
	public static final String UPLOAD_PIC_FAIL = "UPLOAD_PIC_FAIL";
	
	public static final String SUBMIT_SUCCESS = "SUBMIT_SUCCESS";
	public static final String SUBMIT_FAIL = "SUBMIT_FAIL";

	public IntelligentPromoteProxy(Handler proxyCallbackHandler,
			Context context) {
		super(proxyCallbackHandler);
		mContext = context;
		mUser = User.getInstance();
	}
	
	/**
	 * 获取智能贴子设置
	 * @param infoId    帖子ID
	 */
	public void getIntelligentState(long infoId){
		HttpClient httpClient = new HttpClient();
		String url = "http://api.example/business/advt/getentry?infoid="
				+ infoId;
		httpClient.get(url, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A new entity is created per reply, so overlapping requests do not share state.
				ProxyEntity entity = new ProxyEntity();
				IntelligentPromoteStateVo vo = new IntelligentPromoteStateVo();
				
				String str = new String(responseBody);
				
				try {
					JSONObject json = new JSONObject(str);
					
					// respCode is read as an int here, while the other two requests compare it
					// with the string "0".
					if (json.getInt("respCode") == 0) {
						JSONObject resp = json.getJSONObject("respData");
						String respString = resp.toString();
						// respData is re-serialised and mapped onto IntelligentPromoteStateVo by
						// JsonUtils, replacing the empty instance made above.
						vo = JsonUtils.getDataFromJson(respString, vo.getClass());
						entity.setData(vo);
						entity.setAction(GET_INTELLIGENT_STATE_SUCCESS);
					}
					else {
						entity.setAction(GET_INTELLIGENT_STATE_FAIL);
						entity.setData(null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A JSONException raised while parsing the body or reading respData leaves vo
					// as the freshly built empty object. This failure therefore carries an object,
					// while the non-zero-code and network paths carry null.
					entity.setData(vo);
					entity.setAction(GET_INTELLIGENT_STATE_FAIL);
				}
				
				callback(entity);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ProxyEntity entity = new ProxyEntity();
				entity.setAction(GET_INTELLIGENT_STATE_FAIL);
				entity.setData(null);
				callback(entity);
			}
		});		
		
	}
	
	/**
	 * 改变智能贴子状态
	 * @param state     状态码
	 * @param subscribeId   订阅Id
	 * @param infoId   帖子id
	 */
	public void changeIntelligentState(int state,long subscribeId,long infoId){
		// Sends the new state with subscribeId, infoId, the user's uid and the device id; success
		// carries the server's errMsg text.
		HttpClient httpClient = new HttpClient();
		RequestParams params = new RequestParams();
		params.put("state", state);
		params.put("subscribeId", subscribeId);
		params.put("infoId", infoId);
		params.put("userId", mUser.getUid());
		// getDeviceId needs the READ_PHONE_STATE permission, and its value is sent unchanged as
		// imei.
		TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		params.put("imei", imei);
		String url = "http://api.example/business/advt/updatestate";
		httpClient.post(url, params, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ProxyEntity entity = new ProxyEntity();
				String data = "";
				String str = new String(responseBody);
				
				try {
					JSONObject json = new JSONObject(str);
					// Even with respCode "0", the errMsg field is required; if it is missing, the
					// catch reports failure with the empty string as data.
					if ("0".equals(json.getString("respCode"))){
						data = json.getString("errMsg");
						entity.setData(data);
						entity.setAction(CHANGE_INTELLIGENT_STATE_SUCCESS);
					}
					else {
						entity.setData(null);
						entity.setAction(CHANGE_INTELLIGENT_STATE_FAIL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					entity.setData(data);
					entity.setAction(CHANGE_INTELLIGENT_STATE_FAIL);
				}
				
				callback(entity);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ProxyEntity entity = new ProxyEntity();
				entity.setData(null);
				entity.setAction(CHANGE_INTELLIGENT_STATE_FAIL);
				callback(entity);
			}
		});	
		
	}
	
	/**
	 * 上传图片
	 * @param path    图片路径
	 */
	public void uploadImage(String path){
		// Compresses the file at path asynchronously and hands the compressed file to an
		// ImageUploader with the "/bidding/big/" path. The uploaded URL comes back as
		// UPLOAD_PIC_SUCCESS data, and an error comes back as UPLOAD_PIC_FAIL with no data.
		CompressUtils.getCompressedBitmapFileAsyc(
				path, 100, 100,
				new CompressUtils.ICompressImageCompleteResult() {
		
					@Override
					public void onResult(File compressFile) {
						new ImageUploader(compressFile,
								new ImageUploader.ImageUploaderStateChangeHandler() {
			
									@Override
									public void OnUploadError() {
										ProxyEntity entity = new ProxyEntity();
										entity.setAction(UPLOAD_PIC_FAIL);
										callback(entity);
									}
			
									@Override
									public void OnUploadComplete(String url) {
										ProxyEntity entity = new ProxyEntity();
										entity.setData(url);
										entity.setAction(UPLOAD_PIC_SUCCESS);
										callback(entity);
									}
			
									@Override
									public void OnStartUpload() {
									}
								}, "/bidding/big/");
					}
				});
	}
	
	/**
	 * 提交智能贴子设置
	 * @param state     智能贴子状态信息
	 * @param postId    帖子ID
	 * @param op		操作码
	 */
	public void submitIntelligentState(IntelligentPromoteStateVo state,long postId,int op){
		// Posts the whole settings object plus the post id, op as opType, and the device id. state
		// must be non-null, since each of its getters is called here.
		HttpClient httpClient = new HttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", mUser.getUid());
		params.put("infoId", postId);
		params.put("buget", state.getDefaultBudget());
		params.put("bid", state.getDefaultBid());
		params.put("picUrl", state.getPicUrl());
		params.put("campaignId", state.getCampaignId());
		params.put("subscribeId", state.getSubscribeId());
		params.put("creativeId", state.getCreativeId());
		params.put("cateIds", state.getCateIds());
		params.put("localIds", state.getLocalIds());
		params.put("couponCodes", state.getCouponNum());
		TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		params.put("imei", imei);
		params.put("opType", op);
		String url = "http://api.example/business/advt/commitadvt";
		httpClient.post(url, params, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ProxyEntity entity = new ProxyEntity();
				String data = "";
				String str = new String(responseBody);
				
				try {
					JSONObject json = new JSONObject(str);
					// Uses the same reply mapping as changeIntelligentState: errMsg on success,
					// null on a non-zero code, the empty string on a parse error, and null on a
					// network failure.
					if ("0".equals(json.getString("respCode"))){
						data = json.getString("errMsg");
						entity.setData(data);
						entity.setAction(SUBMIT_SUCCESS);
					}
					else {
						entity.setData(null);
						entity.setAction(SUBMIT_FAIL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					entity.setData(data);
					entity.setAction(SUBMIT_FAIL);
				}
				
				callback(entity);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ProxyEntity entity = new ProxyEntity();
				entity.setData(null);
				entity.setAction(SUBMIT_FAIL);
				callback(entity);
			}
		});		
	}

}
