/*
 * Message operations: sending chat messages, acknowledging received ones, and fetching offline and
 * newer online messages. Each builds a Msg protobuf payload, wraps it with getProtocolClientReq
 * under a fresh seq from GenerateSeq, and passes it to the control manager with a retry count.
 * Replies to sends all come back through this object's responseCallback, which uses the two
 * seq-keyed maps to find the caller's listener and message id; the other requests use one-off
 * anonymous callbacks. A reply counts as received only when both header and response are non-null.
 */
package com.belnotec.imview;

import android.util.Log;
import android.util.SparseArray;

import com.belnotec.bean.message.GetAllOfflineMessagesRequest;
import com.belnotec.bean.message.GetAllOfflineMessagesResponed;
import com.belnotec.bean.message.MsgGetOnlineNewRequest;
import com.belnotec.bean.message.MsgGetOnlineNewResponse;
import com.belnotec.bean.message.OnlineMsgDataNew;
import com.belnotec.bean.message.SendMessageRequest;
import com.belnotec.bean.message.SendMessageResponse;
import com.belnotec.imcontrol.IControlCallbackLinstener;
import com.belnotec.imsocket.CSHeader;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Msg;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Im 消息类
 */
public class MessageLogic extends BaseLogic implements IControlCallbackLinstener {

	private IMLogicCallbackListener mAckListener;
	/**
	 * Maps a request seq to its message id so a response can be matched back to its message
	 * without keeping a separate listener for each send. Entries are removed when the reply for
	 * their seq is handled.
	 */
	private final SparseArray<Long> mSeqMap = new SparseArray<Long>(); //避免需要Hold住sendListener对象，才能让回调起作用，这里使用msgid替代
	/**
	 * Each send's listener is kept under its request seq, so a reply reaches the caller that sent
	 * it; entries are removed when the reply for their seq is handled.
	 */
	private final SparseArray<IMLogicCallbackListener> mSendListeners = new SparseArray<IMLogicCallbackListener>();

	/**
	 * 发送消息的代码实现
	 * */
	public void sendMessage(SendMessageRequest sendMessageRequest, IMLogicCallbackListener sendListener) {
		// Passing 0 lets the three-argument overload choose type 1.
		sendMessage(sendMessageRequest,sendListener, 0);
	}

	/**
	 * 释放资源
	 */
	public void recyleResouse(){
		// After this, any reply still pending reaches responseCallback with no listener and is not
		// reported.
		mSendListeners.clear();
	}
	
	/**
	 * 发送消息
	 * 
	 * @param msgType 消息类型，0按1处理
	 */
	public void sendMessage(SendMessageRequest sendMessageRequest, IMLogicCallbackListener sendListener, int msgType) {
		int seq=GenerateSeq.getSeq();
		// Both entries must exist before the request goes out, since the reply is matched by this
		// same seq.
		mSendListeners.put(seq, sendListener);
		mSeqMap.put(seq, sendMessageRequest.getMessageID());//避免需要Hold住sendListener对象，才能让回调起作用，这里使用msgid替代
		
		Msg.CMsgPBContent.Builder builder = Msg.CMsgPBContent.newBuilder();
		// The name is optional and set only when present, because generated protobuf setters
		// reject null.
		if (sendMessageRequest.mToName != null) {
			builder.setToName(sendMessageRequest.mToName);
		}
		// Only 0 is replaced; any other value, negative included, is sent unchanged.
		if(msgType==0){
			msgType = 1; //默认为1
		}
		// Time is divided by 1000 with truncation, e.g. 5500 becomes 5.
		Msg.CMsgPBContent sendMessageReq = builder
				.setMsgid(sendMessageRequest.getMessageID()) // id
				.setTime(sendMessageRequest.getTime() / 1000) // 时间
				.setMsgType(msgType)
				.setFromSourceType(ImBase.EConstSourceTypes.CLIENT_TYPE_MOBILE_VALUE) // 来源为移动端
				.setFromUid(sendMessageRequest.getFromUID()) 
				.setToUid(sendMessageRequest.getToUID())
				.setMsgData(sendMessageRequest.getMessage())
				.build();
		
		ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(sendMessageReq.toByteString(), "msg", "send_tmp", seq);
		
		// This object serves as the callback for every send, which is why results go through
		// mSeqMap and the listener kept for the seq.
		mControl.sendCommon(cProtocolClientReq, seq, 3, this); //发送最大重发次数3  
	}


	/**
	 * 发送消息回调结果
	 * */
	@Override
	public void responseCallback(int responseCode, int seq,
			CSHeader pCSHeader, ImBase.CProtocolServerResp pResp) {
		// Taking and removing the listener first means each seq is reported at most once; a later
		// reply for the same seq, or one after recyleResouse, finds no listener.
		IMLogicCallbackListener sendListener = mSendListeners.get(seq);
		mSendListeners.remove(seq);
		// On failure the response carries timestamp -1 and code -1 whatever responseCode was.
		if (pCSHeader == null || pResp == null) {// 发送失败
			SendMessageResponse sendMessageResponse = new SendMessageResponse(mSeqMap.get(seq), -1L); // -1表示失败
			mSeqMap.remove(seq);
			sendMessageResponse.setResponseCode(-1);

			if (sendListener != null) {
				sendListener.responseCallback(sendMessageResponse);
			}
		} else {
			try {
				Msg.CMsgSendResp pb = Msg.CMsgSendResp.parseFrom( pResp.getProtocolContent());
				// Here the message id is looked up and removed under the seq in the server
				// response, while the listener was taken under the callback's seq.
				SendMessageResponse sendMessageResponse = new SendMessageResponse(mSeqMap.get(pResp.getSeq()), pb .getMsgTimestamp());
				mSeqMap.remove(pResp.getSeq());
				sendMessageResponse.setResponseCode(responseCode);
				
				if (sendListener != null) {
					sendListener.responseCallback(sendMessageResponse); //里面封装了一个长整型时间
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
				mSeqMap.remove(pResp.getSeq());
				if (sendListener != null) {
					sendListener.responseErrorCodeCallback(responseCode);
				}
			}
		}
	}


	/**
	 * 消息确认
	 * 
	 * @param sendMessageAckRequest
	 * @param isTmp
	 */
	public void sendMessageAck(Msg.CMsgAckContent sendMessageAckRequest,Boolean isTmp) {
		// isTmp is unboxed here, so it must be non-null.
		int seq=GenerateSeq.getSeq();
		String subcmd = isTmp ? "ack_tmp" :"ack";
		
		ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(sendMessageAckRequest.toByteString(), "msg",subcmd , seq);
		// One attempt; the outcome is only logged and never reported to the caller.
		mControl.sendCommon(cProtocolClientReq, seq, 1, new IControlCallbackLinstener() { //发送最大重发次数1
			@Override
			public void responseCallback(int responseCode, int seq,CSHeader pCSHeader, ImBase.CProtocolServerResp pResp) {
				if (pCSHeader != null && pResp != null) {
					Log.d(mTag, "ack 成功");
				} else {
					Log.d(mTag, "ack 失败");
				}
			}
		});
	}

	/**
	 * 获取所有离线消息的实现
	 * @param listener
	 */
	public void getAllOfflineMessages(GetAllOfflineMessagesRequest getAllOfflineMessagesRequest, final IMLogicCallbackListener listener) {
		int seq=GenerateSeq.getSeq();

		Msg.CMsgGetOfflineMsgReq.Builder builderGetOfflineMsg = Msg.CMsgGetOfflineMsgReq.newBuilder();
		builderGetOfflineMsg.setCount(getAllOfflineMessagesRequest.getCount()); // 获取消息条数
		builderGetOfflineMsg.setMsgType(getAllOfflineMessagesRequest.getMsgType()); // 消息分类
		builderGetOfflineMsg.setStartId(getAllOfflineMessagesRequest.getStartID()); // 开始条目消息ID
		builderGetOfflineMsg.setStartTime(getAllOfflineMessagesRequest.getStartTime()); // 开始条目消息时间

		Msg.CMsgGetOfflineMsgReq cMsgGetOfflineMsgReq = builderGetOfflineMsg.build();
		ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(cMsgGetOfflineMsgReq.toByteString(), "msg", "get_offline_msg", seq);
		mControl.sendCommon(cProtocolClientReq, seq, 1, new IControlCallbackLinstener() {
			@Override
			public void responseCallback(int responseCode, int seq,CSHeader pCSHeader, ImBase.CProtocolServerResp pResp) {

				if (pCSHeader != null && pResp != null) {
					GetAllOfflineMessagesResponed getAllOfflineMessagesResponed;
					try {
						Msg.CMsgGetOfflineMsgResp pb = Msg.CMsgGetOfflineMsgResp.parseFrom(pResp.getProtocolContent());

						getAllOfflineMessagesResponed = new GetAllOfflineMessagesResponed();
						getAllOfflineMessagesResponed.setCount(pb.getMsgsCount());
						getAllOfflineMessagesResponed.setStartTime(pb.getLastMsgTime());
						getAllOfflineMessagesResponed.setStartID(pb.getLastMsgId());

						// The messages go to the control manager before the listener hears of
						// them; the last id and time become the start values for fetching the next
						// page.
						mControl.onReceiveOfflineMessages(pb.getMsgsList());
						
					} catch (Exception e) {
						e.printStackTrace();
						listener.responseErrorCodeCallback(responseCode);
						return;
					}
					listener.responseCallback(getAllOfflineMessagesResponed);
				}else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}
		});
	}

	/**
	 * 获取新消息列表
	 * @param msgReq 获取在线新消息请求封装类
	 * @param listener 回调监听器
	 * */
	public void getNewChatMsg(MsgGetOnlineNewRequest msgReq, final IMLogicCallbackListener listener) {
		int seq=GenerateSeq.getSeq();
		
		Msg.CMsgGetOnlineNewReq.Builder builderGetNewMsg =  Msg.CMsgGetOnlineNewReq.newBuilder();
		builderGetNewMsg.setMsgCount(msgReq.mMsgCount)
		.setToUid(msgReq.mToUid)
		.setStartTimestamp(msgReq.mStartTimestamp);
		// The id list is added only when non-null and non-empty.
		if(msgReq.mMsgTimestampMsgId != null && msgReq.mMsgTimestampMsgId.size() > 0){
			builderGetNewMsg.addAllMsgTimeMsgid(msgReq.mMsgTimestampMsgId);
		}
		
		Msg.CMsgGetOnlineNewReq cMsgGetNewMsgReq = builderGetNewMsg.build();
		ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(cMsgGetNewMsgReq.toByteString(), "msg", "get_online_msg_new", seq);
		mControl.sendCommon(cProtocolClientReq, seq, 1, new IControlCallbackLinstener() {
			@Override
			public void responseCallback(int responseCode, int seq,CSHeader pCSHeader, ImBase.CProtocolServerResp pResp) {
				if (pCSHeader != null && pResp != null) {
					MsgGetOnlineNewResponse respond;
					try {
						Msg.CMsgGetOnlineNewResp pb = Msg.CMsgGetOnlineNewResp.parseFrom(pResp.getProtocolContent());
						List<Msg.COnlineMsgDataNew> cMsgDatas = pb.getMsgDataList();
						
						respond = new MsgGetOnlineNewResponse();
						// With no entries the response keeps its default code and no chat list,
						// yet is still delivered through responseCallback.
						if(cMsgDatas != null && cMsgDatas.size() > 0){
							respond.setResponseCode(responseCode);
							
							List<OnlineMsgDataNew> msgDatas = new ArrayList<OnlineMsgDataNew>();
							for (Msg.COnlineMsgDataNew cMsg : cMsgDatas) {
								// Each server entry is copied field by field, keeping the server
								// order.
								OnlineMsgDataNew msg = new OnlineMsgDataNew(cMsg.getMsgId(), cMsg.getFromUid(), cMsg.getMsgContent(), cMsg.getTimestamp());
								msgDatas.add(msg);
							}
							respond.chatDatas = msgDatas;
						}
					} catch (Exception e) {
						e.printStackTrace();
						listener.responseErrorCodeCallback(responseCode);
						return;
					}
					listener.responseCallback(respond);
				}else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}
		});
	}
}
