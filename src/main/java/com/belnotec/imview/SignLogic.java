/*
 * Sends the requests of the "sign" module and turns each reply into a bean for the caller. Every
 * public method follows one path: take a fresh sequence number, fill a protobuf request from the
 * caller's bean, wrap it with getProtocolClientReq under "sign" and an action name, and pass it to
 * mControl.sendCommon with an anonymous callback. The callback parses the reply's protocol content
 * into the matching protobuf response, copies its fields into a response bean stamped with the
 * callback's responseCode, and hands that bean to the listener. Results reach the caller only
 * through the listener, never as return values, and the class keeps no fields of its own.
 */
package com.belnotec.imview;

import com.belnotec.bean.sign.GetHistoryRequest;
import com.belnotec.bean.sign.GetHistoryResponse;
import com.belnotec.bean.sign.GetLastVillageResponse;
import com.belnotec.bean.sign.GetStateResponse;
import com.belnotec.bean.sign.GetVillageRankRequest;
import com.belnotec.bean.sign.GetVillageRankResponse;
import com.belnotec.bean.sign.LatestVillageRequest;
import com.belnotec.bean.sign.LatestVillageResponse;
import com.belnotec.bean.sign.RankInfo;
import com.belnotec.bean.sign.SignInRequest;
import com.belnotec.bean.sign.SignInResponse;
import com.belnotec.bean.sign.SignInfo;
import com.belnotec.bean.sign.VillageInfo;
import com.belnotec.imcontrol.IControlCallbackLinstener;
import com.belnotec.imsocket.CSHeader;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Sign;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到相关
 */
public class SignLogic extends BaseLogic {

	/**
	 * 根据经纬度获取最新的签到小区
	 * @param latestVillageRequest
	 * @param listener
	 */
	public void getLatestVillage(LatestVillageRequest latestVillageRequest, final IMLogicCallbackListener listener) {
		// 获取唯一流水号
		int seq = GenerateSeq.getSeq();
		// Flag passed to sendCommon next to seq; every method in this class passes 1 and supplies
		// a callback, and the callback's branches are the only places the listener is called.
		int isNeedCallback = 1;

		// Only latitude and longitude are set, so the position is the whole request; no other
		// field of latestVillageRequest is read.
		Sign.CGetNearVilageReq.Builder cgetNearVilageReqBuilder = Sign.CGetNearVilageReq.newBuilder();
		cgetNearVilageReqBuilder.setLatitude(latestVillageRequest.getmLatitude());
		cgetNearVilageReqBuilder.setLongitude(latestVillageRequest.getmLongitude());
		Sign.CGetNearVilageReq cgetNearVilageReqPb = cgetNearVilageReqBuilder.build();

		// The module "sign" and action "get_near_vilage" name the server operation; the same seq
		// value goes into this wrapper and into sendCommon below, so both carry one number for
		// this exchange.
		ImBase.CProtocolClientReq req = getProtocolClientReq(cgetNearVilageReqPb.toByteString(), "sign", "get_near_vilage",
				seq);
		mControl.sendCommon(req, seq, isNeedCallback, new IControlCallbackLinstener() {

			@Override
			public void responseCallback(int responseCode, int seq, CSHeader headerObj, ImBase.CProtocolServerResp respObj) {
				// Parsing needs both the reply and its header; if either is null the listener gets
				// only responseCode through responseErrorCodeCallback, and responseCallback is not
				// called on that path.
				if (respObj != null && headerObj != null) {
					ByteString bs = respObj.getProtocolContent();

					try {
						// 解析数据
						Sign.CGetNearVilageResp cgetNearVilageRespPb = Sign.CGetNearVilageResp.parseFrom(bs);
						//解析小区列表

						List<Sign.CVilageInfo> villageInfos = cgetNearVilageRespPb.getVilageInfosList();
						// Protobuf repeated-field getters return a list, never null, so a reply
						// with no villages gives size 0, the loop body never runs and the response
						// carries an empty list.
						int villageInfosLengh = villageInfos.size();
						LatestVillageResponse latestVillageResponse = new LatestVillageResponse();
						List<VillageInfo> mVillageInfos = new ArrayList<VillageInfo>();
						// Each CVilageInfo becomes one VillageInfo in the same order, so index i
						// of the result matches index i of the reply; for 3 entries the list holds
						// 3 beans with rank, sign count, id and name copied.
						for (int i = 0; i < villageInfosLengh; i++) {
							Sign.CVilageInfo cVilageInfo = villageInfos.get(i);
							VillageInfo villageInfo = new VillageInfo();
							villageInfo.setmRank(cVilageInfo.getRank());
							villageInfo.setmSignCount(cVilageInfo.getSignCount());
							villageInfo.setmVillageId(cVilageInfo.getVilageId());
							villageInfo.setmVillageName(cVilageInfo.getVilageName());
							mVillageInfos.add(villageInfo);
						}

						latestVillageResponse.setmVillageInfos(mVillageInfos);
						// responseCode is the value handed to this callback, not a field of the
						// parsed payload, so the bean carries the transport result next to the
						// server data.
						latestVillageResponse.setResponseCode(responseCode);
						listener.responseCallback(latestVillageResponse);

					} catch (InvalidProtocolBufferException e) {
						// A payload that fails to parse ends in responseCallback(null) rather than
						// the error-code callback, so any listener must accept a null response
						// here.
						listener.responseCallback(null);
						e.printStackTrace();
					}
				} else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}

		});
	}

	/**
	 * 获取签到的状态信息
	 * @param listener
	 */
	public void getState(final IMLogicCallbackListener listener) {
		// 获取唯一流水号
		int seq = GenerateSeq.getSeq();
		int isNeedCallback = 1;

		// CGetStateReq is built with no fields set; its serialized bytes are still sent, and the
		// action name alone selects the operation.
		Sign.CGetStateReq.Builder cgetStateReqbuilder = Sign.CGetStateReq.newBuilder();
		Sign.CGetStateReq cgetsGetStateReqPb = cgetStateReqbuilder.build();
		ImBase.CProtocolClientReq req = getProtocolClientReq(cgetsGetStateReqPb.toByteString(), "sign", "get_state", seq);
		mControl.sendCommon(req, seq, isNeedCallback, new IControlCallbackLinstener() {

			@Override
			public void responseCallback(int responseCode, int seq, CSHeader headerObj, ImBase.CProtocolServerResp respObj) {
				if (respObj != null && headerObj != null) {
					ByteString bs = respObj.getProtocolContent();

					try {
						// 解析数据
						Sign.CGetStateResp cGetstateRespPb = Sign.CGetStateResp.parseFrom(bs);
						GetStateResponse getStateResponse = new GetStateResponse();
						// Ten fields of the reply are copied one to one into the bean; none is
						// checked or converted on the way.
						getStateResponse.setmDay(cGetstateRespPb.getDay());
						getStateResponse.setmIsAward(cGetstateRespPb.getIsAward());
						getStateResponse.setmIsInterrupt(cGetstateRespPb.getIsInterrupt());
						getStateResponse.setmRemainSignCount(cGetstateRespPb.getRemainSignCount());
						getStateResponse.setmSignDayCount(cGetstateRespPb.getSignDayCount());
						getStateResponse.setmVisitCount(cGetstateRespPb.getVisitCount());
						// The signed village ids come from a repeated field and are handed to the
						// bean as one list, without the per-entry conversion used for village
						// lists.
						getStateResponse.setmSignedVillageId(cGetstateRespPb.getSignedVilageIdList());
						getStateResponse.setAllSignCount(cGetstateRespPb.getAllSignCount());
						getStateResponse.setAllVisitCount(cGetstateRespPb.getAllVisitCount());
						getStateResponse.setShowContent(cGetstateRespPb.getShowContent());
						getStateResponse.setResponseCode(responseCode);
						listener.responseCallback(getStateResponse);

					} catch (InvalidProtocolBufferException e) {
						listener.responseCallback(null);
						e.printStackTrace();
					}
				} else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}

		});
	}

	/**
	 * 获取最近签到的小区
	 * @param listener
	 */
	public void getLatestSignInVillage(final IMLogicCallbackListener listener) {
		// 获取唯一流水号
		int seq = GenerateSeq.getSeq();
		int isNeedCallback = 1;

		// Like get_state, this request carries no fields; only the action "get_last_vilage" tells
		// it apart.
		Sign.CGetLastVilageReq.Builder cgetLastVilageReqBuilder = Sign.CGetLastVilageReq.newBuilder();
		Sign.CGetLastVilageReq cgetLastVilageReqPb = cgetLastVilageReqBuilder.build();

		ImBase.CProtocolClientReq req = getProtocolClientReq(cgetLastVilageReqPb.toByteString(), "sign", "get_last_vilage",
				seq);
		mControl.sendCommon(req, seq, isNeedCallback, new IControlCallbackLinstener() {

			@Override
			public void responseCallback(int responseCode, int seq, CSHeader headerObj, ImBase.CProtocolServerResp respObj) {
				if (respObj != null && headerObj != null) {
					ByteString bs = respObj.getProtocolContent();

					try {
						// 解析数据
						Sign.CGetLastVilageResp cGetLastVilageResp = Sign.CGetLastVilageResp.parseFrom(bs);
							//解析小区响应信息

							GetLastVillageResponse getLastVillageResponse = new GetLastVillageResponse();
							List<VillageInfo> villageInfos = new ArrayList<VillageInfo>();
							// Same per-entry conversion as getLatestVillage, but read from the
							// reply's vilageInfo list and stored in a GetLastVillageResponse; an
							// empty list in the reply gives an empty list in the bean.
							List<Sign.CVilageInfo> cVilageInfos = cGetLastVilageResp.getVilageInfoList();
							int cVilageInfosLengh = cVilageInfos.size();
							for (int i = 0; i < cVilageInfosLengh; i++) {
								Sign.CVilageInfo cVilageInfo = cVilageInfos.get(i);
								VillageInfo villageInfo = new VillageInfo();
								villageInfo.setmRank(cVilageInfo.getRank());
								villageInfo.setmSignCount(cVilageInfo.getSignCount());
								villageInfo.setmVillageId(cVilageInfo.getVilageId());
								villageInfo.setmVillageName(cVilageInfo.getVilageName());
								villageInfos.add(villageInfo);
							}
							getLastVillageResponse.setmVillageInfos(villageInfos);
							getLastVillageResponse.setResponseCode(responseCode);
							listener.responseCallback(getLastVillageResponse);
						
					} catch (InvalidProtocolBufferException e) {
						listener.responseCallback(null);
						e.printStackTrace();
					}
				} else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}

		});
	}

	/**
	 * 获取小区排名
	 * @param getVillageRankRequest
	 * @param listener
	 */
	public void getVillageRank(GetVillageRankRequest getVillageRankRequest, final IMLogicCallbackListener listener) {
		// 获取唯一流水号
		int seq = GenerateSeq.getSeq();
		int isNeedCallback = 1;

		Sign.CGetVilageRankReq.Builder cGetVilageRankReqBilder = Sign.CGetVilageRankReq.newBuilder();
		// The village id from the caller is the only field sent.
		cGetVilageRankReqBilder.setVilageId(getVillageRankRequest.getmVillageId());
		Sign.CGetVilageRankReq cGetVilageRankReqPb = cGetVilageRankReqBilder.build();

		ImBase.CProtocolClientReq req = getProtocolClientReq(cGetVilageRankReqPb.toByteString(), "sign", "get_vilage_rank",
				seq);
		mControl.sendCommon(req, seq, isNeedCallback, new IControlCallbackLinstener() {

			@Override
			public void responseCallback(int responseCode, int seq, CSHeader headerObj, ImBase.CProtocolServerResp respObj) {
				if (respObj != null && headerObj != null) {
					ByteString bs = respObj.getProtocolContent();

					try {
						// 解析数据
						Sign.CGetVilageRankResp cGetVilageRankRespPb = Sign.CGetVilageRankResp.parseFrom(bs);
						GetVillageRankResponse getVillageRankResponse = new GetVillageRankResponse();
						// Self rank and sign count are read from the top level of the reply and
						// the rank list from its repeated entries, so with zero entries these two
						// are still set while mRankInfos stays empty.
						getVillageRankResponse.setmSelfRank(cGetVilageRankRespPb.getSelfRank());
						getVillageRankResponse.setSignCount(cGetVilageRankRespPb.getSignCount());
						List<RankInfo> mRankInfos = new ArrayList<RankInfo>();
						List<Sign.CRankInfo> cRankInfos = cGetVilageRankRespPb.getRankInfosList();
						int len = cRankInfos.size();
						// Each CRankInfo becomes one RankInfo with company, name, rank, sign count
						// and uid copied, keeping the reply's order.
						for (int i = 0; i < len; i++) {
							Sign.CRankInfo cInfo = cRankInfos.get(i);
							RankInfo rankInfo = new RankInfo();
							rankInfo.setmCompany(cInfo.getCompany());
							rankInfo.setmName(cInfo.getName());
							rankInfo.setmRank(cInfo.getRank());
							rankInfo.setmSignCount(cInfo.getSignCount());
							rankInfo.setmUid(cInfo.getUid());
							mRankInfos.add(rankInfo);
						}
						getVillageRankResponse.setmRankInfos(mRankInfos);
						getVillageRankResponse.setResponseCode(responseCode);
						listener.responseCallback(getVillageRankResponse);
					} catch (InvalidProtocolBufferException e) {
						listener.responseCallback(null);
						e.printStackTrace();
					}
				} else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}

		});
	}

	/**
	 * 签到
	 * @param signInRequest
	 * @param listener
	 */
	public void SignIn(SignInRequest signInRequest, final IMLogicCallbackListener listener) {
		// 获取唯一流水号
		int seq = GenerateSeq.getSeq();
		int isNeedCallback = 1;

		Sign.CSignInReq.Builder cSignInReqbuilder = Sign.CSignInReq.newBuilder();
		// Seven fields of signInRequest are copied one to one into the builder, including the
		// position and the vip flag; nothing is validated here before sending.
		cSignInReqbuilder.setVilageId(signInRequest.getmVillageId());
		cSignInReqbuilder.setName(signInRequest.getmName());
		cSignInReqbuilder.setCompany(signInRequest.getmCompany());
		cSignInReqbuilder.setCateId(signInRequest.getmCateId());
		cSignInReqbuilder.setLatitude(signInRequest.getmLatitude());
		cSignInReqbuilder.setLongitude(signInRequest.getmLongitude());
		cSignInReqbuilder.setIsvip(signInRequest.getIsVip());
		Sign.CSignInReq cSignInReqPb = cSignInReqbuilder.build();

		ImBase.CProtocolClientReq req = getProtocolClientReq(cSignInReqPb.toByteString(), "sign", "sign_in", seq);
		mControl.sendCommon(req, seq, isNeedCallback, new IControlCallbackLinstener() {

			@Override
			public void responseCallback(int responseCode, int seq, CSHeader headerObj, ImBase.CProtocolServerResp respObj) {
				if (respObj != null && headerObj != null) {
					ByteString bs = respObj.getProtocolContent();

					try {
						// 解析数据
						Sign.CSignInResp cSignInRespPb = Sign.CSignInResp.parseFrom(bs);
						SignInResponse signInResponse = new SignInResponse();
						// Day count, ranks, remaining count, award day, money values and category
						// id are copied from the reply; the money values are stored as the reply
						// gives them.
						signInResponse.setmSignDayCount(cSignInRespPb.getSignDayCount());
						signInResponse.setmRank(cSignInRespPb.getRank());
						signInResponse.setmRemainSignCount(cSignInRespPb.getRemainSignCount());
						signInResponse.setmVillageSignCount(cSignInRespPb.getVilageSignCount());
						signInResponse.setmAwardDay(cSignInRespPb.getAwardDay());
						signInResponse.setmCurMoney(cSignInRespPb.getCurMoney());
						signInResponse.setmTotalMoney(cSignInRespPb.getTotalMoney());
						signInResponse.setCateID(cSignInRespPb.getCateid());
						signInResponse.setResponseCode(responseCode);
						listener.responseCallback(signInResponse);

					} catch (InvalidProtocolBufferException e) {
						listener.responseCallback(null);
						e.printStackTrace();
					}
				} else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}

		});
	}

	/**
	 * Requests one page of sign history built from getHistoryRequest and delivers a
	 * GetHistoryResponse, a null response on parse failure, or an error code when the reply or
	 * header is missing.
	 */
	public void getHistory(GetHistoryRequest getHistoryRequest, final IMLogicCallbackListener listener) {
		// 获取唯一流水号
		int seq = GenerateSeq.getSeq();
		int isNeedCallback = 1;

		Sign.CGetSignHistoryReq.Builder CGetSignHistoryReqbuilder = Sign.CGetSignHistoryReq.newBuilder();
		// Page number, page size and the unique value are sent as given; no range checks happen
		// here, so the server sees whatever the caller set.
		CGetSignHistoryReqbuilder.setPagenum(getHistoryRequest.getmPageNum());
		CGetSignHistoryReqbuilder.setPagesize(getHistoryRequest.getmPageSize());
		CGetSignHistoryReqbuilder.setUnique(getHistoryRequest.getUnique());
		Sign.CGetSignHistoryReq cGetSignHistoryReqPb = CGetSignHistoryReqbuilder.build();

		ImBase.CProtocolClientReq req = getProtocolClientReq(cGetSignHistoryReqPb.toByteString(), "sign", "get_history", seq);
		mControl.sendCommon(req, seq, isNeedCallback, new IControlCallbackLinstener() {

			@Override
			public void responseCallback(int responseCode, int seq, CSHeader headerObj, ImBase.CProtocolServerResp respObj) {
				if (respObj != null && headerObj != null) {
					ByteString bs = respObj.getProtocolContent();

					try {
						// 解析数据
						Sign.CGetSignHistoryResp cGetSignHistoryRespPb = Sign.CGetSignHistoryResp.parseFrom(bs);
						GetHistoryResponse getHistoryResponse = new GetHistoryResponse();
						List<SignInfo> signInfos = new ArrayList<SignInfo>();
						List <Sign.CSignInfo> cSignInfos =cGetSignHistoryRespPb.getSignInfosList();
						int len = cSignInfos.size();

						// Each CSignInfo maps to one SignInfo with village id, name, sign time and
						// signed flag, keeping server order; a page with no entries gives an empty
						// list, not null.
						for (int i = 0; i < len; i++) {
							Sign.CSignInfo cInfo = cSignInfos.get(i);
							SignInfo info = new SignInfo();
							info.setmVillageId(cInfo.getVilageId());
							info.setmVillageName(cInfo.getVilageName());
							info.setmSignTime(cInfo.getSignTime());
							info.setSigned(cInfo.getSigned());
							signInfos.add(info);
						}
						getHistoryResponse.setmSignInfos(signInfos);
						getHistoryResponse.setResponseCode(responseCode);
						listener.responseCallback(getHistoryResponse);

					} catch (InvalidProtocolBufferException e) {
						listener.responseCallback(null);
						e.printStackTrace();
					}
				} else {
					listener.responseErrorCodeCallback(responseCode);
				}

			}

		});
	
	}


}
