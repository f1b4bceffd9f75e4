/*
 * Sends a "bangbang" query of the "statis" module, built from a type and an industry id, and hands
 * the parsed reply, a null on any parse failure, or the error code to the listener.
 */
package com.belnotec.imview;

import com.belnotec.bean.statis.StatisBangQueryRequest;
import com.belnotec.bean.statis.StatisBangQueryResponse;
import com.belnotec.imcontrol.IControlCallbackLinstener;
import com.belnotec.imsocket.CSHeader;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Statis;
import com.google.protobuf.ByteString;

/**
 * 统计相关
 */
public class StatisLogic extends BaseLogic {

	public void statisBangQueryReq(StatisBangQueryRequest statisBangQueryRequest, final IMLogicCallbackListener listener) {
		// 获取唯一流水号
		int seq = GenerateSeq.getSeq();
		int isNeedCallback = 1;

		Statis.CStatisBangQueryReq.Builder statisbuilder = Statis.CStatisBangQueryReq.newBuilder();
		statisbuilder.setType(statisBangQueryRequest.getType());
		statisbuilder.setIndustryId(statisBangQueryRequest.getIndustryId());
		Statis.CStatisBangQueryReq cStatisBangQueryReq = statisbuilder.build();

		ImBase.CProtocolClientReq req = getProtocolClientReq(cStatisBangQueryReq.toByteString(), "statis", "bangbang", seq);
		mControl.sendCommon(req, seq, isNeedCallback, new IControlCallbackLinstener() {

			@Override
			public void responseCallback(int responseCode, int seq, CSHeader headerObj, ImBase.CProtocolServerResp respObj) {
				if (respObj != null && headerObj != null) {
					StatisBangQueryResponse statisBangQueryResponse;
					try {
						ByteString bs = respObj.getProtocolContent();
						// 解析数据
						Statis.CStatisBangQueryResp cStatisBangQueryResp = Statis.CStatisBangQueryResp.parseFrom(bs);

                        // The bean is built straight from the reply's data field.
                        statisBangQueryResponse = new StatisBangQueryResponse(cStatisBangQueryResp.getData());
                        statisBangQueryResponse.setResponseCode(responseCode);

					} catch (Exception e) {
						// The stack trace is printed, and the listener receives a null
						// response.
						e.printStackTrace();
						// The return stops the success call below from running; on this path
						// statisBangQueryResponse is never assigned.
						listener.responseCallback(null);
						return;
					}
					// Called outside the try, so an exception thrown by the listener is not caught
					// here and never leads to a second call with null.
					listener.responseCallback(statisBangQueryResponse);
				} else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}

		});
	}
}
