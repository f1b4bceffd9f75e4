/*
 * Collects auto-refresh pricing from a server reply: price strings, a success flag, an error code,
 * and a list of per-period price entries. The list is either built one entry at a time or replaced
 * whole.
 */
package air.com.wuba.cardealertong.common.model.vo;

import java.util.ArrayList;

public class RefreshRechargeInfo {
	/**
	 * 自动刷新年的费用信息
	 */
	private String mRefreshPrice;
	private String mUnitPrice;
	private String mRefreshCountOneDayStr;
	private int    mErrcode;
	/**
	 * Starts false and changes only through setInfoStatus.
	 */
	private boolean mGetInfoStatus = false;
	private ArrayList<AutoRefreshRechargeInfo> mAutoRefreshRechargeInfoList;
	
	public void setRefreshCountOneDay(String countstr){
		mRefreshCountOneDayStr = countstr;
	}
	
	public String getRefreshCountOneDay(){
		return mRefreshCountOneDayStr;
	}
	
	public void setUnitPrice(String v){
		mUnitPrice = v;
	}
	
	public String getUnitPrice(){
		return mUnitPrice;
	}
	
	
	/**
	 * 自动刷新年的费用设置信息
	 * @param value 费用数值
	 */
	public void setRefreshPrice(String value){
		mRefreshPrice = value;
	}

	/**
	 * 获取自动刷新的费用信息
	 * @return 自动刷新的费用信息
	 */
	public String getRefreshPrice(){
		return mRefreshPrice;
	}
	
	/**
     * 设置自动刷新费用接口的返回状态
     */
	public void setInfoStatus(String status){
		// The status must be non-null. Only the exact, case-sensitive string success sets the flag
		// true, and any other value sets it false.
		if(status.equals("success")){
			mGetInfoStatus = true;
		}else{
			mGetInfoStatus = false;
		}
	}
	
	/**
     * 获取自动刷新费用接口返回状态
     */
	public boolean getInfoStatus(){
		return mGetInfoStatus;
	}
	
	/**
     * 设置错误码
     */
	public void setErrCode(int errcode){
		mErrcode = errcode;
	}
	
	/**
     * 获取错误码
     */
	public int getErrCode(){
		return mErrcode;
	}
	
	/**
     * 自动刷新的第几个月的费用
     */
	public void addRefreshRechargeInfo(AutoRefreshRechargeInfo arri){
		// The list is created on the first add, so getAutoRefreshRechargeInfoList returns null if
		// neither add nor set has run.
		if(mAutoRefreshRechargeInfoList == null){
			mAutoRefreshRechargeInfoList = new ArrayList<AutoRefreshRechargeInfo>();
		}
		mAutoRefreshRechargeInfoList.add(arri);
	}
	
	/**
     * 自动刷新的费用数组
     */
	public void setRefreshRechargeInfoList(ArrayList<AutoRefreshRechargeInfo> arrilist){
		// Stores the caller's list object itself, so later adds go into that same list.
		mAutoRefreshRechargeInfoList = arrilist;
	}
	
	/**
     * 自动刷新的费用数组
     */
	public ArrayList<AutoRefreshRechargeInfo> getAutoRefreshRechargeInfoList(){
		return mAutoRefreshRechargeInfoList;
	}
}
