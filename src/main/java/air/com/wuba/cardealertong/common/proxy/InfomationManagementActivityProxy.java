/*
 * Loads the signed-in user's post list page by page and runs per-post actions (refresh, delete,
 * refresh-condition lookup, share text) over HTTP. Each JSON reply becomes a ProxyEntity whose
 * action constant tells the caller which case happened, and the entity is then passed to callback.
 * Paging shares one counter, pageNum, between the request builder and formatData: a request
 * captures the page it asked for, and only a successful parse advances the counter. getListData or
 * refreshListData starts at page one, and loadMoreListData then fetches whatever page the counter
 * points at. The data type in an entity depends on its action, so callers should switch on the
 * action before casting.
 */
package air.com.wuba.cardealertong.common.proxy;

import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.belnotec.imview.ISocketConnectStatusListener;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfomationManagementActivityProxy extends BaseProxy implements ISocketConnectStatusListener {
	/**
	 * Next page to request. getListData resets it to 1, and only formatData increments it, after a
	 * successful parse, so a failed request leaves it in place and a retry asks for the same page.
	 */
	private int pageNum = 1;
	private static final int pageSize = 20;
	
	public static final String GET_POST_RESULT = "GET_POST_RESULT";
	public static final String LOAD_MORE_POST_RESULT = "LOAD_MORE_POST_RESULT";
	
	public static final String GET_POST_ERROR = "GET_POST_ERROR";
	
	public static final String REFRESH_POST_SUCCESS = "REFRESH_POST_SUCCESS";	
	public static final String REFRESH_POST_ERROR = "REFRESH_POST_ERROR";
	
	public static final String DELETE_POST_SUCCESS = "DELETE_POST_SUCCESS";	
	public static final String DELETE_POST_ERROR = "DELETE_POST_ERROR";
	
	//获取商圈刷新条件
	public static final String GET_REFRESH_CONDITION_RESULT = 
			"GET_REFRESH_CONDITION_RESULT";
	public static final String GET_REFRESH_CONDITION_FAIL = 
			"GET_REFRESH_CONDITION_FAIL";
	
	public static final String ACTION_GET_SHARE_INFO = "action_get_share_info";

	public InfomationManagementActivityProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	public InfomationManagementActivityProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
		mContext = context;
	}
	
	/**
	 * Restarts paging from the first page; the reset also makes any in-flight reply for a later
	 * page stale, so that reply is dropped.
	 */
	public void getListData(){
		pageNum = 1;
		loadListData();
	}

	public void refreshListData() {
		getListData();
	}
	
	/**
	 * Requests whatever page pageNum holds. Calling it twice before a reply sends the same page
	 * twice, and only the first reply is used because that reply advances pageNum.
	 */
	public void loadMoreListData() {
		loadListData();
	}
	
	/**
	 * Builds the list query from the user's uid, pageNum and the fixed pageSize of 20, and reports
	 * either a list action or GET_POST_ERROR.
	 */
	private void loadListData(){
		HttpClient httpClient = new HttpClient();
		//接口
		User user = User.getInstance();
		String getPostUrl = Config.BASE_URL
				+ "/comm/getpostlist?uid=" + user.getUid() + "&state=1,3,11,12&pageNum=" + pageNum +  "&pageSize=" + pageSize;
		Log.i("getPostUrl",getPostUrl);
		// Captured so the reply can be matched against the counter when it arrives. Example: page
		// 2 is in flight when getListData resets pageNum to 1 and sends page 1; the page-2 reply
		// then has requestPage 2 against pageNum 1 and is dropped.
		final int requestPage = pageNum;
		httpClient.get(getPostUrl, new HttpResponse() {
			ProxyEntity entity = new ProxyEntity();	
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("get post Success", String.valueOf(statusCode));
				String backStr = new String(responseBody);
				Log.i("postBack",backStr);
				
				// A stale reply returns without calling callback at all; the failure path below
				// has no such check and always reports.
				if(requestPage != pageNum){
					return;
				}
				
				String action;
				// Page 1 means a fresh list that replaces the shown one, and any later page is
				// appended as more data.
				if(requestPage == 1){
					action = GET_POST_RESULT;
				}
				else{
					action = LOAD_MORE_POST_RESULT;
				}
				
				// A null result covers both a non-zero respCode and any malformed entry, so one
				// bad item fails the whole page.
				ArrayList<PostInfo> postInfoArray = formatData(backStr);
				if(postInfoArray != null){
					entity.setAction(action);
					entity.setData(postInfoArray);
				}
				else{
					entity.setAction(GET_POST_ERROR);
					entity.setData(ResultCode.getError(800001));
				}
				callback(entity);
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				entity.setAction(GET_POST_ERROR);
				entity.setData(ResultCode.getError(800000));
				callback(entity);
			}
		});		
	}
		
	/**
	 * Parses a list reply into PostInfo objects and, as a side effect, advances pageNum, so
	 * calling it outside loadListData would shift paging. It returns null when respCode is not "0"
	 * or any read throws. An empty respData array gives an empty list and still advances the page.
	 */
	public ArrayList<PostInfo> formatData(String dataStr) {
		ArrayList<PostInfo> postInfoArray = new ArrayList<PostInfo>();
		
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(dataStr);
			if (jsonObj.getString("respCode").equals("0")) {
				JSONArray jsonArr = jsonObj.getJSONArray("respData");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = (JSONObject) jsonArr.get(i);
					PostInfo postInfo = new PostInfo();
					// Every field read here is required; a missing key throws, and the catch below
					// turns the whole page into null.
					postInfo.setTitle(obj.getString("title"));
					postInfo.setTime(obj.getLong("time"));
					postInfo.setPostId(obj.getString("postId"));
					postInfo.setPostUrl(obj.getString("postUrl"));
					postInfo.setYesterdayVisitCount(obj.getInt("visCount"));
					postInfo.setState(obj.getInt("state"));
					postInfo.setVipPost(obj.getInt("vipPost"));
					postInfo.setCateId(obj.getInt("cateId"));
					BusinessProductDelegateVo businessProductDelegateVo = new BusinessProductDelegateVo();
					// bizstate is optional; without it, only the post id is set on the delegate.
					// Each flag is true when its number is above zero, so isadvt 2 gives true and
					// 0 gives false.
					if (obj.has("bizstate")) {
						JSONObject bs = obj.getJSONObject("bizstate");
						businessProductDelegateVo.setAdvt(bs.getInt("isadvt")>0);
						businessProductDelegateVo.setCanAdvt(bs.getInt("canadvt")>0);
						businessProductDelegateVo.setCpc(bs.getInt("iscpc")>0);
						businessProductDelegateVo.setCanCpc(bs.getInt("cancpc")>0);
						businessProductDelegateVo.setTop(bs.getInt("istop")>0);
						businessProductDelegateVo.setCanTop(bs.getInt("cantop")>0);
					}
					businessProductDelegateVo.setPostId(postInfo.getPostId());
					postInfo.setBusinessProductDelegateVo(businessProductDelegateVo);
					
					postInfoArray.add(postInfo);
				}
				
				// Advanced only once the whole page has parsed. For example, a 20-item page 1
				// returns 20 posts and leaves pageNum at 2 for loadMoreListData.
				pageNum++;
				return postInfoArray;
			}
			else{
				return null;
			}
			
		} catch (Exception e) {
			// Any exception, including a non-object array element failing the cast, ends up here
			// as null.
			return null;
		}
	}
		
	private ArrayList<String> formatPicUrl(JSONArray pics){
		ArrayList<String> picUrlArray = new ArrayList<String>();
		for(int i = 0; i < pics.length(); i++){
			try {
				String picUrl = Config.DOWNLOAD_SERVER_URL() + pics.get(i);
				picUrlArray.add(picUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return picUrlArray;
	}

	/**
	 * Asks the server to refresh one post. Success and a server-side refusal both carry the
	 * server's reason string, while a bad respCode, unreadable JSON or a network failure carries a
	 * ResultCode error value.
	 */
	public void refreshPost(final String postid){	
		HttpClient httpClient = new HttpClient();
		User user = User.getInstance();
		String getPostUrl = "http://api.example/comm/transimit/postrefresh?tid=" + postid + "&uid=" + user.getUid();
		Log.i("refreshPostUrl",getPostUrl);
		httpClient.get(getPostUrl, new HttpResponse() {
			ProxyEntity entity = new ProxyEntity();	
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String backStr = new String(responseBody);
				
				Log.i("refresh post Success", String.valueOf(statusCode));
				Log.i("refreshBack",backStr);
				
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(backStr);
					// respData arrives as a string holding JSON, so it is read as a string and
					// parsed a second time. It is read before respCode is checked, so a reply
					// without it goes to the catch whatever its respCode.
					JSONObject respData = new JSONObject(jsonObj.getString("respData"));
					
					if (jsonObj.getString("respCode").equals("0")) {
						if (respData.getString("result").equals("succ")) {
							entity.setAction(REFRESH_POST_SUCCESS);
							entity.setData(respData.getString("reason"));
						}
						else {
							entity.setAction(REFRESH_POST_ERROR);
							entity.setData(respData.getString("reason"));
						}	
					}
					else {
						entity.setAction(REFRESH_POST_ERROR);
						entity.setData(ResultCode.getError(800001));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					entity.setAction(REFRESH_POST_ERROR);
					entity.setData(ResultCode.getError(800001));
				}
				callback(entity);				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.getMessage();
				
				entity.setAction(REFRESH_POST_ERROR);
				entity.setData(ResultCode.getError(800000));
				callback(entity);
			}
		});		
	}

	/**
	 * Handles the reply the same way as refreshPost, except that a successful delete carries a
	 * DeleteObject so the receiver knows which post to remove from its list.
	 */
	public void deletePost(final String postid){	
		HttpClient httpClient = new HttpClient();
		User user = User.getInstance();
		String getPostUrl = "http://api.example/comm/transimit/postdelete?tid=" + postid + "&uid=" + user.getUid();
		Log.i("refreshPostUrl",getPostUrl);
		httpClient.get(getPostUrl, new HttpResponse() {
			ProxyEntity entity = new ProxyEntity();	
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String backStr = new String(responseBody);
				
				Log.i("delete post Success", String.valueOf(statusCode));
				Log.i("deleteBack",backStr);
				
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(backStr);
					JSONObject respData = new JSONObject(jsonObj.getString("respData"));
					
					if (jsonObj.getString("respCode").equals("0")) {
						if (respData.getString("result").equals("succ")) {
							entity.setAction(DELETE_POST_SUCCESS);
							
							// postid comes from the enclosing call, not from the reply, so it
							// matches the request that was sent.
							DeleteObject obj = new DeleteObject();
							obj.setPostID(postid);
							obj.setDescription(respData.getString("reason"));
							entity.setData(obj);
						}
						else {
							entity.setAction(DELETE_POST_ERROR);
							entity.setData(respData.getString("reason"));
						}	
					}
					else {
						entity.setAction(DELETE_POST_ERROR);
						entity.setData(ResultCode.getError(800001));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					entity.setAction(DELETE_POST_ERROR);
					entity.setData(ResultCode.getError(800001));
				}
				callback(entity);				
			}
			
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String error_str = error.getMessage();
				if(error_str != null){
					Log.i("refresh post Failure!", error_str);
				}
				
				entity.setAction(DELETE_POST_ERROR);
				entity.setData(ResultCode.getError(800000));
				callback(entity);
			}
		});		
	}

	@Override
	public void connectStatus(int result, String msg) {}
	
	
	@Override
	protected void onAsynReceived(int eventId, Object... values) {}
	
	/**
	 * Result of a successful delete: the requested post id paired with the server's reason text.
	 * It is an inner non-static class, so each instance holds a reference to its proxy.
	 */
	public class DeleteObject{
		private String postID;
		private String description;
		
		public void setPostID(String id){
			this.postID = id;
		}
		
		public String getPostID(){
			return this.postID;
		}
		
		public void setDescription(String des){
			this.description = des;
		}
		
		public String getDescription(){
			return this.description;
		}
	}
	
	/**
	 * 根据用户选定的商圈文案，获取刷新条件接口
	 * @param mPostInfo
	 */
	public void getRefreshCondition(final PostInfo mPostInfo) {
		// Looks up refresh conditions for one post. It reports GET_REFRESH_CONDITION_RESULT with a
		// String map, or GET_REFRESH_CONDITION_FAIL with either the server's errMsg text or a
		// ResultCode error value.
		HttpClient httpClient = new HttpClient();
		String url = Config.BASE_URL +  "/business/freerefreshcountandcash";
		RequestParams params = new RequestParams();
		params.put("infoid", mPostInfo.getPostId());
		params.put("source", "7");
		httpClient.get(url, params, new HttpResponse() {
			ProxyEntity entity = new ProxyEntity();	
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String backStr = "";
				try {
					// The body is decoded as UTF-8 here, while the other replies in this class use
					// the platform default charset. An unsupported charset reports failure and
					// returns before parsing.
					backStr = new String(responseBody, "utf-8");					
				}
				catch(UnsupportedEncodingException e) {
					Logger.d(InfomationManagementActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
					entity.setAction(GET_REFRESH_CONDITION_FAIL);
					entity.setData(ResultCode.getError(800000));
					callback(entity);
					return;
				}
				
				try{
					Logger.d(InfomationManagementActivityProxy.this.getTag(), "获取刷新条件返回：", backStr);
					
					JSONObject jsonObj = new JSONObject(backStr);
					
					if (jsonObj.getString("respCode").equals("0")) {
						JSONObject respData = 
							new JSONObject(
									jsonObj.getString("respData").toString());
						if(respData != null){
							int code = respData.getInt("code");
							String msg = respData.getString("msg");
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("infoid", mPostInfo.getPostId());
							// All map values are strings, so code is converted back from int; for
							// example, code 3 is stored as "3". infoid comes from the request's
							// PostInfo.
							map.put("code", String.valueOf(code));
							map.put("msg", msg);
							
							entity.setAction(GET_REFRESH_CONDITION_RESULT);
							entity.setData(map);
						}
						else{
							entity.setAction(GET_REFRESH_CONDITION_FAIL);
							entity.setData(ResultCode.getError(800000));
						}
					}
					else {
						// A reply with a non-zero respCode must carry errMsg; without it, the
						// JSONException path reports the generic error instead.
						String errString = jsonObj.getString("errMsg");
						entity.setAction(GET_REFRESH_CONDITION_FAIL);
						entity.setData(errString);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					entity.setAction(GET_REFRESH_CONDITION_FAIL);
					entity.setData(ResultCode.getError(800000));
				}
				callback(entity);				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				entity.setAction(GET_REFRESH_CONDITION_FAIL);
				entity.setData(ResultCode.getError(800000));
				callback(entity);
			}
		});		
	}
	
	/*
	 * 获取分享列表的分享文案
	 */
	public void getShareInfo(String postId){
		HttpClient client = new HttpClient();
		RequestParams params = new RequestParams();
		params.add("from", "bangbang");
		params.add("infoId", postId);
		params.add("callback", "");
		
		// The entity starts in the failure state (errorCode 800000 and an error payload) and is
		// overwritten only on a clean success, so every failure path just calls callback with it.
		// Success and failure share ACTION_GET_SHARE_INFO, and receivers tell them apart by
		// errorCode.
		final ProxyEntity entity = new ProxyEntity();
		entity.setErrorCode(800000);
		entity.setAction(ACTION_GET_SHARE_INFO);
		entity.setData(ResultCode.getError(800003));
		
		client.get("http://share.example/share/getShareInfo", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					Logger.d(mTag, "分享数据：" + response.toString());
					ShareInfo info = new ShareInfo();
					// A missing errorCode defaults to 1, so only an explicit 0 counts as success.
					int code = response.optInt("errorCode", 1);
					if (code != 0) {
						callback(entity);
						return;
					} else {
						// Missing text fields become empty strings, and a missing picUrl falls
						// back to a fixed default image.
						info.setTitle(response.optString("title", ""));
						info.setUrl(response.optString("shareUrl", ""));
						info.setImageUrl(response.optString("picUrl", "http://static.example/mobile/static/invite/share.png"));
						info.setText(response.optString("desc", ""));
						entity.setErrorCode(0);
						entity.setData(info);
						callback(entity);
					}
				} catch (Exception e) {
					callback(entity);
				}
				
			}

			// Two failure overloads are overridden, one for a JSON error body and one for a
			// plain-text body; each sends the preset failure entity.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				callback(entity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				callback(entity);
			}			
			
		});
	}
}
