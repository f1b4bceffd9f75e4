/*
 * Serializable record for an info entry's modify permission, prompt text, city and two parameter
 * maps keyed by string. The constructor fills defaults, so a fresh instance has no null fields.
 */
package air.com.wuba.cardealertong.template.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TemplateModifyInfo implements Serializable {

	public TemplateModifyInfo() {
		super();
		this.infoId = "";
		// -1 matches none of the three constants below, so a fresh instance is in none of the
		// modify states until canMod is set.
		this.canMod = -1;
		this.desc = "";
		cityId = "1";
		unitPara = new HashMap<String, UnitPara>();
		commpara = new HashMap<String, Commpara>();
	}

	public static final int CAN_MODIFY = 0;
	public static final int CANNOT_MODIFY = 1;
	public static final int CAN_MODIFY_AFTER_ALERT = 2;

	private static final long serialVersionUID = 4689123351380636341L;

	// 信息ID
	public String infoId;
	// 是否可以修改, 0为可以, 1为不可以, 2为警告后可以
	public int canMod;
	// 提示信息
	public String desc;
	// 城市ID
	public String cityId;

	// 主体参数
	public Map<String, UnitPara> unitPara;

	// 非主体参数
	public Map<String, Commpara> commpara;

}
