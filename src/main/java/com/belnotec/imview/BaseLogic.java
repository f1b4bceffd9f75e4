/*
 * Base for the request classes: each instance takes the control manager singleton and its own
 * simple class name as log tag. getProtocolClientReq wraps a serialized payload in the shared
 * envelope with command, subcommand, version, seq and the static uid.
 */
package com.belnotec.imview;

import com.belnotec.imcontrol.IMControlManager;
import com.belnotec.protocol.ImBase;
import com.google.protobuf.ByteString;

public class BaseLogic {

	protected IMControlManager mControl;
	protected final String mTag;
	/**
	 * Static, so it is shared by every subclass; IMLogicManager.setUid writes it, and it stays 0
	 * until then.
	 */
	public static long uid = 0;
	public static final String VERSION = "1.0.0";
	
	public BaseLogic(){
		mControl = IMControlManager.getInstance();
		mTag = getClass().getSimpleName();
	}

	protected String getTag() {
		return mTag;
	}
	
	protected ImBase.CProtocolClientReq getProtocolClientReq(ByteString pContent, String pCmd, String pSubcmd, int pSeq){
		ImBase.CProtocolClientReq.Builder ccReq = ImBase.CProtocolClientReq.newBuilder();
		//设置接口命名
		ccReq.setCmd(pCmd);
		ccReq.setSubCmd(pSubcmd);
		//设置版本号
		ccReq.setVersion(VERSION);
		//设置用户ID
		ccReq.setUid(uid);
		//设置序列号
		ccReq.setSeq(pSeq);
		//设置来源类型
		ccReq.setSourceType(ImBase.EConstSourceTypes.CLIENT_TYPE_MOBILE_VALUE);
		//设置protobuf内容数据
		ccReq.setProtocolContent(pContent);
		//设置来源描述
		ccReq.setSourceDetail("");
		
		return ccReq.build();
	}
}
