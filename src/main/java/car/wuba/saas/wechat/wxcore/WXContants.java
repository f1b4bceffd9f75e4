/*
 * Shared constants for the chat module: message type codes, placeholder text for picture and audio
 * messages, chat list row types, activity request codes and size limits.
 */
package car.wuba.saas.wechat.wxcore;

public class WXContants {

	public interface WXMessageContent {
		public static final String PIC = "[图片消息]";
		public static final String AUDIO = "[语音消息]";
	}
	
	/**
	 * These codes are compared in WXFileDownUpLoadMgr and WXMessageDaoMgr and also form the type
	 * segment of resource URLs; a picture, for example, is fetched from GET_WX_RESOURCE_URL +
	 * "/1/" + its content.
	 */
	public interface WXMessageType {
		public static final int PIC = 1;
		public static final int AUDIO = 2;
		public static final int TEXT = 3;
		public static final int POST = 4;
		public static final int PROMPT = 5;
	}

	public interface WXChatListItemType {
		public static final int LEFT_TEXT_MESSAGE = 0;
		public static final int RIGHT_TEXT_MESSAGE = 1;
		public static final int LEFT_AUDIO_MESSAGE = 2;
		public static final int RIGHT_AUDIO_MESSAGE = 3;
		public static final int LEFT_PICTURE_MESSAGE = 4;
		public static final int RIGHT_PICTURE_MESSAGE = 5;
		public static final int LEFT_POST_MESSAGE = 6;
		public static final int RIGHT_POST_MESSAGE = 7;
		public static final int PROMPT_MESSAGE = 8;
	}
	
	public interface StartActivityRequestCode {
		public static final int REQUEST_VEHICLE_INFO= 0;
		public static final int REQUEST_SELECT_PICTURE = 1;
        public static final int REQUEST_TACK_PHOTO = 2;
	}

	public static final int MAX_SEND_PICTURE_NUM = 8;

	/**
	 * Matches the nine row types in WXChatListItemType, numbered 0 through 8, so each one counts
	 * as a distinct view type.
	 */
	public static final int WX_CHAT_LIST_ITEM_TYPE_COUNT = 9;
	
	public static final int WX_CHAT_PAGE_NUMBER = 10;

	public interface StartGmacsChatActivityRequestCode {
		public static final int REQUEST_CAMERA_CODE = 3021;
		public static final int REQUEST_GALLERY_CODE = 301;
		public static final int REQUEST_TAKE_PHOTO_CODE = 302;
		public static final int REQUEST_LOCATION_CODE = 303;
		public static final int REQUEST_VEHICLE_INFO_CODE = 304;
	}

}
