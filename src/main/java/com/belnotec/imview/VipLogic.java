/*
 * Asks the server for VIP recommendation figures through the connection inherited from BaseLogic,
 * under the "vip" command group. getRecommondCount sends an empty CGetRecommendCountReq with a new
 * sequence number and a repeat count of 1, then turns the reply into a GetRecommendResponse.
 */
package com.belnotec.imview;

import com.belnotec.bean.vip.GetRecommendResponse;
import com.belnotec.imcontrol.IControlCallbackLinstener;
import com.belnotec.imsocket.CSHeader;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Vip;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public class VipLogic extends BaseLogic {
	
	/**
	 * 获取会员推荐数量相关参数
	 * @param listener 接口回调对象
	 */
	public void getRecommondCount (final IMLogicCallbackListener listener) {
		int seq = GenerateSeq.getSeq();
        int repeatCount = 1;
		// 上行body
        Vip.CGetRecommendCountReq.Builder req = Vip.CGetRecommendCountReq.newBuilder();
        Vip.CGetRecommendCountReq getRecommendCountReq = req.build();
        //添加包头
        ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(getRecommendCountReq.toByteString(), "vip", "get_recommend_count", seq);
        // A missing response or header reports only the error code; otherwise the body is parsed.
        mControl.sendCommon(cProtocolClientReq, seq, repeatCount, new IControlCallbackLinstener() {

			public void responseCallback(int responseCode, int seq,
					CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				
				if (null != resp && null != csHeader) {
					// 获取包体数据
					ByteString content = resp.getProtocolContent();
					try {
						// Both the recommend count and the remind count come from this single
						// reply, together with the response code.
						Vip.CGetRecommendCountResp getRecommendCountResp = Vip.CGetRecommendCountResp.parseFrom(content);
						GetRecommendResponse getRecommendResponse = new GetRecommendResponse();
						getRecommendResponse.setResponseCode(responseCode);
						getRecommendResponse.setRecommendCount(getRecommendCountResp.getRecommendCount());
						getRecommendResponse.setRemindCount(getRecommendCountResp.getRemindCount());
						// 向IM应用层出具成功回调
						listener.responseCallback(getRecommendResponse);
					} catch (InvalidProtocolBufferException e) {
						// 解析成javaBean失败，向上层回调失败
						listener.responseCallback(null);
						// The null callback is made inside the catch, so a parse failure never
						// also produces a success callback.
						e.printStackTrace();
					}

				}else {
                    // 接口调用失败返回，状态码
					listener.responseErrorCodeCallback(responseCode);
				}
				
			}
        	
        });
	}

}
