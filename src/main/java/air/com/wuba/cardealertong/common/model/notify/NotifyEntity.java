/*
 * Carrier passed from the parsers to receivers. The category holds the cmd, the type holds the
 * sub-command, and the object holds the parsed payload, whose class depends on that pair.
 * Receivers cast the object accordingly.
 */
package air.com.wuba.cardealertong.common.model.notify;

import java.io.Serializable;

/**
 * Notify 接收方实体类，包含两个主分类字段和一个data字段
 *
 */
public class NotifyEntity implements Serializable {
	/**
	 * Fixed serialization id, so serialized entities stay readable while the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 6370207002143594020L;
	public final static int NAME_EXIST = 1;
	public final static int NAME_UNEXIST = 0;
	private String mNotifyCategory;
	private String mNotifyType;
	private Object mObject;
	/**
	 * Meant to hold NAME_EXIST or NAME_UNEXIST. The shown parsers never set it, so it stays at the
	 * int default of 0, which equals NAME_UNEXIST.
	 */
	private int mIsNameExist;

	public NotifyEntity() {
	}

	public NotifyEntity(String notifyCategory, String notifyType, Object object) {
		mNotifyCategory = notifyCategory;
		mNotifyType = notifyType;
		mObject = object;
	}

	public String getNotifyCategory() {
		return mNotifyCategory;
	}

	public void setNotifyCategory(String notifyCategory) {
		mNotifyCategory = notifyCategory;
	}

	public String getNotifyType() {
		return mNotifyType;
	}

	public void setNotifyType(String notifyType) {
		mNotifyType = notifyType;
	}

	public Object getObject() {
		return mObject;
	}

	public void setObject(Object object) {
		mObject = object;
	}

	public int getmIsNameExist() {
		return mIsNameExist;
	}

	public void setmIsNameExist(int mIsNameExist) {
		this.mIsNameExist = mIsNameExist;
	}
}
