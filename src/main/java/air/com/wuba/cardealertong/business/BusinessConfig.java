/*
 * Holds the description-text endpoint URL, built by appending a path to Config.BASE_URL.
 */
package air.com.wuba.cardealertong.business;

import air.com.wuba.cardealertong.common.model.config.Config;

public class BusinessConfig {
	/**
	 * 获取某种业务类型的描述文本接口.
	 */
	public static final String GET_BUSINESS_DESCRIPTION_TXT = Config.BASE_URL + "/business/detailtext";
}
