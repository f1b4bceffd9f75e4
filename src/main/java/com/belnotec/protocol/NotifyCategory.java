/*
 * Holds string constants that name eight categories (the C_ fields) and, in one nested class per
 * category, the action names used within it. All are compile-time constants, so Java copies their
 * values into the code that uses them, and callers must be recompiled after a value changes. Some
 * values repeat across groups, such as "send" and "notify" in both MessageType and FileType, so a
 * string alone does not show which group it came from.
 */
package com.belnotec.protocol;

public class NotifyCategory
{
	public static final String C_FRIEND = "friend";

	public static final String C_MSG = "msg";

	public static final String C_USER = "user";

	public static final String C_FILE = "file";
	
	public static final String C_VIP= "vip";
	
	public static final String C_WEB = "web";
	
	public static final String C_STATIS = "statis";
	
	public static final String C_SIGN = "sign";

	/**
	 * These are non-static inner classes, but only their static constants are read, so no
	 * NotifyCategory instance is needed.
	 */
	public class WebType
	{
		public static final String REMIND = "remind";
		
		public static final String REMIND_NOTIFY = "remind_notify";
	}
	
	public class StatisType
	{
		public static final String BANGBANG = "bangbang";
	}
	
	public class SignType
	{
		/**
		 * The values keep the spelling "vilage", so any matching must use these exact strings.
		 */
		public static final String GET_LAST_VILAGE = "get_last_vilage";
		
		public static final String GET_NEAR_VILAGE = "get_near_vilage";

		public static final String GET_HISTORY = "get_history";

		public static final String SIGN_IN = "sign_in";

		public static final String GET_VILAGE_RANK = "get_vilage_rank";
		
		public static final String GET_STATE = "get_state";
	}

	public class VipType
	{
		public static final String GET_RECOMMEND_COUNT = "get_recommend_count";
	}
	
	public class FriendType
	{
		// 获取黑名单列表
		public static final String FRIEND_BLANK = "black";
	}

	public class UserType
	{
		public static final String LOGIN = "login";

		public static final String QUERY = "query";
		
		public static final String KICKOUT = "kickout";

		public static final String SET_INFO = "set_info";

		public static final String GET_BROKER = "get_broker";

		// 设置邦邦经纪人
		public static final String SET_BROKER = "set_broker";
		
		// 获得用户的状态
		public static final String GET_USER_STATE = "get_userstate";
		
		public static final String LAST_CONTACTS = "last_contacts";
	}

	public class MessageType
	{
		
		/**
		 * Values use lowercase words joined by underscores, and each must be matched exactly.
		 */
		public static final String GET_ONLINE_MSG_NEW = "get_online_msg_new";
		
		public static final String GET_OFFLINE_MSG = "get_offline_msg";

		public static final String SEND = "send";

		public static final String SEND_TMP = "send_tmp";

		public static final String NOTIFY = "notify";
		
		public static final String CM_NOTIFY = "cm_notify";

		public static final String ACK = "ack";

		public static final String ACK_TMP = "ack_tmp";

		public static final String ACK_TMP_NOTIFY = "ack_tmp_notify";

		public static final String TMP_NOTIFY = "tmp_notify";

		public static final String ACK_NOTIFY = "ack_notify";

		public static final String PUSH_NOTIFY = "push_notify";

	}

	public class FileType
	{

		/**
		 * Same value as MessageType.SEND, so only the category tells the two apart.
		 */
		public static final String SEND = "send";

		public static final String NOTIFY = "notify";

	}

}
