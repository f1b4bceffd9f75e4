/*
 * Holds one contact together with a snapshot of the latest message exchanged with it, in public
 * mutable fields that the constructor fills all at once.
 */
package com.belnotec.bean.user;

public class ContactInfo {
	
	//联系人的UID
    public long mUid;
    
    //关系状态
    public int mStauts;
    
    //联系的帐号
    public String mAccount;
    
    //联系人昵称
    public String mNickName;
    
    //最新消息的UID
    public long mFromUid;
    
    //最新最消息的时间
    public long mMsgTimestamp;
    
    //最新消息的id
    public long mMsgId;
    
    //最新消息的内容
    public String mMsgContent;

	/**
	 * Each argument is assigned to its matching field in declaration order, and nothing is
	 * validated, so a null account, nickname or message content stays null.
	 */
	public ContactInfo(long uid, int stauts, String account, String nickName,
			long fromUid, long msgTimestamp, long msgId, String msgContent) {
		this.mUid = uid;
		this.mStauts = stauts;
		this.mAccount = account;
		this.mNickName = nickName;
		this.mFromUid = fromUid;
		this.mMsgTimestamp = msgTimestamp;
		this.mMsgId = msgId;
		this.mMsgContent = msgContent;
	}
	
}
