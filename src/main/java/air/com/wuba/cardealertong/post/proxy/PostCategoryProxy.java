/*
 * Fetches a category tree as XML and delivers it as a List<Category> through BaseProxy's callback.
 * getCategoryList POSTs to a fixed address. If the request fails, or parsing the reply throws, it
 * reads catgory.xml from the app assets through mContext instead. analyze walks the XML with a
 * pull parser and tracks two nesting levels: one top category and one child at a time. If the
 * asset fallback also fails, the exception is only printed and no callback is made.
 */
package air.com.wuba.cardealertong.post.proxy;

import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.InputStreamUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.post.model.Category;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.xmlpull.v1.XmlPullParser;

public class PostCategoryProxy extends BaseProxy {

	/**
	 * Overwritten with the same fixed address on each getCategoryList call.
	 */
	private String mUrl;
	public PostCategoryProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	/**
	 * This constructor supplies the Context whose assets the fallback in onFailure reads.
	 */
	public PostCategoryProxy(Handler proxyCallbackHandler,Context context) {
		super(proxyCallbackHandler, context);
	}
	
	public void getCategoryList(){
		// 从服务器加载分类信息，失败时改从本地assets中的catgory.xml加载
		mUrl = "http://templates.example/mobile/android/template/catgory.xml";
		Logger.d(getTag(), "开始加载分类信息：",mUrl);
		HttpClient httpClient = new HttpClient(true);
		httpClient.post(mUrl, null, new HttpResponse(){
			@Override
			public void onSuccess(int code, Header[] header, byte[] data) {
				Logger.d(PostCategoryProxy.this.getTag(), "加载分类信息成功", code,"开始解析数据");
				try {
					ProxyEntity entity = new ProxyEntity();
					String categoryStr  = new String(data);
					entity.setData(analyze(categoryStr));
					entity.setErrorCode(0);
					callback(entity);
				} catch (Exception e) {
					// Calling onFailure directly sends a reply that cannot be parsed, such as
					// malformed XML, to the same asset fallback as a network error.
					onFailure(code, header, data,e);
				}
			}
			@Override
			public void onFailure(int code, Header[] header, byte[] data, Throwable t) {
				try {
					InputStream in = mContext.getResources().getAssets().open("catgory.xml");
					ProxyEntity entity = new ProxyEntity();
					String categoryStr  = InputStreamUtils.InputStreamTOString(in);
					entity.setData(analyze(categoryStr));
					entity.setErrorCode(0);
					callback(entity);
				} catch (Exception e1) {
					// Both sources failed, so nothing reaches the handler.
					e1.printStackTrace();
				} 
			}
			
		});
	}
	/**
	 * Expects category elements with n and id children, where a category nested inside another
	 * becomes its child. A category nested a third level deep replaces the pending child instead
	 * of nesting further.
	 */
	private List<Category> analyze(String xmlStr) throws Exception{
		List<Category> categories = null;
		Category category=null, childCategory=null;
		InputStream is = InputStreamUtils.StringTOInputStream(xmlStr);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");// 设置解析的数据源
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The parser's first event is START_DOCUMENT, so the list exists before any
				// END_TAG tries to add to it.
				categories = new ArrayList<Category>();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("category")) {
					// The first open category is the top one; any category opened before it closes
					// is treated as a child.
					if (category == null) {
						category = new Category();
					} else {
						childCategory = new Category();
					}
				} else if (parser.getName().equals("n")) {
					// Steps onto the text event so getText returns the element's content; an empty
					// element lands on its END_TAG instead, which gives null text.
					parser.next();
					if (childCategory == null) {
						category.setName(parser.getText());
					} else {
						childCategory.setName(parser.getText());
					}
				} else if (parser.getName().equals("id")) {
					parser.next();
					if (childCategory == null) {
						category.setId(parser.getText());
					} else {
						childCategory.setId(parser.getText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("category")) {
					// For <category><n>A</n><category><n>B</n></category></category>, the first
					// close attaches B to A and clears the child, and the second close adds A to
					// the list and clears it.
					if (childCategory == null) {
						categories.add(category);
						category = null;
					} else {
						if (category != null) {
							category.addChild(childCategory);
							childCategory = null;
						}
					}
				}
				break;
			}
			eventType = parser.next();
		}
		return categories;
	}

}
