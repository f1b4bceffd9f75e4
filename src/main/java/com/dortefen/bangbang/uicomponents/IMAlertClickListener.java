/*
 * Adapts IMAlert button clicks to an overridable alertClick callback that receives a stored data
 * object. Clicks are forwarded only while isPositive is true, so IMAlert.initializeAlert can use a
 * clone with the flag cleared as a do-nothing negative listener.
 */
package com.dortefen.bangbang.uicomponents;

import android.view.View;

public class IMAlertClickListener implements IMAlert.IOnClickListener, Cloneable {
	private  boolean isPositive = false;
	private  Object data;

	public  void setPositive(boolean isPositive) {
		this.isPositive = isPositive;
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public void onClick(View v, int which) {
		if (!isPositive) {
			return;
		}
		alertClick(v, which, data);
	}

	public IMAlertClickListener(boolean isPositive, Object data) {
		super();
		this.isPositive = isPositive;
		this.data = data;
	}

	protected void alertClick(View v, int which, Object data) {
	}

	/**
	 * 克隆目标对象的方法
	 */
	public Object clone() {
		Object o = null;
		try {
			// A shallow copy: the clone refers to the same data object, and null is returned if
			// cloning fails.
			o = (IMAlertClickListener) super.clone();// Object 中的clone()识别出你要复制的是哪一个对象。
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return o;
	}

}
