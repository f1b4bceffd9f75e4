/*
 * Pairs a display text with a highlight flag and a selection flag. Both constructors start
 * unselected, and the one-argument form also starts unhighlighted.
 */
package com.solrino.buyerphone.bean;

public class SelectedBean {
	private String text;
	private boolean isHighLight;
	private boolean isSelected;
	public SelectedBean(String text)
	{
		this.text = text;
		this.isHighLight = false;
		this.isSelected = false;
	}

	/**
	 * Only the highlight state can be chosen at construction; selection always starts false and
	 * changes only through setSelected.
	 */
	public SelectedBean(String text,boolean isHighLight)
	{
		this.text = text;
		this.isHighLight = isHighLight;
		this.isSelected = false;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isHighLight() {
		return isHighLight;
	}

	public void setHighLight(boolean isHighLight) {
		this.isHighLight = isHighLight;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
