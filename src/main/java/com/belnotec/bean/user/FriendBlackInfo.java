/*
 * Pairs a user id with an integer block value; the constructor sets both, and the setters can
 * change them later.
 */
package com.belnotec.bean.user;

public class FriendBlackInfo {
	
	private long uid;
	private int blockValue;
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public int getBlockValue() {
		return blockValue;
	}
	public void setBlockValue(int blockValue) {
		this.blockValue = blockValue;
	}
	public FriendBlackInfo(long uid, int blockValue) {
		this.uid = uid;
		this.blockValue = blockValue;
	}
	
	

}
