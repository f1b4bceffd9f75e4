/*
 * Fetches the current user's posts from the server one page at a time and asks the server to
 * shorten a URL. Each result reaches the caller through the base proxy's callback as a ProxyEntity
 * tagged with an action string. getListData and refreshListData reset the page counter to 1 before
 * loading, while loadMoreListData keeps the counter as it is. The counter moves forward only after
 * a page parses successfully. Whether a result is reported as a first page or as more pages
 * depends on the counter's value when the response arrives.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.vo.CrmPostVo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.os.Handler;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectHouseProxy extends BaseProxy {
	public static final String GET_POST_RESULT = "GET_POST_RESULT";
	public static final String GET_POST_ERROR = "GET_POST_ERROR";
	public static final String ACTION_GET_SHORT_URL = "SelectHouseProxy.action_get_short_url";
	public static final String REFRESH_POST_SUCCESS = "REFRESH_POST_SUCCESS";
	public static final String REFRESH_POST_ERROR = "REFRESH_POST_ERROR";
	public static final String LOAD_MORE_POST_RESULT = "LOAD_MORE_POST_RESULT";
	public static final String LOAD_MORE_POST_RESULT_ERROR = "LOAD_MORE_POST_RESULT_ERROR";

	
	
	/**
	 * Sent as pageSize on every list request, so each page asks for at most 35 posts.
	 */
	private static final int pageSize = 35;
	/**
	 * Next page to request. It starts at 1, getListData resets it to 1, and only a parsed response
	 * with respCode 0 increments it, so a failed load-more asks for the same page again.
	 */
	private int pageNum = 1;

	public SelectHouseProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}

	public void getListData() {
		pageNum = 1;
		loadListData();
	}

	public void refreshListData() {
		getListData();
	}

	public void loadMoreListData() {
		loadListData();
	}

	/**
	 * Builds the URL from the user's uid, a fixed state filter and the current pageNum, then turns
	 * each respData item into a CrmPostVo.
	 */
	private void loadListData() {

		HttpClient httpClient = new HttpClient();
		User user = User.getInstance();
		String url = Config.BASE_URL + "/comm/getpostlist?uid="
				+ user.getUid() + "&state=1,3,11,12&pageNum=" + pageNum
				+ "&pageSize=" + pageSize;
		// The handler reads pageNum when the response arrives, not when the request was sent, so
		// the first-page or load-more choice follows the counter at that moment.
		httpClient.get(url, new HttpResponse() {
			// One entity per request, filled in by whichever of onSuccess or onFailure runs.
			ProxyEntity entity = new ProxyEntity();

			@Override
			public void onSuccess(int responseCode, Header[] header,
					byte[] data) {
				List<CrmPostVo> list = new ArrayList<CrmPostVo>();
				JSONObject json;
				String str = new String(data);

				try {
					json = new JSONObject(str);
					if (json.getInt("respCode") == 0) { // 请求成功
						JSONArray array = json.getJSONArray("respData");
						int length = array.length();
						// A missing or mistyped field in any item throws JSONException and jumps
						// to the catch block, which sends an error action whose data holds only
						// the posts parsed before that item.
						for (int i = 0; i < length; i++) {
							JSONObject item = array.getJSONObject(i);
							CrmPostVo vo = new CrmPostVo();
							vo.setCateName(item.getString("cateName"));
							vo.setPicUrl(item.getString("picUrl"));
							vo.setPostId(item.getLong("postId"));
							vo.setPostUrl(item.getString("postUrl"));
							vo.setState(item.getInt("state"));
							vo.setTime(item.getLong("time"));
							vo.setTitle(item.getString("title"));
							vo.setVipPost(item.getInt("vipPost"));
							vo.setVisCount(item.getInt("visCount"));
							list.add(vo);
						}
						entity.setData(list);
						if (pageNum == 1) {
							entity.setAction(GET_POST_RESULT);
						} else {
							entity.setAction(LOAD_MORE_POST_RESULT);
						}
						// Example: after page 1 loads, pageNum becomes 2, so the next
						// loadMoreListData asks for page 2 and reports LOAD_MORE_POST_RESULT.
						pageNum++;
					} else { // 请求返回错误
						entity.setData(null);
						if (pageNum == 1) {
							entity.setAction(GET_POST_ERROR);
						} else {
							entity.setAction(LOAD_MORE_POST_RESULT_ERROR);
						}
					}
				} catch (JSONException e) { // 请求有异常
					e.printStackTrace();
					entity.setData(list);
					if (pageNum == 1) {
						entity.setAction(GET_POST_ERROR);
					} else {
						entity.setAction(LOAD_MORE_POST_RESULT_ERROR);
					}
				}
				callback(entity);

			}

			@Override
			public void onFailure(int responseCode, Header[] header,
					byte[] data, Throwable throwable) {

				if (pageNum == 1)
					entity.setAction(SelectHouseProxy.this.GET_POST_ERROR);
				else
					entity.setAction(SelectHouseProxy.this.LOAD_MORE_POST_RESULT_ERROR);
				entity.setData(null);
				SelectHouseProxy.this.callback(entity);

			}
		});
	}

	/**
	 * On respCode 0 it sends the short URL with code 0, or orgurl when shorturl is empty. A parse
	 * exception or transport failure sends 800003 with the error text. A non-zero respCode sends
	 * no callback at all.
	 */
	public void getShorturl(String mUrl) {
		HttpClient client = new HttpClient();
		RequestParams params = new RequestParams();
		params.add("url", mUrl);

		client.get(Config.BASE_URL + "/comm/getshorturl", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						try {
							if (response.optInt("respCode") == 0) {
								// optString returns the nested object's JSON text, which is parsed
								// again here.
								JSONObject obj = new JSONObject(
										response.optString("respData"));
								String shorturl = obj.optString("shorturl");
								if (TextUtils.isEmpty(shorturl)) {
									shorturl = obj.optString("orgurl");
								}
								setResultDataAndCallback(ACTION_GET_SHORT_URL,
										0, shorturl);
							}
						} catch (JSONException e) {
							setResultDataAndCallback(ACTION_GET_SHORT_URL,
									800003, e.toString());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						setResultDataAndCallback(ACTION_GET_SHORT_URL,
								800003, responseString);
					}
				});

	}
	
	private void setReqDataAndCallback(String action, int mCode, Object data) {
		ProxyEntity proxyEntity = new ProxyEntity();
		proxyEntity.setAction(action);
		proxyEntity.setErrorCode(mCode);
		proxyEntity.setData(data);
		callback(proxyEntity);
	}

}
