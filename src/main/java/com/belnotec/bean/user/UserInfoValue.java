/*
 * Holds one user attribute as an integer field id with its current and previous string values. It
 * is Serializable and appears as an element of the field results in UserQueryResults.
 */
package com.belnotec.bean.user;

import java.io.Serializable;

/**
 * 获取普通用户属性数据信息的实体类
 * 
 */
public class UserInfoValue implements Serializable{

	private static final long serialVersionUID = -4097186463821090811L;

	private int mField;

	private String mInfoValue;

	private String mOldInfoValue;

	/**
	 * The no-argument constructor leaves the field id at 0 and both strings null, so setters can
	 * fill them later.
	 */
	public UserInfoValue() {

	}

	public UserInfoValue(int field, String infoValue, String oldInfoValue) {
		this.mField = field;
		this.mInfoValue = infoValue;
		this.mOldInfoValue = oldInfoValue;
	}

	public int getField() {
		return mField;
	}

	public void setField(int field) {
		this.mField = field;
	}

	public String getInfoValue() {
		return mInfoValue;
	}

	public void setInfoValue(String infoValue) {
		this.mInfoValue = infoValue;
	}

	public String getOldInfoValue() {
		return mOldInfoValue;
	}

	public void setOldInfoValue(String oldInfoValue) {
		this.mOldInfoValue = oldInfoValue;
	}

}
