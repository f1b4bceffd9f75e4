/*
 * Row item for the detail lists with a type, title text and a first-item flag. The single-argument
 * constructor builds a type 0 row that is not first. Parceling writes the boolean as one byte, 1
 * or 0, and reads any nonzero byte back as true.
 */
package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆
 * 主要功能：车辆详情 总检和柴铺的Bean
 */
public class ConfigItemBean implements Parcelable {
	/**
	 * type 0 normal 1:规范 2：排放
	 */
	public int type;
	//标题
	public String text;
	//是否为第一个项目
	public boolean isFirst;

	public ConfigItemBean(int type, String text, boolean isFirst) {
		this.type = type;
		this.text = text;
		this.isFirst = isFirst;
	}

	public ConfigItemBean(String text) {
		type = 0;
		this.text = text;
		isFirst = false;
	}

	protected ConfigItemBean(Parcel in) {
		type = in.readInt();
		text = in.readString();
		isFirst = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(text);
		dest.writeByte((byte) (isFirst ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ConfigItemBean> CREATOR = new Creator<ConfigItemBean>() {
		@Override
		public ConfigItemBean createFromParcel(Parcel in) {
			return new ConfigItemBean(in);
		}

		@Override
		public ConfigItemBean[] newArray(int size) {
			return new ConfigItemBean[size];
		}
	};
}
