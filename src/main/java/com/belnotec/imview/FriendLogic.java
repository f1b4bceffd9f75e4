/*
 * Sends the friend/black request to block users. Each FriendBlackInfo becomes a BlackUnit with its
 * block value and uid, and all units go into one request sent with a single attempt. The listener
 * gets the response code, or an error code when the reply is missing.
 */
package com.belnotec.imview;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.user.FriendBlackInfo;
import com.belnotec.imcontrol.IControlCallbackLinstener;
import com.belnotec.imsocket.CSHeader;
import com.belnotec.protocol.Friend;
import com.belnotec.protocol.ImBase;

import java.util.ArrayList;
import java.util.List;

public class FriendLogic extends BaseLogic {

	public void setBlack(List<FriendBlackInfo> pBlankInfos, final IMLogicCallbackListener listener) {
		List<Friend.BlackUnit> blockList = new ArrayList<>();
		// An empty list still sends a request, just with no entries.
		for (FriendBlackInfo blackInfo : pBlankInfos) {
			Friend.BlackUnit.Builder blackUnitBuilder = Friend.BlackUnit.newBuilder();
			int blockValue = blackInfo.getBlockValue();
			blackUnitBuilder.setBlockValue(blockValue);
			// This local shadows the inherited static uid only inside the loop; the envelope still
			// carries BaseLogic.uid.
			long uid = blackInfo.getUid();
			blackUnitBuilder.setUid(uid);
			blockList.add(blackUnitBuilder.build());
		}
		int seq = GenerateSeq.getSeq();
		// One attempt, where MessageLogic's message sends allow three.
		int sendCount = 1;

		Friend.CFriendblackReq.Builder setBlackReqBuilder = Friend.CFriendblackReq.newBuilder();
		setBlackReqBuilder.addAllBlackInfos(blockList );
		Friend.CFriendblackReq setBlackReq = setBlackReqBuilder.build();
		
		ImBase.CProtocolClientReq cReq = getProtocolClientReq(setBlackReq.toByteString(), "friend", "black", seq);
		
		mControl.sendCommon(cReq, seq, sendCount, new IControlCallbackLinstener() {
			
			@Override
			public void responseCallback(int responseCode, int seq,
					CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				// Success needs both header and response; the payload is not parsed, only the
				// response code is passed on. The listener is called on both branches, so it must
				// be non-null.
				if(resp!=null&&csHeader!=null){
					BaseCallbackEntity baseEntity = new BaseCallbackEntity();
					baseEntity.setResponseCode(responseCode);
					listener.responseCallback(baseEntity);
				}else{
					listener.responseErrorCodeCallback(responseCode);
				}
				
			}
		});
	}

}
