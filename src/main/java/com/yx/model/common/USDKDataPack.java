/*
 * Base for outgoing packets, made of a BSON header and a body string that subclasses supply.
 * CreateDataPack builds the concrete packet for a type/op pair and stamps the header with a
 * wrapping sequence number, type and op. getBody encrypts the subclass body using the header's
 * "enc" value. copyHeadData seeds a reply header from a received one by swapping the sender and
 * receiver fields.
 */
package com.yx.model.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yx.common.USDKGlobalDfineParam;
import com.yx.common.encry.USDKKeyEntryManage;
import com.yx.model.login.USDKLoginPacket;

import org.bson.BSONObject;
import org.bson.BasicBSONObject;

public abstract class USDKDataPack {

	/**
	 * 是否是执行命令的数据包
	 */
	public boolean isCallData = false;
	
	/**
	 * 数据头
	 */
	public USDKHeadDataPacket mHeadDataPacket;
	
	protected USDKDataPack(){
		// The header's person object is created empty here, so subclasses and callers can add to
		// it without a null check.
		mHeadDataPacket = new USDKHeadDataPacket();
		mHeadDataPacket.person = new BasicBSONObject();
	}
	
	/**
	 * 创建数据包 
	 * @param mType 主业务类型
	 * @param timeVer 子业务类型
	 * @param ac
	 * @return
	 */
	public static USDKDataPack CreateDataPack(Context context, int mType, int timeVer, String ac){
		USDKDataPack mDataPack = null;
		// Only type 0 with op 1 builds a packet, a USDKLoginPacket; every other pair returns null
		// with no header stamped.
		switch (mType) {
		case 0:	//登陆
			switch (timeVer) {
			case 1:		//登陆
				Log.e("create--login--data--pack", "create--login--data--pack");
				mDataPack = new USDKLoginPacket(context, ac);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		if(mDataPack!=null){
			// The check comes before stamping, so stamped values run from 0 to 20000: at 20000
			// that value is used and SN becomes 20001, and the next packet resets SN and gets 0.
			if(USDKGlobalDfineParam.SN > 20000){
				USDKGlobalDfineParam.SN = 0;
			}
			mDataPack.mHeadDataPacket.putExtra("sn", USDKGlobalDfineParam.SN);
			mDataPack.mHeadDataPacket.putExtra("type", mType);
			mDataPack.mHeadDataPacket.putExtra("op", timeVer);
			USDKGlobalDfineParam.SN++;
		}
		return mDataPack;
	}
	
    /**
     * 获得数据包头部的BSON字节。
     * 
     * @return 返回数据包头部。
     */
	public byte[] getHead() {
		return mHeadDataPacket.toBsonByte();
	}

	/**
	 * 获得加密后的数据包。
	 * 
	 * @return 返回加密后的数据包，数据体为空时返回null。
	 */
	public byte[] getBody() {
		
		String mBodyString = getBodyString();
		if(TextUtils.isEmpty(mBodyString)){
			return null;
		}
		// The cipher is chosen by the header's "enc" value, which USDKLoginPacket sets to 1 in its
		// constructor.
		byte[] body = USDKKeyEntryManage.getEncryBody(mHeadDataPacket.getIntExtra("enc"),mBodyString);
		return body;
	}
	
	public int getHeadLength() {
		return getHead() == null ? 0 : getHead().length;
	}

	/**
	 * 获得加密数据包大小。
	 * 
	 * @return 以字节为单位返回数据包大小。
	 */
	public int getBodyLength() {
		// getBody runs twice here, so the body string is rebuilt and encrypted again on each call.
		return getBody() == null ? 0 : getBody().length;
	}
	
	/**
	 * 抄写部分数据包头。
	 * 
	 * <p>复制除<b>time</b>、<b>type</b>、<b>op</b>外的头字段，并交换<b>fuid</b>/<b>tuid</b>与<b>fpv</b>/<b>tpv</b>。</p>
	 * 
	 * @param oldModel
	 *            原始数据包对象
	 */
	public void copyHeadData(BSONObject oldModel) {
		if (oldModel == null) {
			return;
		}
		
		for (String key : oldModel.keySet()) {
			// Keys match regardless of case, but swapped fields are written under lowercase names,
			// while other keys keep their original spelling; time, type and op are dropped.
			if(key.equalsIgnoreCase("tuid") || key.equalsIgnoreCase("fuid")
					|| key.equalsIgnoreCase("time") || key.equalsIgnoreCase("type")
					|| key.equalsIgnoreCase("op") || key.equalsIgnoreCase("fpv")
					|| key.equalsIgnoreCase("tpv")
					) {
				if(key.equalsIgnoreCase("fuid")){
					mHeadDataPacket.putExtra("tuid", oldModel.get(key));
				}else if(key.equalsIgnoreCase("tuid")){
					mHeadDataPacket.putExtra("fuid", oldModel.get(key));
				}else if(key.equalsIgnoreCase("fpv")){
					mHeadDataPacket.putExtra("tpv", oldModel.get(key));
				}else if(key.equalsIgnoreCase("tpv")){
					mHeadDataPacket.putExtra("fpv", oldModel.get(key));
				}
			} else {
				mHeadDataPacket.putExtra(key, oldModel.get(key));
			}
		}
	}
	
	/**
	 * 获取数据体字符串。
	 * 
	 * @return 返回数据体字符串。
	 */
	public abstract String getBodyString();

}
