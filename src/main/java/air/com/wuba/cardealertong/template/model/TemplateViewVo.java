/*
 * Mutable tree node pairing an Android View with its name, ordered property map, child nodes and
 * parent link; viewId defaults to "-1".
 */
package air.com.wuba.cardealertong.template.model;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TemplateViewVo {
	public TemplateViewVo() {
		properityMap = new LinkedHashMap<String, String>();
		childViews = new ArrayList<TemplateViewVo>();
		viewId = "-1";
	}

	public View view;
	public String name;
	public LinkedHashMap<String, String> properityMap;
	public ArrayList<TemplateViewVo> childViews;
	public TemplateViewVo parent;

	public String viewId;

}
