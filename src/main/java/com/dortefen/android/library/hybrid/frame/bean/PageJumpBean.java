/*
 * Serializable model of an H5 page jump. The static helpers move it between forms:
 * convertToPageJumpBean splits a URI string into scheme, host, path, query and fragment, and
 * pageJumpBeanToConvertUrl rebuilds a URI from them. parseJsonToBean fills every field from JSON
 * with fastjson. resetUrl, addUrlQueryJumpParameter and addH5UrlFragmentParameter treat the query
 * field as a JSON object with a "data" object, edit a nested value, and store the re-serialized
 * JSON back into query. These helpers catch their own exceptions and leave query unchanged on
 * failure.
 */
package com.dortefen.android.library.hybrid.frame.bean;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * H5跳转信息模型
 *
 */
@Deprecated
public class PageJumpBean extends AbstractPageJumpBean implements Serializable{

	private String url;
	private String schema;
	private String host;
	private String path;
	private String query;
	private String fragment;
	private String callback;
	private String categoryId;
	private String tradeline;
	private String anim;
	private String requestType;
    private int launchMode;
	private int requestCode;
	/**
	 * The field initializer runs in the no-argument constructor, so a bean made with new, or
	 * parsed from JSON without this key, starts with true.
	 */
	private boolean hardwareAccelerated = true; //默认开启硬件加速
	private boolean enableWholeDocumentDraw; //是否开启全页面渲染

    private String title;
	private int titleid;

    public static PageJumpBean convertToPageJumpBean(String str){
        PageJumpBean pageJumpBean= new PageJumpBean();
        try {
        	Uri uri = Uri.parse(str);

        	// A URI without scheme, host or path makes requireNonNull throw; the catch then returns a
        	// bean with only the fields set so far. Uri already returns these parts decoded.
        	String scheme =  Objects.requireNonNull(uri.getScheme());
        	String host = Objects.requireNonNull(uri.getHost());
        	String path =  Objects.requireNonNull(uri.getPath());
			
	        String query = null;

	        if (!TextUtils.isEmpty(uri.getQuery())) {
	        	// Only the "query" parameter is kept and other parameters are dropped; if it is
	        	// absent, query stays null.
	        	query = uri.getQueryParameter("query");
			}
	        String fragment =  null;

	        if (!TextUtils.isEmpty(uri.getFragment())) {
	        	fragment = uri.getFragment();
	        }

	        pageJumpBean.setSchema(scheme);
	        pageJumpBean.setHost(host);
	        pageJumpBean.setPath(path);
	        pageJumpBean.setQuery(query);
	        pageJumpBean.setFragment(fragment);

	        Log.d("PageJumpBean", "schema: " + scheme);
	        Log.d("PageJumpBean", "host: " + host);
	        Log.d("PageJumpBean", "path: " + path);
	        Log.d("PageJumpBean", "query: " + query);
            Log.d("PageJumpBean", "fragment:  " + fragment);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageJumpBean;
    }

    public static String pageJumpBeanToConvertUrl(PageJumpBean pageJumpBean){
	    // Stays empty only if UTF-8 encoding is reported as unsupported.
	    String str = "";
        try {
            String param = pageJumpBean.getSchema() + "://" + pageJumpBean.getHost() + pageJumpBean.getPath() + "?query=" + URLEncoder.encode(pageJumpBean.getQuery(),"UTF-8");
            str = param;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

	/**
	 * json转PageJumpBean
	 * @param jsonStr
	 * @return PageJumpBean对象
	 */
	public static PageJumpBean parseJsonToBean(String jsonStr){
		PageJumpBean jumpBean = null;
		try {
			// Returns null when parsing fails; the raw input and the error are then logged.
			jumpBean = JSON.parseObject(jsonStr, PageJumpBean.class);
		} catch (Exception e) {
			Log.e("PageJumpBean",jsonStr);
			Log.e("PageJumpBean", "parse PageJumpBean error",e);
		}

		return jumpBean;
	}

    /**
     * 重新设置H5 url
     *
     * @param url
     */
    public static void resetUrl(PageJumpBean pageJumpBean, String url){
        // Replaces data.url only when that key already exists and never adds it; a query that is
        // not a JSON object throws inside the try and leaves the bean unchanged.
        try{
            if(!TextUtils.isEmpty(pageJumpBean.query)){
                JSONObject queryObject = JSON.parseObject(pageJumpBean.query);
                if(queryObject.containsKey("data")){
                    JSONObject dataObject = queryObject.getJSONObject("data");

                    if(dataObject.containsKey("url")){
                        dataObject.put("url", url);
                        // dataObject is the nested object held by queryObject, so serializing
                        // queryObject carries the edit.
                        pageJumpBean.setQuery(queryObject.toString());
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 添加跳转参数到query里data的jumpParameter中
     *
     */
    public static void addUrlQueryJumpParameter(PageJumpBean pageJumpBean, HashMap<String, String> queryParameter){
        // Merges the map into an existing data.jumpParameter object; if that key is missing,
        // nothing is added.
        try{
            if(!TextUtils.isEmpty(pageJumpBean.query)){
                JSONObject queryObject = JSON.parseObject(pageJumpBean.query);

                if(queryObject.containsKey("data")){
                    JSONObject dataObject = queryObject.getJSONObject("data");

                    /** 添加query跳转参数*/
                    if(dataObject.containsKey("jumpParameter")){
                        JSONObject parameterObject = dataObject.getJSONObject("jumpParameter");
                        // Keys that are already present are overwritten by the map's values.
                        parameterObject.putAll(queryParameter);
                        pageJumpBean.setQuery(queryObject.toString());
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * 为H5 url追加参数
	 *
	 * @param pageJumpBean
	 * @param fragmentParameter
	 */
	public static void addH5UrlFragmentParameter(PageJumpBean pageJumpBean, HashMap<String, String> fragmentParameter){
		// A null map or null bean returns at once, before any parsing.
		if(fragmentParameter == null || pageJumpBean == null){
			return;
		}
		try{
			if(!TextUtils.isEmpty(pageJumpBean.query)){
				JSONObject queryObject = JSON.parseObject(pageJumpBean.query);

				/** 获取url*/
				if(queryObject.containsKey("data")){
					JSONObject dataObject = queryObject.getJSONObject("data");

					/** 添加url参数*/
					if(dataObject.containsKey("url")){
						String h5Url = dataObject.getString("url");
						StringBuilder urlBuilder = new StringBuilder(h5Url);

						// Pairs are appended without encoding and with no separator before the
						// first one, so the stored url needs its own trailing "?" or "&". For
						// example, "page.html?" with {k=v} gives "page.html?k=v&". The pair order
						// follows HashMap iteration.
						for(Map.Entry<String, String> entry : fragmentParameter.entrySet()){
							urlBuilder.append(entry.getKey()).append("=")
									.append(entry.getValue()).append("&");
						}
						// The last "&" is the one added after the final pair, so deleting it turns
						// "page.html?k=v&" into "page.html?k=v".
						int lastIndex = fragmentParameter.isEmpty() ? -1 : urlBuilder.lastIndexOf("&");
						// With an empty map the url is written back unchanged.
						StringBuilder urlFinalBuilder = lastIndex == -1 ? urlBuilder : urlBuilder.deleteCharAt(lastIndex);
						dataObject.put("url", urlFinalBuilder.toString());
						pageJumpBean.setQuery(queryObject.toString());
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * The no-argument constructor is needed for new PageJumpBean() in the helpers and for fastjson
	 * to build beans in parseJsonToBean.
	 */
	public PageJumpBean(){
		
	}


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleid() {
		return titleid;
	}

	public void setTitleid(int titleid) {
		this.titleid = titleid;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getTradeline() {
		return tradeline;
	}

	public void setTradeline(String tradeline) {
		this.tradeline = tradeline;
	}

	public String getAnim() {
		return anim;
	}

	public void setAnim(String anim) {
		this.anim = anim;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getQuery() {
		return this.query;
	}
	public void setQuery(String query) {
		this.query = query;
	}

	public String getFragment() {
		return this.fragment;
	}
	public void setFragment(String fragment) {
		this.fragment = fragment;
	}

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

	public boolean isEnableWholeDocumentDraw() {
		return enableWholeDocumentDraw;
	}

	public void setEnableWholeDocumentDraw(boolean enableWholeDocumentDraw) {
		this.enableWholeDocumentDraw = enableWholeDocumentDraw;
	}

	public boolean isHardwareAccelerated() {
		return hardwareAccelerated;
	}

	public void setHardwareAccelerated(boolean hardwareAccelerated) {
		this.hardwareAccelerated = hardwareAccelerated;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
