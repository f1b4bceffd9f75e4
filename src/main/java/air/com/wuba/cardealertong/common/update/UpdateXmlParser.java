/*
 * Turns an XML update document into an UpdateInfo using an XmlPullParser. parse returns null for
 * blank content and wraps parser and IO failures into UpdateException code 3. parseUpdateInfo
 * walks the events, creating the object at the update tag and filling fields from the text of the
 * known child tags.
 */
package air.com.wuba.cardealertong.common.update;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateXmlParser {
	private static final String TAG = "UpdateXmlParser";

	/**服务器返回的xml标签名称：根元素*/
	public static final String TAG_UPDATE_INFO = "update";
	/**服务器返回的xml标签名称：APP版本号*/
	public static final String TAG_VERSION_NUMBER = "versionNumber";
	/**服务器返回的xml标签名称：APP下载地址*/
	public static final String TAG_APK_URL = "url";
	/**服务器返回的xml标签名称：APP描述*/
	public static final String TAG_APP_DESCRIPTION = "description";
	/**服务器返回的xml标签名称：更新方式*/
	public static final String TAG_UPDATE_TYPE = "updateType";


	/**
	 * 解析更新配置的XML内容
	 */
	public  UpdateInfo parse(String content) throws UpdateException{
		UpdateInfo updateinfo = null;
		// Whitespace-only content yields null with no error, so callers must treat null as no
		// update.
		if(content.trim().equals("")){
			Logger.d(TAG,"配置文件获取为空，没有升级");
		}else{
			if (TextUtils.isEmpty(content)) {
				throw new UpdateException(3);
			}
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new StringReader(content));
				updateinfo = parseUpdateInfo(xpp);
			} catch (XmlPullParserException e) {
				Logger.e(TAG, e);
				throw new UpdateException(3);
			} catch (IOException e) {
				Logger.e(TAG, e);
				throw new UpdateException(3);
			}
		}
		
		

		return updateinfo;
	}

	/**
	 * 解析版本信息
	 */
	private UpdateInfo parseUpdateInfo(XmlPullParser xpp) throws XmlPullParserException, IOException {
		UpdateInfo updateInfo = null;
		int eventType = xpp.getEventType(); 
		// Child tags seen before the update tag are dropped because updateInfo is still null; a
		// second update tag replaces the object and loses the fields read so far. Unknown tags are
		// skipped and names match case-sensitively.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String currentTag = xpp.getName();
				if (currentTag.equals(TAG_UPDATE_INFO)) {
					updateInfo = new UpdateInfo();
				} else if (currentTag.equals(TAG_VERSION_NUMBER)) {
					if (updateInfo != null) {
						updateInfo.setVersionNumber(xpp.nextText());
					}
				}else if(currentTag.equals(TAG_UPDATE_TYPE)){
					
					if (updateInfo != null) {
						updateInfo.setUpdateType(xpp.nextText());
					}
				} else if (currentTag.equals(TAG_APK_URL)) {
					
					if (updateInfo != null) {
						updateInfo.setUrl(xpp.nextText());
					}
				} else if (currentTag.equals(TAG_APP_DESCRIPTION)) {
					
					if (updateInfo != null) {
						updateInfo.setDescription(xpp.nextText());
					}
				} 
				break;
			}
			eventType = xpp.next();
		}
		// Null when the document has no update tag.
		return updateInfo;
	}

}
