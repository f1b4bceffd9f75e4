/*
 * Holds a contact's uid, account, nickname and two status codes, and derives from them a display
 * name and an online flag.
 */
package air.com.wuba.cardealertong.common.model.bean.user;

import air.com.wuba.cardealertong.common.utils.StringUtils;

public class FriendInfo {
	private long mUid;
	private String mAccount;
	private String mNickName;
	private int mStatus;
	private int mMobileStatus;

	/**
	 * 获取显示名称
	 */
	public String getShowName() {
		// Falls back to the account whenever StringUtils.isNullOrEmpty reports the nickname as
		// missing.
		return !StringUtils.isNullOrEmpty(mNickName) ? mNickName : mAccount;
	}

	/**
	 * 用户是否在线
	 */
	public boolean getIsOnline() {
		boolean isOnline = true;
		// Only a status of 4 or 5 consults the mobile status. Status 4 with mobile status 2 is
		// online, status 4 with mobile status 5 is offline, and any other status is online.
		if (mStatus > 3 && mStatus <= 5) {
			isOnline = mMobileStatus <= 3;
		}
		return isOnline;
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String account) {
		this.mAccount = account;
	}

	public String getNickName() {
		return mNickName;
	}

	public void setNickName(String nickname) {
		this.mNickName = nickname;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public int getMobileStatus() {
		return mMobileStatus;
	}

	public void setMobileStatus(int mobileStatus) {
		this.mMobileStatus = mobileStatus;
	}
}
