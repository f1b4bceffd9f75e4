package air.com.wuba.cardealertong.common.share.model;

/**
 * Declaration order does not affect routing; the factories switch on names.
 */
public enum SharePlatform {
	// 微信朋友圈
	WEIXIN_ZONE,
	// 微信
	WEIXIN,
	// 新浪微博
	SINA_WEIBO, 
	// 短信
	SHORT_MESSAGE,
	// 腾讯微博
	TENCENT_WEIBO,
	// QQ空间
	Q_ZONE,
	// QQ
	QQ;


}
