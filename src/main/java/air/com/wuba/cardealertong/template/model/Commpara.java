/*
 * Serializable value type with two public string fields, used as the values of
 * TemplateModifyInfo's commpara map.
 */
package air.com.wuba.cardealertong.template.model;

import java.io.Serializable;

public class Commpara implements Serializable {

	private static final long serialVersionUID = 5426727933309108423L;

	public String v;
	public String n;

}
