/*
 * Holds the answer for one queried uid: its id, a list of UserInfoValue attribute results and an
 * int timestamp. It is Serializable, and so are its list elements, since UserInfoValue implements
 * that interface.
 */
package com.belnotec.bean.user;

import java.io.Serializable;
import java.util.List;

public class UserQueryResults implements Serializable{
	
	private long mUid;

    private List<UserInfoValue> mFieldResults;

    private int mUidTimestamp;
    
    /**
     * Leaves the uid and timestamp at 0 and the result list null, for filling through setters.
     */
    public UserQueryResults() {
		
	}
    
    public UserQueryResults(long uid, List<UserInfoValue> fieldResults, 
    		int uidTimestamp) {
    	this.mUid = uid;
    	this.mFieldResults = fieldResults;
    	this.mUidTimestamp = uidTimestamp;
    }

	
	public long getUid(){
		return mUid;
	}
	
	public void setUid(long uid) {
		this.mUid = uid;
	}
	
	public List<UserInfoValue> getFieldResults() {
		return mFieldResults;
	}
	
	public void setFieldResults(List<UserInfoValue> fieldResults) {
		this.mFieldResults = fieldResults;
	}
	
	public int getUidTimestamp() {
		return mUidTimestamp;
	}
	
	public void setUidTimestamp(int uidTimestamp) {
		this.mUidTimestamp = uidTimestamp;
	}

}
