/*
 * Shared string and int constants used as Bundle and intent keys, server result codes, list
 * states, tab indices and channel names. Several constants share the same value, so keys put into
 * one Bundle can overwrite each other and codes from different groups can compare equal.
 */
package com.solrino.buyerphone.util;

public class StringKeys {
	
	/**
	 * for 搜索栏
	 */
	public static final String KEY_ATTENTION = "attention";
	
	/**
	 * for 搜索栏
	 */
	public static final String AUCTION_NUM="auction_num";
	/**
	 * for 搜索栏
	 */
	public static final String AUCTION_TAB="auction_tab";
	/**
	 * 每次进入城市列表跟频道，作为标记，用于服务器判断
	 */
	public static final String CITY_KEY="cityId";
	public static final String CHANNEL_KEY="channelId";
	public static final String PARTNER_KEY="partnerSearch";


	/**
	 * Result codes are strings, compared with equals against the server's code text.
	 */
	public static final String RESULT_SUCCEED="0";
	public static final String RESULT_INVALID_SESSION="1012";// 服务端无此token 返回该code码

	public static final String STATE_WHERE_FROM="from_where";
	public static final String STATE_CHANNEL="from_channel";
	public static final String STATE_AFTER_CHANGE_CHANNEL="from_after_channel";
	public static final String STATE_PUSH="from_push";
	/**
	 * Values do not follow declaration order: LIST_TENDER 0, LIST_WAITING 1, LIST_ENDING 2,
	 * LIST_BIDING 3; LIST_BIDING also equals RESULT_EMPTY_DATA.
	 */
	public static final String LIST_WAITING="1";
	public static final String LIST_BIDING="3";
	public static final String LIST_ENDING="2";
	public static final String LIST_TENDER="0";
	public static final String LIST_NOT_NUMBER="未上牌";
	/**
	 * ListBundlePackageTool compares carType to LIST_NEW_CAR with equals, so the text must match
	 * exactly.
	 */
	public static final String LIST_NEW_CAR="新车";
	public static final String RESULT_BAD_REQUEST = "99";
	public static final String RESULT_EMPTY_DATA="3";
	/**
	 * UIHOME_TAB, UIAPPLYLOANRESULT_STATE and UIAPPLYLOAN_TAB all hold the key tab.
	 */
	public static final String UIHOME_TAB="tab";
	/**
	 * Tab indices 0 to 3 start at HALL, not AUCTIONLIST.
	 */
	public static final int AUCTIONLIST =1;
	public static final int HALL =0;
	public static final int WISHLIST=2;
	public static final int MINE=3;

	/**
	 * A separate 0 to 3 set that overlaps the tab indices numerically.
	 */
	public static final int ALL = 0;
	public static final int ATTENTION = 1;
	public static final int SERVERERROE = 2;
	public static final int TOKENINVALID = 3;


	/**
	 * 标志 状态栏的 颜色 渐变
	 */
	public static final String SET_STATUS_BAR_HEIGHT = "setStatusBarHeight";


	/**
	 * Channel names are full display text, inner space included; matching needs the exact string.
	 */
	public static final String CHANNEL_DBC = "商家车源 打包车专场";
	public static final String CHANNEL_XQZ = "商家车源 小圈子";
	public static final String CHANNEL_JRC = "今日场";
	public static final String CHANNEL_MRC = "明日场";
	public static final String CHANNEL_ZX = "直销";
	
	public static final int PACKAGECAR_NORMAL = 0 ;
	public static final int PACKAGECAR_ATTENTION = 1;
	public static final int PACKAGECAR_BIDDING = 2 ;
	public static final int PACKAGECAR_BOUGHT = 3 ;
	
	public static final String PACKAGECAR_DANAME = "name" ;
	

	/**
	 * 用于区分 适配器内容是否全屏   0 全屏  其他 不全屏
	 */
	public static final int FROM_NONE = 0 ;
	/**
	 * Each later FROM_ value adds one to the previous: FROM_EMISSION 2, FROM_CHECKLLLEGAL 3,
	 * FROM_ASSESSMENTBRAND 4, FROM_CHANNEL 5; inserting one shifts all after it.
	 */
	public static final int FROM_DETAIL = 1 ;
	public static final int FROM_EMISSION = FROM_DETAIL+1 ;
	public static final int FROM_CHECKLLLEGAL = FROM_EMISSION+1 ;
	public static final int FROM_ASSESSMENTBRAND = FROM_CHECKLLLEGAL + 1;
	public static final int FROM_CHANNEL = FROM_ASSESSMENTBRAND + 1;

	/**
	* 用于区分是否已经申请过合作人
	* */
	public static final String IS_PARTNER = "is_partner";

	/**
	 * 用于区分是否速卖标
	 */
	public static final String IS_QUICKBID = "is_quickbid";

	/***************UIApplyLoanResult****************/
	public static final int UIAPPLYLOANRESULT_SUCCESS=0;
	public static final int UIAPPLYLOANRESULT_UNDERREVIEW=1;
	public static final int UIAPPLYLOANRESULT_NOCREADITLINE=2;
	public static final int UIAPPLYLOANRESULT_INFORMATIONREJECTED=3;
	public static final String UIAPPLYLOANRESULT_STATE="tab";

	/******************UIAvailableQuota******************/
	public static final String UIAVAILABLE_AMOUNT="amount";

	/******************UIApply******************/
	public static final String UIAPPLY_DAYS="days";
	public static final String UIAPPLY_REASON="reason";
	public static final String UIAPPLY_TIME="time";
	/******************UIApplyLoan******************/
	public static final String UIAPPLYLOAN_TAB="tab";

	/******************UIApplySuperSale******************/
	public static final String UIAPPLYSUPERSALERESULT="RESULT";
	public static final String UIAPPLYSUPERSALEFAILDAY="day";
	public static final String UIAPPLYSUPERSALEKEY="KEY";
	/**
	 * These start at 1, unlike the 0-based groups above.
	 */
	public static final int UIAPPLYSUPERSALE_SUCCESS=1;
	public static final int UIAPPLYSUPERSALE_FAIL=2;

	/**
	 * The value ends with a space, which any lookup using it must match.
	 */
	public static final String UIAPPLYSUPERSALEElECTRONIC="ECTRONIC ";

}
