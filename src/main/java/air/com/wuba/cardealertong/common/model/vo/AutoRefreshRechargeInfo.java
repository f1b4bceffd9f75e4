/*
 * Holds auto-refresh purchase details as strings, plus the price parsed to a float, and carries
 * them between Android components as a Parcelable. writeToParcel and createFromParcel must use the
 * same order: days, recharge string, price, daily count. The status and the parsed price are not
 * written, so the status comes back null and the price value is rebuilt by setPrice.
 */
package air.com.wuba.cardealertong.common.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoRefreshRechargeInfo implements Parcelable {
	private String mAutoRefreshStatus;
	/**
	 * 每天刷新次数
	 */
	private String mDayRefreshCount;
	/**
	 * 自动刷新天数
	 */
	private String mDays;
	/**
	 * 自动刷新价格
	 */
	private String mPrice;
	/**
	 * 自动刷新价格
	 */
	private float mPriceValue;
	/**
	 * 充值的人民币
	 */
	private String mRechargeString;

	public void setAutoRefreshStatus(String autoRefreshStatus) {
		mAutoRefreshStatus = autoRefreshStatus;
	}

	public String getAutoRefreshStatus() {
		return mAutoRefreshStatus;
	}

	public void setDayRefreshCount(String dayRefreshCount) {
		mDayRefreshCount = dayRefreshCount;
	}

	public String getmDayRefreshCount() {
		return mDayRefreshCount;

	}

	public void setDays(String days) {
		mDays = days;
	}

	public String getDays() {
		return mDays;
	}

	/**
	 * Also parses the price, so price must be a numeric string such as "12.5", giving 12.5f; null
	 * or non-numeric text throws from Float.parseFloat.
	 */
	public void setPrice(String price) {
		mPrice = price;
		setPriceValue();
	}

	public String getPrice() {
		return mPrice;
	}

	public void setValueString(String valueString) {
		mRechargeString = valueString;
	}

	public String getValueString() {
		return mRechargeString;
	}

	/**
	 * Recomputes mPriceValue from mPrice; calling it after changing mPrice keeps the two in step.
	 */
	public void setPriceValue() {
		mPriceValue = Float.parseFloat(mPrice);
	}

	public float getmPriceValue() {
		return mPriceValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mDays);
		dest.writeString(mRechargeString);
		dest.writeString(mPrice);
		dest.writeString(mDayRefreshCount);

	}

	public static final Parcelable.Creator<AutoRefreshRechargeInfo> CREATOR = new Creator<AutoRefreshRechargeInfo>() {

		@Override
		public AutoRefreshRechargeInfo createFromParcel(Parcel source) {
			AutoRefreshRechargeInfo info = new AutoRefreshRechargeInfo();
			info.setDays(source.readString());
			info.setValueString(source.readString());
			info.setPrice(source.readString());
			info.setDayRefreshCount(source.readString());

			return info;
		}

		@Override
		public AutoRefreshRechargeInfo[] newArray(int size) {

			return new AutoRefreshRechargeInfo[size];
		}

	};
}
