/*
 * Fetches the current user's post list page by page and delivers it as a list of PostInfo under
 * QUERY_POST_LIST_DATA_SUCCEED. getPostList sends the uid, a fixed set of post states, the page
 * index held by the proxy and a page size of 30. The success handler parses the body through
 * formatData inside an AsyncTask, so callback is invoked from that background thread. Parse
 * failures and network failures both arrive as null data under the same action, so receivers tell
 * them from success by the null.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.os.AsyncTask;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatPostlistProxy extends BaseProxy {
	/** 加载帖子列表数据成功 **/
	public final static String QUERY_POST_LIST_DATA_SUCCEED = "QUERY_POST_LIST_DATA_SUCCEED";

	/**
	 * 1-based page number sent as pageNum; getPostList never changes it, so paging goes through
	 * setPageIndex.
	 */
	private int pageIndex = 1;
	
	public ChatPostlistProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * 获取帖子列表
	 */
	public void getPostList() {
		String url = "http://web.postservice.example/comm/getpostlist";
		RequestParams params = new RequestParams();
		params.put("uid", user.getUid());
		params.put("state", "1,3,11,12");
		params.put("pageNum", pageIndex);
		params.put("pageSize", 30);
		HttpClient httpClient = new HttpClient();
		httpClient.get(url, params, new HttpResponse() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					final byte[] bytes) {
				// Parsing runs off the HTTP callback; callback is then called on the AsyncTask
				// worker thread.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// new String(bytes) decodes with the platform default charset.
						ArrayList<PostInfo> postInfoArray = formatData(new String(bytes));
						ProxyEntity entity = new ProxyEntity();
						entity.setAction(QUERY_POST_LIST_DATA_SUCCEED);
						entity.setData(postInfoArray);
						callback(entity);
						return null;
					}
				}.execute();
			}

			// Failures are reported like an unparsed response: the action with null data.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				ProxyEntity entity = new ProxyEntity();
				entity.setAction(QUERY_POST_LIST_DATA_SUCCEED);
				entity.setData(null);
				callback(entity);
			}

		});
	}

	/**
	 * 将返回的数组数据进行格式化
	 * @param dataStr 
	 * @return ArrayList<PostInfo>
	 */
	private ArrayList<PostInfo> formatData(String dataStr) {
		ArrayList<PostInfo> postInfoArray = new ArrayList<PostInfo>();
		try {
			// Any exception, such as a missing field in one item, discards the whole page and
			// returns null rather than a partial list.
			JSONObject jsonObj = new JSONObject(dataStr);
			// A non-zero respCode returns null, while respCode "0" with an empty respData returns
			// an empty list.
			if (jsonObj.getString("respCode").equals("0")) {
				JSONArray jsonArr = jsonObj.getJSONArray("respData");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = (JSONObject) jsonArr.get(i);
					PostInfo postInfo = new PostInfo();
					postInfo.setTitle(obj.getString("title"));
					postInfo.setTime(obj.getLong("time"));
					postInfo.setPostId(obj.getString("postId"));
					postInfo.setPostUrl(obj.getString("postUrl"));
					// The visCount field is stored as the yesterday visit count.
					postInfo.setYesterdayVisitCount(obj.getInt("visCount"));
					postInfo.setState(obj.getInt("state"));
					postInfo.setVipPost(obj.getInt("vipPost"));
					postInfo.setCateId(obj.getInt("cateId"));
					postInfoArray.add(postInfo);
				}
				return postInfoArray;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
	
}
