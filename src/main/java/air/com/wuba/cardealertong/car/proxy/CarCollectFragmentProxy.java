/*
 * Loads the paged vehicle-collection list and a clue-count summary over HTTP, and reports each
 * outcome by passing a ProxyEntity with an action string to callback. getListData and
 * refreshListData store the filter object and reset to page 1, while loadMoreListData reuses both.
 * All three go through loadListData, which picks an endpoint from the user's VIP flag and isFrom,
 * builds query parameters in setParams and parses the JSON reply. mPageNum is read when the
 * response arrives, to choose between first-page and more actions, and it advances only after a
 * page parses. mListRequestId lets only the newest list request reach callback.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarCollectVo;
import air.com.wuba.cardealertong.car.model.vo.CarRequestCollectDataVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.vo.CarClueInfoVo;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import car.wuba.saas.clue.fragment.CarCollectSelectFragment;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收车首页逻辑代理
 * 
 */
public class CarCollectFragmentProxy extends BaseProxy {
	
	/**
	 * 获取收车列表数据后的回调
	 */
	public static final String GET_LIST_DATA_RESULT = "GET_LIST_DATA_RESULT";
	/**
	 * Failure and more-data actions; GET_MORT_FAIL is the failure action sent when the page being
	 * loaded is past the first.
	 */
	public static final String GET_LIST_DATA_FAIL = "GET_LIST_DATA_FAIL";
	public static final String GET_MORE_RESULT = "GET_MORE_RESULT";
	public static final String GET_MORT_FAIL = "GET_MORT_FAIL";
	
	/**
	 * One-based number of the next page to request, sent as pagenum; getListData resets it to 1
	 * and each parsed page adds 1.
	 */
	private int mPageNum;
	/**
	 * Id of the latest list request. Responses to older requests are dropped, because a newer
	 * request has already replaced them and will send its own callback.
	 */
	private int mListRequestId;
	/**
	 * Page size sent as pagesize, fixed at 20 by both constructors.
	 */
	private int mPageSize;
	/**
	 * Filter from the last getListData call, reused by loadMoreListData; when null, only the
	 * default general parameters are sent.
	 */
	private CarRequestCollectDataVo mRequestVo;
	/**
	 * Compared in loadListData and setParams to pick the VIP request; both constructors start it
	 * at the general button value.
	 */
	private String isFrom;

	public CarCollectFragmentProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
		mPageNum = 1;
		mPageSize = 20;
		isFrom = CarCollectSelectFragment.GENERAL_BUTTON;	
	}
	
	/**
	 * Also stores the context, which setParams needs when it compares year and price with the
	 * unlimited string resource.
	 */
	public CarCollectFragmentProxy(Handler proxyCallbackHandler,
			Context context) {
		super(proxyCallbackHandler, context);
		mContext = context;
		mPageNum = 1;
		mPageSize = 20;
		isFrom = CarCollectSelectFragment.GENERAL_BUTTON;
	}
	
	public String getIsFrom() {
		return isFrom;
	}

	public void setIsFrom(String isFrom) {
		this.isFrom = isFrom;
	}

	/**
	 * 首次进入获取关注收车信息
	 */
	public void getListData(CarRequestCollectDataVo vo) {
		mRequestVo = vo;
		mPageNum = 1;
		loadListData();
	}
	
	/**
	 * 下拉刷新关注收车信息
	 */
	public void refreshListData(CarRequestCollectDataVo vo) {
		// A pull-to-refresh is a full reload: the filter is replaced and paging restarts at page
		// 1.
		getListData(vo);
	}
	
	/**
	 * 上拉加载更多信息
	 */
	public void loadMoreListData() {
		// Keeps mPageNum and mRequestVo as they are; if getListData was never called, mPageNum is
		// still 1, so the reply is reported as a first-page result.
		loadListData();
	}
	
	//请求列表数据
	private void loadListData() {
		HttpClient httpClient = new HttpClient();
		String url;
		int isvip = User.getInstance().isVip();
		// The VIP clue-list URL is used only when isVip() is positive and isFrom is the VIP
		// button; otherwise the general getpostlist API is used.
		if(isvip>0&&isFrom.equals(CarCollectSelectFragment.VIP_BUTTON)) {
			url = Config.car_clue_list_car_url;
		} else {
			url = CarServerApiConfig.API + "getpostlist";
		}
		RequestParams params = new RequestParams();
		setParams(params,isvip);
		Logger.d(getTag(),"params:",params);
		// The id is raised before the request is sent and captured by the handler. Example: a
		// first load gets id 1 and a refresh sent before it returns gets id 2, so the reply to
		// request 1 is ignored.
		final int requestId = ++mListRequestId;
		
		// 开始请求网络
		httpClient.get(url, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();
			@Override
			public void onSuccess(int responseCode, Header[] header, byte[] data) {
				// Drops a stale reply before it can touch mPageNum or send a callback.
				if(requestId != mListRequestId) {
					return;
				}
				ArrayList<CarCollectVo> voArr = new ArrayList<CarCollectVo>();
				String dataString;
				//转码
				try {
					dataString = new String(data, "utf-8");
				} catch (UnsupportedEncodingException e) {
					Logger.d(CarCollectFragmentProxy.this.getTag(), "返回数据为非UTF-8编码");
					String failAction;
					// Page 1 maps to the list action and later pages to the more action; the same
					// choice is repeated in every outcome branch.
					if(mPageNum == 1) {
						failAction = GET_LIST_DATA_FAIL;
					} else {
						failAction = GET_MORT_FAIL;
					}
					mEntity.setAction(failAction);
					callback(mEntity);
					return;
				}

				try {
					JSONObject jsonObject = new JSONObject(dataString);
					Logger.d(CarCollectFragmentProxy.this.getTag(), "collectListData:",jsonObject);
					if(jsonObject.getString("respCode").equals("0")) {
						
						 // Two reply shapes are accepted: if the body text contains postArray
						 // anywhere, respData is parsed as an object holding that array; otherwise
						 // respData itself must be the array.
						 if(dataString.contains("postArray")) {
							 
							JSONObject respDataObject = new JSONObject(jsonObject.getString("respData"));
							JSONArray jsonArr = respDataObject.getJSONArray("postArray");
							Logger.d(CarCollectFragmentProxy.this.getTag(), "jsonArr:",jsonArr);
							// 逐条解析数据并封装
							for (int i = 0; i < jsonArr.length(); i++) {
								CarCollectVo vo = CarCollectVo.parse((JSONObject) jsonArr.get(i)) ;
								voArr.add(vo);
							}
							// 获取数据
							String action;
							if(mPageNum == 1) {
								action = GET_LIST_DATA_RESULT;
							} else {
								action = GET_MORE_RESULT;
							}
							mEntity.setAction(action);
							mEntity.setData(voArr);	
							// The page count advances only here, so a failed page is requested
							// again by the next loadMoreListData.
							mPageNum++;
						} else {
							JSONArray jsonArr = jsonObject.getJSONArray("respData");
							Logger.d(CarCollectFragmentProxy.this.getTag(), "jsonArr:",jsonArr);
							// 逐条解析数据并封装
							for (int i = 0; i < jsonArr.length(); i++) {
								CarCollectVo vo = CarCollectVo.parse((JSONObject) jsonArr.get(i)) ;
								voArr.add(vo);
							}
							// 获取数据
							String action;
							if(mPageNum == 1) {
								action = GET_LIST_DATA_RESULT;
							} else {
								action = GET_MORE_RESULT;
							}
							mEntity.setAction(action);
							mEntity.setData(voArr);	
							mPageNum++;
						}
					} else {
						// 获取收车列表数据失败
						Logger.d(CarCollectFragmentProxy.this.getTag(),"获取收车列表数据失败");
						String action;
						if(mPageNum == 1) {
							action = GET_LIST_DATA_FAIL;
						} else {
							action = GET_MORT_FAIL;
						}
						// A non-zero respCode sends only the failure action, with no data on the
						// entity.
						mEntity.setAction(action);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.d(CarCollectFragmentProxy.this.getTag(), "获取收车列表数据解析失败");
					String action;
					if(mPageNum == 1) {
						action = GET_LIST_DATA_FAIL;
					} else {
						action = GET_MORT_FAIL;
					}
					mEntity.setAction(action);
				}
				// Exactly one callback is sent per current response, on success, server error or
				// parse error alike.
				callback(mEntity);
			}
			
			
			@Override
			public void onFailure(int responseCode, Header[] header,
					byte[] data, Throwable throwable) {
				Logger.d(CarCollectFragmentProxy.this.getTag(), "获取收车列表数据失败：", responseCode,header, data,throwable);
				// A failure is logged even when its request is stale, but only the current request
				// reports it.
				if(requestId != mListRequestId) {
					return;
				}
				String action;
				if(mPageNum == 1) {
					action = GET_LIST_DATA_FAIL;
				} else {
					action = GET_MORT_FAIL;
				}
				mEntity.setAction(action);
				callback(mEntity);
			}
		});
				
	}
	
	/**
	 * The VIP branch is taken when isvip is positive and isFrom equals the literal vip. It sends
	 * only uid and paging; the filter object is ignored there.
	 */
	private void setParams(RequestParams params,int isvip) {
		if(isvip > 0 &&isFrom.equals("vip")) {
			// 设置参数
			params.put("uid", User.getInstance().getUid());
			params.put("pagenum", mPageNum);
			params.put("pagesize", mPageSize);
			
		} else {
			// 设置参数
			params.put("isbiz", "0|1");
			// Defaults are put before the filter checks so that a non-null identity or sort from
			// mRequestVo replaces isbiz or order under the same key.
			params.put("order", "adddate");
			// 设置参数
			params.put("pagenum", mPageNum);
			params.put("pagesize", mPageSize);
			if(mRequestVo != null) {
				if(mRequestVo.getCityIds() != null) {
					params.put("local", mRequestVo.getCityIds());
				}
				if(mRequestVo.getBrandVid() != null) {
					params.put("brand", mRequestVo.getBrandVid());
				}
				if(mRequestVo.getLineVid() != null) {
					params.put("chexi", mRequestVo.getLineVid());
				}
				// A year equal to the unlimited string resource means no filter, so age is left
				// out; price is handled the same way below.
				if(mRequestVo.getYear() != null &&!mRequestVo.getYear().equals(mContext.getString(R.string.car_collect_area_unlimited))) {
					params.put("age", mRequestVo.getYear());
				}
				if(mRequestVo.getSort() != null) {
					params.put("order", mRequestVo.getSort());
				}
				if(mRequestVo.getIdentity() != null) {
					params.put("isbiz", mRequestVo.getIdentity());
				}
				if(mRequestVo.getPrice() != null &&!mRequestVo.getPrice().equals(mContext.getString(R.string.car_collect_area_unlimited))) {
					params.put("price", mRequestVo.getPrice());
				}
			}
		}
	}
	
	/**
	 * Fetches clue counts for the current uid on its own. It takes no request-id check and does
	 * not touch paging, and each reply gives one GET_CLUE_INFO_SUCCESS or GET_CLUE_INFO_FAIL
	 * callback.
	 */
	public void getCarClueInfo() {
		HttpClient httpClient = new HttpClient();		
		String url = Config.car_clue_count_info_url;	
		// 设置参数
		RequestParams params = new RequestParams();
		params.put("uid", User.getInstance().getUid());
		
		// 开始请求网络
		httpClient.get(url, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String dataString;
				//转码
				try {
					dataString = new String(responseBody, "utf-8");
				} catch (UnsupportedEncodingException e) {
					Logger.d(CarCollectFragmentProxy.this.getTag(), "返回数据为非UTF-8编码");				
					mEntity.setAction("GET_CLUE_INFO_FAIL");
					callback(mEntity);
					return;
				}
				
				try {
					JSONObject jsonObject = new JSONObject(dataString);
					if(jsonObject.getString("respCode").equals("0")) {
						String respData = jsonObject.getString("respData");
						// respData is read as a string and mapped to CarClueInfoVo by JsonUtils;
						// the SUCCESS action is set only after that mapping returns.
						CarClueInfoVo carClueInfoVo = JsonUtils.getDataFromJson(respData, CarClueInfoVo.class);
						mEntity.setData(carClueInfoVo);
						mEntity.setAction("GET_CLUE_INFO_SUCCESS");
					} else {
						mEntity.setAction("GET_CLUE_INFO_FAIL");
					}
				} catch (JSONException e) {
					mEntity.setAction("GET_CLUE_INFO_FAIL");
				}
				callback(mEntity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mEntity.setAction("GET_CLUE_INFO_FAIL");
				callback(mEntity);
			}
		});
	}
}
