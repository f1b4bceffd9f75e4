/*
 * Builds the base address for misc endpoints as Config.BASE_URL followed by "/misc/".
 */
package air.com.wuba.cardealertong.common.push;

import air.com.wuba.cardealertong.common.model.config.Config;

public class PushConfig {
	public  static final String BASE_URL = Config.BASE_URL + "/misc/";
}
