/*
 * Filter node serialized with fastjson. Each node holds an id, text, value, unit, events and an
 * optional list of child nodes, so nodes form a tree. The fields selected, limitNumber and
 * selectedValue carry serialize = false and are left out of fastjson output. clone copies the tree
 * recursively, so changing a copied child's fields leaves the source tree untouched.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarFilterBean implements Serializable,Cloneable {

	public static final String CHE_LEI_XING = "2539";

	public static final String CHE_JIA_GE = "5864";

	public static final String QJ_LEI_XING = "hottype";
	public static final String QJ_JIA_GE = "minpriceqj";
	public static final String QJ_YAN_SE = "cheshenyanse";
	public static final String QJ_LI_CHENG = "rundistanceqj";
	public static final String QJ_CHE_LING = "chelingqj";

	public static final String CHE_CHE_XI = "5867";//车系

	public static final String CHE_PIN_PAI = "5866";//车品牌

	private String extValue;
	private String id;
	private String listName;
	@JSONField(serialize = false)
	private boolean selected = false;
	private boolean parent;
	private String text;
	private String value;
	private List<CarFilterBean> subFilter;
	@JSONField(serialize = false)
	private int limitNumber = 6;
	@JSONField(serialize = false)
	private String selectedValue;//每个自选条件实体选中的选择项
	private FilterEventBean[] events;
	private String unit;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getExtValue() {
		return extValue;
	}

	public void setExtValue(String extValue) {
		this.extValue = extValue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public boolean isParent() {
		return parent;
	}

	public void setParent(boolean parent) {
		this.parent = parent;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<CarFilterBean> getSubFilter() {
		return subFilter;
	}

	public void setSubFilter(List<CarFilterBean> subFilter) {
		this.subFilter = subFilter;
	}

	public int getLimitNumber() {
		return limitNumber;
	}

	public void setLimitNumber(int limitNumber) {
		this.limitNumber = limitNumber;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public FilterEventBean[] getEvents() {
		return events;
	}

	public void setEvents(FilterEventBean[] events) {
		this.events = events;
	}

	@Override
	public CarFilterBean clone() {
		CarFilterBean o = null;
		try {

			// The class implements Cloneable, so super.clone succeeds here. It copies fields
			// shallowly, which is why subFilter and events are replaced below.
			o = (CarFilterBean) super.clone();

			List<CarFilterBean> listBean = new ArrayList<>();
			// A null subFilter becomes an empty list in the copy, not null, and each child is
			// cloned recursively.
			if(null!=subFilter) {
				for (CarFilterBean bean : subFilter) {
					listBean.add(bean.clone());
				}
			}
			o.subFilter = listBean;
			if(null!=events) {
				// Cloning the array gives a new array holding the same FilterEventBean objects, so
				// the events themselves stay shared.
				o.events = events.clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Null only if CloneNotSupportedException was caught.
		return o;
	}
}
