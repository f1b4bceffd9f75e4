/*
 * Loads paged lists of posts and their promotion state over HTTP and reports each outcome to the
 * caller's handler as a ProxyEntity whose action string names success or failure. Each request
 * builds its entity in a failure state first and upgrades it only when the response parses with
 * respCode 0. A network error or a parse error therefore reaches the handler as the failure
 * action. Two page counters are shared across calls: mManagePageNum drives the business list and
 * mNewPageNum drives the post lists. The constructor registers two NewNotify keys that destroy
 * removes, so destroy must be called when the instance is dropped.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.business.model.vo.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.vo.BusinessInfoVo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessInfoManageProxy extends BaseProxy implements INotify {
	
	/**
	 * Sent as pagesize in every business list URL built by getBusinessListUrl.
	 */
	public static final int mManagePageSize = 20;  //管理列表
	/**
	 * Page size sent by both post-list requests, loadHouseListData and loadLifeListData.
	 */
	public static final int mNewPageSize = 20;
	/**
	 * Next business page to request; the value 1 makes a response report the first-page actions
	 * rather than the more-page actions.
	 */
	public int mManagePageNum = 1;
	public int mNewPageNum = 1;
	
	public static final String GET_MANAGE_LIST_SUCCESS = "GET_MANAGE_LIST_SUCCESS";
	public static final String GET_MANAGE_LIST_FAIL = "GET_MANAGE_LIST_FAIL";
	public static final String GET_MORE_MANAGE_LIST_SUCCESS = "GET_MORE_MANAGE_LIST_SUCCESS";
	public static final String GET_MORE_MANAGE_LIST_FAIL = "GET_MORE_MANAGE_LIST_FAIL";
	public static final String NEW_GET_ALL_SPREAD_FIRST_LIST_SUCCESS = "NEW_GET_ALL_SPREAD_FIRST_LIST_SUCCESS";
	public static final String NEW_GET_ALL_SPREAD_FIRST_LIST_FAIL = "NEW_GET_ALL_SPREAD_FIRST_LIST_FAIL";
	public static final String NEW_GET_ALL_SPREAD_MORE_LIST_SUCCESS = "NEW_GET_ALL_SPREAD_MORE_LIST_SUCCESS";
	public static final String NEW_GET_ALL_SPREAD_MORE_LIST_FAIL = "NEW_GET_ALL_SPREAD_MORE_LIST_FAIL";

	
	public static final String REFRESH_POST_DATA_SUCCESS = "REFRESH_POST_DATA_SUCCESS";
	public static final String REFRESH_POST_DATA_FAIL = "REFRESH_POST_DATA_FAIL";
	
	
	public static final String ACTION_MANAGE_VIEW_OPT = "ACTION_MANAGE_VIEW_OPT";
	public static final String ACTION_NEW_VIEW_OPT = "ACTION_NEW_VIEW_OPT";


	/**
	 * Each of these three values selects an endpoint path in getBusinessListUrl; any other type
	 * leaves the base URL with no path added.
	 */
	public static final int TYPE_JINGZHUN = 1;
	public static final int TYPE_ZHIDING = 2;
	public static final int TYPE_ZHINENG = 3;
	/**
	 * Set by loadBusinessList to the type of the most recent fresh load.
	 */
	private int currentType = 0;
	
	
	/**
	 * Listens for the first-page success and refresh-success keys so notifyCallback can react to
	 * them; destroy unregisters both.
	 */
	public BusinessInfoManageProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
		NewNotify.getInstance().registerNotify(NEW_GET_ALL_SPREAD_FIRST_LIST_SUCCESS, this);
		NewNotify.getInstance().registerNotify(REFRESH_POST_DATA_SUCCESS, this);
	}
	
	public int getmNewPageNum() {
		return mNewPageNum;
	}
	
	public void setmNewPageNum(int mNewPageNum) {
		this.mNewPageNum = mNewPageNum;
	}

	public int getmManagePageNum() {
		return mManagePageNum;
	}
	
	public void setmManagePageNum(int mManagePageNum) {
		this.mManagePageNum = mManagePageNum;
	}
	
	
	/**
	 * Resets both counters to 1 before fetching, so the response is reported as a first page and
	 * the URL asks for pagenum=1.
	 */
	public void loadBusinessList(int type) {
		mManagePageNum = 1;
		mNewPageNum = 1;
		currentType = type;
		getBusinessList(type);
	}
	
	/**
	 * mManagePageNum is read twice: once when the URL is built and again when the response
	 * arrives, to pick first-page or more-page actions.
	 */
	public void getBusinessList(int type) {
		final String url = getBusinessListUrl(type);
		final ProxyEntity entity = new ProxyEntity();
		// Starts as a failure so that onFailure, a non-zero respCode or an exception all report
		// failure without further work.
		if (mManagePageNum == 1) {
			entity.setAction(GET_MANAGE_LIST_FAIL);
		} else {
			entity.setAction(GET_MORE_MANAGE_LIST_FAIL);
		}
		HttpClient httpClient = new HttpClient();
		Log.d(getTag(), "url=" + url);
		httpClient.get(url, new HttpResponse() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String str = new String(responseBody, "UTF-8");
					JSONObject json = new JSONObject(str);
					// optInt yields 0 when respCode is absent, so a body without that key takes
					// the success branch.
					if(json.optInt("respCode")==0){
						if (mManagePageNum == 1) {
							entity.setAction(GET_MANAGE_LIST_SUCCESS);
						} else {
							entity.setAction(GET_MORE_MANAGE_LIST_SUCCESS);
						}
						JSONObject data = json.optJSONObject("respData");
						JSONArray respData = null;
						// Keys are tried in this order and the first one present wins; if none is
						// present, the handler gets an empty list with no error code set.
						if(data.has("intelilist")){
							respData = data.optJSONArray("intelilist");
						}else if(data.has("exactlist")){
							respData = data.optJSONArray("exactlist");
						}else if(data.has("toplist")){
							respData = data.optJSONArray("toplist");
						}
						ArrayList<BusinessInfoVo> infos = new ArrayList<BusinessInfoVo>();
						if(respData != null){
							entity.setErrorCode(0);
							int length = respData.length();
							for(int i = 0; i< length;i++){
								JSONObject item = respData.getJSONObject(i);
								BusinessInfoVo info = new BusinessInfoVo();
								BusinessProductDelegateVo businessProductDelegateVo = new BusinessProductDelegateVo();
								JSONObject bs = item.optJSONObject("bizstate");
								if (bs != null) {
									// A missing flag is read as 0, so the item still loads with
									// that flag off.
									businessProductDelegateVo.setAdvt(bs.optInt("isadvt",0)>0);
									businessProductDelegateVo.setCanAdvt(bs.optInt("canadvt",0)>0);
									businessProductDelegateVo.setCpc(bs.optInt("iscpc",0)>0);
									businessProductDelegateVo.setCanCpc(bs.optInt("cancpc",0)>0);
									businessProductDelegateVo.setTop(bs.optInt("istop",0)>0);
									businessProductDelegateVo.setCanTop(bs.optInt("cantop",0)>0);
								}
								// The same postId field is kept as a string on the delegate and as
								// a long on the info.
								businessProductDelegateVo.setPostId(item.optString("postId",""));
								info.setBizstate(businessProductDelegateVo);
								info.setAllowpromote(item.optInt("allowpromote",0));
								info.setCateId(item.optInt("cateId",0));
								info.setCateName(item.optString("cateName",""));
								info.setPicUrl(item.optString("picUrl",""));
								info.setPostId(item.optLong("postId",0));
								info.setPostUrl(item.optString("postUrl",""));
								// -1 marks a missing state, since 0 may be a real state value.
								info.setState(item.optInt("state",-1));
								info.setTime(item.optLong("time", 0));
								info.setTitle(item.optString("title", ""));
								info.setVipPost(item.optInt("vipPost",0));
								info.setVisitCount(item.optInt("visCount", 0));
								infos.add(info);
							}
							// Advances only on a non-empty page. For example, page 1 with 20 items
							// makes the next call ask pagenum=2, while an empty page leaves the
							// counter so a retry asks for the same page.
							if(length>0){
								mManagePageNum++;
							}
						}
						entity.setData(infos);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whether or not parsing threw, so the handler hears about every response
				// exactly once from this path.
				callback(entity);
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				callback(entity);
			}
		});
	}
	
	
	/**
	 * Builds the query from the current counter. For example, type 1, uid 5, industry 0 and page 1
	 * give BASE_URL/yellowpage/getexactlist?uid=5&industryid=0&pagenum=1&pagesize=20. With no User
	 * instance, uid is 0 and industryid is -1.
	 */
	private String getBusinessListUrl(int type) {
		String url = Config.BASE_URL;
		if (type == TYPE_JINGZHUN) {
			url += "/yellowpage/getexactlist";
		} else if (type == TYPE_ZHIDING) {
			url += "/yellowpage/gettoplilist";
		} else if (type == TYPE_ZHINENG) {
			url += "/yellowpage/getintellilist";
		} 
		long uid = 0;
		int industryId = -1;
		User user = User.getInstance();
		if (user != null) {
			uid = user.getUid();
			industryId = user.getIndustryID();
		}
		url+= "?uid=" + uid + "&industryid=" + industryId + "&pagenum=" + mManagePageNum + "&pagesize=" + mManagePageSize;
		return url;
	}
	

	/**
	 * Requests one page of posts in the fixed category ids 8, 10, 12, 13 and 15 using mNewPageNum.
	 * It reports through formatData's result and advances the counter only when that result is
	 * non-null.
	 */
	public void loadHouseListData() {

		HttpClient httpClient = new HttpClient();
		User user = User.getInstance();
		String url = Config.BASE_URL + "/comm/getpostlist";

		RequestParams params = new RequestParams();
		params.put("uid", user.getUid());
		params.put("pageNum", mNewPageNum);
		params.put("pageSize", mNewPageSize);
		params.put("cateId", "8,10,12,13,15");

		Log.d(getTag(), "url=" + url);

		final ProxyEntity entity = new ProxyEntity();
		if (mNewPageNum == 1) {
			entity.setAction(NEW_GET_ALL_SPREAD_FIRST_LIST_FAIL);
		} else {
			entity.setAction(NEW_GET_ALL_SPREAD_MORE_LIST_FAIL);
		}

		// 800001 stays as the error code unless formatData succeeds, in which case it becomes 0.
		entity.setErrorCode(800001);
		httpClient.get(url, params, new HttpResponse() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "utf-8");
					Log.d(getTag(), "data="+data);
					ArrayList<PostInfo> postInfoArray = formatData(data);
					if (postInfoArray != null) {
						entity.setErrorCode(0);
						entity.setData(postInfoArray);
						mNewPageNum++;
						// The initial action decides first or more, because mNewPageNum has
						// already been incremented on the line above and can no longer tell.
						if (NEW_GET_ALL_SPREAD_FIRST_LIST_FAIL
								.equals(entity.getAction())) {
							entity.setAction(NEW_GET_ALL_SPREAD_FIRST_LIST_SUCCESS);
						} else {
							entity.setAction(NEW_GET_ALL_SPREAD_MORE_LIST_SUCCESS);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				callback(entity);
			}

			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				callback(entity);
			}
		});
	}
	
	/**
	 * Returns null when respCode is not "0" or on any exception. Because getString and getInt
	 * throw on missing keys, one item lacking a required field drops the whole page. An empty
	 * respData array yields an empty, non-null list, which callers treat as success.
	 */
	public ArrayList<PostInfo> formatData(String dataStr) {
		ArrayList<PostInfo> postInfoArray = new ArrayList<PostInfo>();
		try {
			PostInfo postInfo;
			JSONObject obj;
			JSONObject jsonObj = new JSONObject(dataStr);

			String respCode = jsonObj.getString("respCode");
			JSONArray jsonArr;
			if (respCode.equals("0")) {
				jsonArr = jsonObj.getJSONArray("respData");
				for (int i = 0; i < jsonArr.length(); i++) {
					obj = (JSONObject) jsonArr.get(i);
					postInfo = new PostInfo();
					postInfo.setTitle(obj.getString("title"));
					postInfo.setTime(obj.getLong("time"));
					postInfo.setPostId(obj.getString("postId"));
					postInfo.setPostUrl(obj.getString("postUrl"));
					postInfo.setYesterdayVisitCount(obj.getInt("visCount"));
					postInfo.setState(obj.getInt("state"));
					postInfo.setVipPost(obj.getInt("vipPost"));
					postInfo.setCateId(obj.getInt("cateId"));
					BusinessProductDelegateVo businessProductDelegateVo = new BusinessProductDelegateVo();
					// bizstate itself is optional, but once present all six flags are required.
					// The delegate's flags stay at their defaults when it is absent.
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

			} else {
				postInfoArray = null;
			}
		} catch (Exception e) {

			postInfoArray = null;
			e.printStackTrace();
		}

		return postInfoArray;
	}
	
	
	/**
	 * Sends the vip flag and the current post page in the query string. The entity starts as the
	 * first-page or more-page failure action with error code 800001, and the response body is
	 * decoded but not copied into it.
	 */
	public void loadLifeListData(final String isVip) {
		HttpClient httpClient = new HttpClient();
		final ProxyEntity entity = new ProxyEntity();
		if (mNewPageNum == 1) {
			entity.setAction(NEW_GET_ALL_SPREAD_FIRST_LIST_FAIL);
		} else {
			entity.setAction(NEW_GET_ALL_SPREAD_MORE_LIST_FAIL);
		}
		entity.setErrorCode(800001);
		String url = Config.BASE_URL + "/yellowpage/postlist/get?vip="+isVip+"&pageNum="+mNewPageNum+"&pageSize="+mNewPageSize;
		Log.d(getTag(), "url=" + url);
		httpClient.get(url, new HttpResponse() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					new String(responseBody, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				callback(entity);
			}

			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				callback(entity);
			}
		});
	}
	
	/**
	 * Fetches promotion flags for one post. It reports REFRESH_POST_DATA_SUCCESS with a
	 * BusinessProductDelegateVo when respCode is 0, and otherwise the preset failure with code
	 * 800001.
	 */
	public void getBusinessState(final String postId) {
		 HttpClient hc=new HttpClient();
		 User.getInstance();
		 ProxyEntity entity = new ProxyEntity();
		 entity.setErrorCode(800001);
		 entity.setAction(REFRESH_POST_DATA_FAIL);
		 final ProxyEntity fentity = entity;
		 hc.get(null, new HttpResponse() {
			 @Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				 // Decoded with the platform default charset, unlike the other requests here,
				 // which name UTF-8.
				 String dataStr = new String(responseBody);
				 try {
					 JSONObject jsonObject = new JSONObject(dataStr);
					 int respCode = jsonObject.getInt("respCode");
					 if (respCode == 0) {
						 JSONObject respData = jsonObject.getJSONObject("respData");
						 BusinessProductDelegateVo businessProductDelegateVo = new BusinessProductDelegateVo();
						 if (respData.has("bizstate")){
							 JSONObject bs = respData.getJSONObject("bizstate");
							 businessProductDelegateVo.setAdvt(bs.getInt("isadvt")>0);
							 businessProductDelegateVo.setCanAdvt(bs.getInt("canadvt")>0);
							 businessProductDelegateVo.setCpc(bs.getInt("iscpc")>0);
							 businessProductDelegateVo.setCanCpc(bs.getInt("cancpc")>0);
							 businessProductDelegateVo.setTop(bs.getInt("istop")>0);
							 businessProductDelegateVo.setCanTop(bs.getInt("cantop")>0);
						 }
						 // String concatenation turns a null postId into the text "null" rather
						 // than throwing.
						 businessProductDelegateVo.setPostId(""+postId);
						 fentity.setData(businessProductDelegateVo);
						 fentity.setAction(REFRESH_POST_DATA_SUCCESS);
						 fentity.setErrorCode(0);
					 }
				 } catch (JSONException e) {
				}
				 callback(fentity);
			 }
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				 callback(fentity);
			 }
		 });	
	 }
	
	
	/**
	 * A refresh-success notice with Cmd "manage" forwards OtherMarks under ACTION_MANAGE_VIEW_OPT,
	 * and Cmd "new" sends ACTION_NEW_VIEW_OPT with empty data. Any other Cmd is ignored.
	 */
	public void notifyCallback(NotifyEntity entity) {
		String key = entity.getKey();
		String Cmd = entity.getCmd();
		String OtherMarks = entity.getOtherMarks();
		if(REFRESH_POST_DATA_SUCCESS.equals(key)){
			if("manage".equals(Cmd)){
				callback(new ProxyEntity(ACTION_MANAGE_VIEW_OPT,0,OtherMarks));
			}else if("new".equals(Cmd)){
				callback(new ProxyEntity(ACTION_NEW_VIEW_OPT,0,""));
			}
		}
		// Signals busy and restarts the post list at page 1. Industry 2 loads the life list with
		// vip "0" and industry 0 loads the house list; other industries get only the busy signal.
		if(NEW_GET_ALL_SPREAD_FIRST_LIST_SUCCESS.equals(key)){
			callback(new ProxyEntity("setOnBusy",0,""));
			mNewPageNum=1;
			if(User.getInstance().getIndustryID()==2){
				loadLifeListData("0");
			}
			if(User.getInstance().getIndustryID()==0){
				loadHouseListData();
			}
		}
	}


	/**
	 * Unregisters both keys before base teardown, so NewNotify no longer calls back into this
	 * instance.
	 */
	@Override
	public void destroy() {
		NewNotify.getInstance().removeNotify(NEW_GET_ALL_SPREAD_FIRST_LIST_SUCCESS, this);
		NewNotify.getInstance().removeNotify(REFRESH_POST_DATA_SUCCESS, this);
		super.destroy();
	}


}
