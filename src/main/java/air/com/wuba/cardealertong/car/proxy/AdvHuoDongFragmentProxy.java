/*
 * Loads a paged list of activities from Config.GET_HUODONG_ADV_LIST_URL and hands the result to
 * callback as a ProxyEntity. getListData and refreshListData restart at page 1, while
 * loadMoreListData reuses the current mPageNum. That counter only advances after a response with
 * respCode "0". The action tells the receiver which case happened: GET_LIST_DATA_RESULT for page
 * 1, GET_MORE_RESULT for later pages, and GET_LIST_DATA_FAIL for a non-zero code, a parse error or
 * an HTTP failure.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisementList;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class AdvHuoDongFragmentProxy extends BaseProxy {
	private int mPageNum = 1;
	/**
	 * This is sent unchanged as pagesize on every request.
	 */
	private int mPageSize = 100;

	public AdvHuoDongFragmentProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}

	public AdvHuoDongFragmentProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
		mContext = context;
	}

	public void getListData() {
		mPageNum = 1;
		loadListData();
	}

	public void refreshListData() {
		getListData();
	}

	public void loadMoreListData() {
		loadListData();
	}

	private void loadListData() {

		HttpClient httpClient = new HttpClient();
		String url = Config.GET_HUODONG_ADV_LIST_URL;

		RequestParams params = new RequestParams();
		params.put("pagenum", mPageNum);
		params.put("pagesize", mPageSize);

		Logger.d(getTag(), "url:" + url + "   params:", params);

		httpClient.get(url, params, new HttpResponse() {
			// Each request gets a fresh entity, which the callbacks fill with an action and data
			// before passing it on.
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String dataString = new String(responseBody, "utf-8");
					JSONObject jsonObject = new JSONObject(dataString);
					if (jsonObject.getString("respCode").equals("0")) {
						String respData = jsonObject.getString("respData");
						CSTAdvertisementList cSTAdvertisementList = JsonUtils
								.getDataFromJson(respData,
										CSTAdvertisementList.class);
						mEntity.setData(cSTAdvertisementList.getActivities());
						// mPageNum still holds the page just requested. For example, the first
						// success reports GET_LIST_DATA_RESULT and moves to 2, so the next load
						// requests page 2 and reports GET_MORE_RESULT.
						if (mPageNum == 1) {
							mEntity.setAction("GET_LIST_DATA_RESULT");
						} else {
							mEntity.setAction("GET_MORE_RESULT");
						}
						// The counter only advances on success, so a failed or unparsable page is
						// requested again by the next loadMoreListData.
						mPageNum++;
					} else {
						mEntity.setAction("GET_LIST_DATA_FAIL");
					}
				} catch (Exception e) {
					// On a parse error the entity is marked as failed before the finally block
					// calls back.
					Logger.d(AdvHuoDongFragmentProxy.this.getTag(), "数据解析错误");
					mEntity.setAction("GET_LIST_DATA_FAIL");
				} finally {
					// This runs on every path through onSuccess, so a non-zero respCode also
					// reaches the receiver as a failure.
					callback(mEntity);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mEntity.setAction("GET_LIST_DATA_FAIL");
				callback(mEntity);
			}
		});
	}
}
