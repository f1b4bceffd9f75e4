/*
 * Wraps user-related requests (setting profile fields, broker parameters, user state, broker
 * settings, login, user lookup, logout and recent contacts) for the IM connection inherited from
 * BaseLogic. Each request method takes a new sequence number from GenerateSeq, fills a protobuf
 * request from its bean and wraps it with getProtocolClientReq under the "user" command group and
 * a sub-command name. It then hands the request to mControl with an anonymous
 * IControlCallbackLinstener. Every callback follows one contract: a null server response or header
 * goes to responseErrorCodeCallback with the code. Otherwise the protobuf body is parsed into a
 * response bean and passed to responseCallback, or null is passed there when parsing fails.
 */
package com.belnotec.imview;

import android.util.Log;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.user.BrokerParam;
import com.belnotec.bean.user.ContactInfo;
import com.belnotec.bean.user.GetBrokerResponse;
import com.belnotec.bean.user.GetUserStateResponse;
import com.belnotec.bean.user.SetBrokerParamRequest;
import com.belnotec.bean.user.UserInfoValue;
import com.belnotec.bean.user.UserLastContactsRequest;
import com.belnotec.bean.user.UserLastContactsResponse;
import com.belnotec.bean.user.UserLoginRequest;
import com.belnotec.bean.user.UserLoginResponse;
import com.belnotec.bean.user.UserQueryRequest;
import com.belnotec.bean.user.UserQueryResponse;
import com.belnotec.bean.user.UserQueryResults;
import com.belnotec.imcontrol.IControlCallbackLinstener;
import com.belnotec.imsocket.CSHeader;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Sign;
import com.belnotec.protocol.User;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserLogic extends BaseLogic {


	/**
	 * 根据设置内容，设置用户信息
	 * @param userInfoValues 要设置的用户信息字段及取值
	 * @param listener 接口回调对象
	 */
	public void setUserSetInfo (List<UserInfoValue> userInfoValues, final IMLogicCallbackListener listener) {
		// The same seq goes into the request header and into sendCommon, and it comes back as the
		// callback's seq argument.
		int seq = GenerateSeq.getSeq();
        // Passed to sendCommon as its repeat count; set_info uses 1, while login and last_contacts
        // pass 3.
        int repeatCount = 1;
		// 上行body信息
        User.CUserSetInfoReq.Builder userSetInfoReqBuilder = User.CUserSetInfoReq.newBuilder();
        // Copies each field/value pair in list order into one request; an empty list still sends a
        // request with no set values.
        int len = userInfoValues.size();
        for (int i = 0; i < len; i++) {
        	User.CInfoValue.Builder infoValueBuilder = User.CInfoValue.newBuilder();
        	infoValueBuilder.setField(userInfoValues.get(i).getField());
        	infoValueBuilder.setInfoValue(userInfoValues.get(i).getInfoValue());
        	User.CInfoValue infoValue = infoValueBuilder.build();
        	userSetInfoReqBuilder.addSetValues(infoValue);
        }
        User.CUserSetInfoReq userSetInfoReq = userSetInfoReqBuilder.build();
        //添加包头
        ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(userSetInfoReq.toByteString(), "user", "set_info", seq);
        mControl.sendCommon(cProtocolClientReq, seq, repeatCount, new IControlCallbackLinstener() {

			public void responseCallback(int responseCode, int seq,
					CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				
				// Both the response and the header must be non-null for the success path; if
				// either is missing, only the response code reaches the listener.
				if (null != resp && null != csHeader) {
					BaseCallbackEntity baseCallbackEntity = new BaseCallbackEntity();
					baseCallbackEntity.setResponseCode(responseCode);
					// The set_info reply body is never parsed, so the listener gets only the
					// response code wrapped in a BaseCallbackEntity.
					listener.responseCallback(baseCallbackEntity);
				}else {
                    // 接口调用失败返回，状态码
					listener.responseErrorCodeCallback(responseCode);
				}
				
			}
        	
        });
	}

	/**
	 * Sends old and new city, area and biz ids together with the price range and VIP flag in one
	 * "set_broker" request, and reports only the response code back.
	 */
	public void setBrokerParam (SetBrokerParamRequest setBrokerParamRequest, final IMLogicCallbackListener listener) {
		int seq = GenerateSeq.getSeq();
        int repeatCount = 1;
		// 上行body数据包
        User.CSetBrokerParamReq.Builder builder = User.CSetBrokerParamReq.newBuilder();
		builder.setIsvip(setBrokerParamRequest.isVip());
		builder.setNewareaid(setBrokerParamRequest.getNewAreaId());
		builder.setNewbizid(setBrokerParamRequest.getNewBizId());
		builder.setNewbusinessname(setBrokerParamRequest.getNewBussinessName());
		builder.setNewcityid(setBrokerParamRequest.getNewCityId());
		builder.setOldareaid(setBrokerParamRequest.getOldAreaId());
		builder.setOldbizid(setBrokerParamRequest.getOldBizId());
		builder.setOldcityid(setBrokerParamRequest.getOldCityId());
		builder.setPricemax(setBrokerParamRequest.getPriceMax());
		builder.setPricemin(setBrokerParamRequest.getPriceMin());
		// userType 1:租房  2:二手
		if (setBrokerParamRequest.getUserType() == 1) {
			builder.setUsertype(User.EConstUserBrokerType.BROKER_TYPE_ZUFANG);
		} else if(setBrokerParamRequest.getUserType() == 2){
			builder.setUsertype(User.EConstUserBrokerType.BROKER_TYPE_ERSHOU);
		}
		// When userType is neither 1 nor 2, neither branch runs and the request is built without a
		// usertype.
		User.CSetBrokerParamReq req = builder.build();
		//添加包头
        ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(req.toByteString(), "user", "set_broker", seq);
        mControl.sendCommon(cProtocolClientReq, seq, repeatCount, new IControlCallbackLinstener() {

			public void responseCallback(int responseCode, int seq,
					CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				
				if (null != resp && null != csHeader) {
					BaseCallbackEntity baseCallbackEntity = new BaseCallbackEntity();
					baseCallbackEntity.setResponseCode(responseCode);
					listener.responseCallback(baseCallbackEntity);
				}else {
                    // 接口调用失败返回，状态码
					listener.responseErrorCodeCallback(responseCode);
				}
				
			}
        	
        });
	}
	
	/**
	 * The "get_userstate" request has an empty body; all useful data comes from the parsed
	 * CGetUserStateResp.
	 */
	public void getUserState (final IMLogicCallbackListener listener) {
		int seq = GenerateSeq.getSeq();
        int repeatCount = 1;
		// 上行body信息
        User.CGetUserStateReq.Builder builder = User.CGetUserStateReq.newBuilder();
        User.CGetUserStateReq req = builder.build();
        //添加包头
        ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(req.toByteString(), "user", "get_userstate", seq);
        mControl.sendCommon(cProtocolClientReq, seq, repeatCount, new IControlCallbackLinstener() {

			public void responseCallback(int responseCode, int seq,
					CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				
				if (null != resp && null != csHeader) {
					// 获取包体数据
					ByteString content = resp.getProtocolContent();
					GetUserStateResponse response;
					try {
						// The catch takes any Exception, so a failure while parsing or while
						// filling the bean both end in a null callback.
						User.CGetUserStateResp stateResp = User.CGetUserStateResp.parseFrom(content);
						response = new GetUserStateResponse();
						
						response.setBrokerState(stateResp.getBrokerstate());
						response.setMaxCounts(stateResp.getMaxcounts());
						response.setRemaindCounts(stateResp.getRemaincounts());
						response.setResponseCode(responseCode);
						response.setTimestamp(stateResp.getTimestamp());
						response.setTimeStep(stateResp.getTimestep());
						response.setVipState(stateResp.getVipstate());
					} catch (Exception e) {
						// 向IM应用层出具失败回调
						listener.responseCallback(null);
						e.printStackTrace();
						// This return keeps the success callback below from also firing after the
						// null failure callback.
						return;
					}
					// 向IM应用层出具成功回调
					listener.responseCallback(response);

				}else {
                    // 接口调用失败返回，状态码
					listener.responseErrorCodeCallback(responseCode);
				}
				
			}
        	
        });
        
	}
	
	/**
	 * Sends an empty Sign.CGetBrokerReq as "get_broker", but decodes the reply as
	 * User.CGetBrokerParamResp and groups its entries by broker type.
	 */
	public void getBroker (final IMLogicCallbackListener listener) {
		int seq = GenerateSeq.getSeq();
        int repeatCount = 1;
		// 上行body信息
        Sign.CGetBrokerReq.Builder  getBrokerBuilder = Sign.CGetBrokerReq.newBuilder() ;
        Sign.CGetBrokerReq req = getBrokerBuilder.build();
		//添加包头
        ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(req.toByteString(), "user", "get_broker", seq);
        mControl.sendCommon(cProtocolClientReq, seq, repeatCount, new IControlCallbackLinstener() {

			public void responseCallback(int responseCode, int seq,
					CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				
				if (null != resp && null != csHeader) {

					// 获取包体数据
					ByteString content = resp.getProtocolContent();
					try {
						GetBrokerResponse response = new GetBrokerResponse();
						
						User.CGetBrokerParamResp brokerParamResp = User.CGetBrokerParamResp.parseFrom(content);
						List<User.CBrokerParam> mapList = brokerParamResp.getCondDataList();
						int len = mapList.size();
						//brokerMap .key == usertype 1:租房  2:二手  value== userBrokerParam
						HashMap<Integer, BrokerParam> brokerMap = new HashMap<Integer, BrokerParam>(); 
						for (int i = 0; i < len; i++) {
							BrokerParam param = new BrokerParam();
							User.CBrokerParam cparam = mapList.get(i);
							param.setAreaId(cparam.getAreaid());
							param.setBizId(cparam.getBizid());
							param.setBussinessName(cparam.getBusinessname());
							param.setCityId(cparam.getCityid());
							param.setFilterTime(cparam.getFiltertime());
							param.setPriceMax(cparam.getPricemax());
							param.setPriceMin(cparam.getPricemin());
							param.setUserId(cparam.getUserid());
							param.setVip(cparam.getIsvip());
							// Example: entries with types 1, 2 and 3 give a map {1: first, 2:
							// second}, and the type-3 entry is dropped; two type-1 entries leave
							// only the later one.
							if (cparam.getUsertype().getNumber() == 1) {
								param.setUserType(1);
								brokerMap.put(1, param);
							} else if(cparam.getUsertype().getNumber() == 2) {
								param.setUserType(2);
								brokerMap.put(2, param);
							}
						}
						response.setResponseCode(responseCode);
						response.setMap(brokerMap);
						// 向IM应用层出具成功回调
						listener.responseCallback(response);
					} catch (InvalidProtocolBufferException e) {
						// 向IM应用层出具失败回调
						listener.responseCallback(null);
						// No return is needed here because the success callback sits inside the
						// try and is skipped when parsing throws.
						e.printStackTrace();
					}

				}else {
                    // 接口调用失败返回，状态码
					listener.responseErrorCodeCallback(responseCode);
				}
				
			}
        	
        });
		
	}
	
	/**
	 * 初始用用连接后需要先发送此条 消息来表明身份  
	 * @param userLoginRequest　该bean包含了要上传的数据
	 * @param listener　 接口调用结束后回调接口
	 */
	public void doLogin(UserLoginRequest userLoginRequest, final IMLogicCallbackListener listener){
		int seq = GenerateSeq.getSeq();
		// Login passes a repeat count of 3 and goes through sendUserLogin rather than sendCommon.
		int repeatCount = 3;
		//上行body数据包
        User.CUserLoginReq.Builder builder = User.CUserLoginReq.newBuilder() ;
		builder.setUsername(userLoginRequest.getUserName());
		builder.setPasswd(userLoginRequest.getPassword());
		builder.setClientVersion(userLoginRequest.getClientVersion());
		builder.setPcCode(userLoginRequest.getPcCode());
		builder.setStatus(userLoginRequest.getStatus());
		builder.setSession(userLoginRequest.getSession());
		builder.setDeviceToken(userLoginRequest.getDeviceToken());
		builder.setSessionTimeout(userLoginRequest.getSessionTimeout());
		builder.setPpu(userLoginRequest.getPPU());
		User.CUserLoginReq req = builder.build();
		//添加包头
        ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(req.toByteString(), "user", "login", seq);
        // The reply carries uid, username, session, verification-code session and picture, and pc
        // code, all copied into UserLoginResponse.
        mControl.sendUserLogin(cProtocolClientReq, seq, repeatCount, new IControlCallbackLinstener() {
			public void responseCallback(int responseCode, int seq, CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				if (null != resp && null != csHeader) {
					// 解析返回数据
					UserLoginResponse response;
					try {
						ByteString content = resp.getProtocolContent();
						User.CUserLoginResp loginResp = User.CUserLoginResp.parseFrom(content);
						response = new UserLoginResponse();
						response.setResponseCode(responseCode);
						response.setUid(loginResp.getUid());
						response.setUsername(loginResp.getUsername());
						response.setSession(loginResp.getSession());
						response.setVcodeSession(loginResp.getVcodeSession());
						response.setVcodePic(loginResp.getVcodePic());
						response.setPcCode(loginResp.getPcCode());

					} catch (Exception e) {
						// 向IM应用层出具解析数据失败回调
						listener.responseCallback(null);
						e.printStackTrace();
						// Returning here keeps a parse failure from also sending the success
						// callback after the null one.
						return;
					}
					// 向IM应用层出具成功回调
					listener.responseCallback(response);
				}else {
                    // 接口调用失败返回，状态码
					listener.responseErrorCodeCallback(responseCode);
				}
				
			}
        	
        });
	}
	
	/**
	 * Convenience overload that sends the user query with a repeat count of 1.
	 */
	public void doUserQuery(UserQueryRequest request, final IMLogicCallbackListener logicCallback){
		doUserQuery(request, logicCallback, 1);
	}
	
	/**
	 * 获取用户信息
	 * @param userQueryReq 上行消息所用的model
	 * @param logicCallback 接口回调结束后，结果返回监听接口对象
	 */
	public void doUserQuery(UserQueryRequest userQueryReq, final IMLogicCallbackListener logicCallback, int repeatCount){
		int seq = GenerateSeq.getSeq();
		
        User.CUserQueryReq.Builder userQueryReqBuilder = User.CUserQueryReq.newBuilder() ;
        // All queried uids and field names are copied as whole lists; the query type is passed
        // through unchanged.
        userQueryReqBuilder.addAllQueryUids(userQueryReq.getQueryUids());
        userQueryReqBuilder.addAllQueryFields(userQueryReq.getQueryFields());
        userQueryReqBuilder.setQueryType(userQueryReq.getQueryType());
        User.CUserQueryReq userQueryReqPb = userQueryReqBuilder.build();
        ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(userQueryReqPb.toByteString(), "user", "query", seq);
        mControl.sendCommon(cProtocolClientReq, seq, repeatCount, new IControlCallbackLinstener() {

			public void responseCallback(int responseCode, int seq,
					CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				
				if (null != resp && null != csHeader) {
					// Prints the response code and the whole server response to standard output on
					// every successful reply.
					System.out.println("---------userInfo-succ----" + responseCode + "----" + resp);
					try {
						ByteString content = resp.getProtocolContent();
						User.CUserQueryResp cUserQueryResp = User.CUserQueryResp.parseFrom(content);
						List<User.CUserQueryResults> userResultsVector = cUserQueryResp.getUserResultsList();
						int length = userResultsVector.size();
						UserQueryResponse userQueryResponse = new UserQueryResponse();
						List<UserQueryResults> queryResultsList = new ArrayList<UserQueryResults>();
						// 循环遍历用户详细数据列表， 并拼装数据
						for (int i = 0; i < length; i++) {
							// Each result keeps its uid and uid timestamp, followed by its own
							// list of field values.
							User.CUserQueryResults cUserQueryResults = userResultsVector.get(i);
							UserQueryResults queryResults = new UserQueryResults();
							queryResults.setUid(cUserQueryResults.getUid());
							queryResults.setUidTimestamp(cUserQueryResults.getUidTimestamp());
							List<UserInfoValue> fieldResultList = new ArrayList<UserInfoValue>();
							// Example: two uids queried for three fields each give two
							// UserQueryResults, each holding three UserInfoValue objects with
							// field, new value and old value.
							int len = cUserQueryResults.getFieldResultsCount();
							for (int j = 0; j < len; j++) {
								User.CInfoValue cInfoValue = cUserQueryResults.getFieldResults(j);
								UserInfoValue userInfoValue = new UserInfoValue();
								userInfoValue.setField(cInfoValue.getField());
								userInfoValue.setInfoValue(cInfoValue.getInfoValue());
								userInfoValue.setOldInfoValue(cInfoValue.getOldInfoValue());
								fieldResultList.add(userInfoValue);
							}
							queryResults.setFieldResults(fieldResultList);
							
							queryResultsList.add(queryResults);
						}
						userQueryResponse.setList(queryResultsList);
						userQueryResponse.setResponseCode(responseCode);
						// 向IM应用层出具正常回调
						logicCallback.responseCallback(userQueryResponse);
					} catch (InvalidProtocolBufferException e) {
						// 解析失败，向IM应用层回调null数据
						logicCallback.responseCallback(null);
						// Only InvalidProtocolBufferException is caught here, so other runtime
						// errors in the loop are not turned into a null callback.
						e.printStackTrace();
					}
				}else {
					// Prints the response code to standard output before reporting the error code.
					System.out.println("---------userInfo-----" + responseCode);
					// 向IM应用层出具网络回调，没有包头
					logicCallback.responseErrorCodeCallback(responseCode);
				}
				
			}
        	
        });
	}
	

	/**
	 * Delegates to mControl.sendLogout with no sequence number and no callback, so the caller gets
	 * no result.
	 */
	public void doLogout(){
		mControl.sendLogout();
	}
	
	
	/**
	 * 初始化聊天数据
	 * @param contactReq 包含上行数据的model设置，用于拼装数据请求
	 * @param logicCallback 数据响应结果，回调接口监听对象
	 */
	public void getRecentChats(UserLastContactsRequest contactReq, final IMLogicCallbackListener logicCallback){
		int seq = GenerateSeq.getSeq();
        // Recent-contact loading passes a repeat count of 3 to sendCommon.
        int repeatCount = 3;
		User.CUserLastContactsReq.Builder builder = User.CUserLastContactsReq.newBuilder();
		if(builder == null){
			Log.e("UserLogic", "IMSocket Error chatReqBuilder is null!");
			return;
		}
		// These two fields are filled from contactReq's paging values.
		builder.setPagenum(contactReq.mPageNum);
		builder.setPagesize(contactReq.mPageSize);
		User.CUserLastContactsReq contactsReq = builder.build();

		//添加包头后发送
		ImBase.CProtocolClientReq cProtocolClientReq = getProtocolClientReq(contactsReq.toByteString(), "user", "last_contacts", seq);
		mControl.sendCommon(cProtocolClientReq, seq, repeatCount, new IControlCallbackLinstener() {
			@Override
			public void responseCallback(int responseCode, int seq, CSHeader csHeader, ImBase.CProtocolServerResp resp) {
				if (null != resp && null != csHeader) {
					// 解析返回数据
					UserLastContactsResponse contactsResponse;
					try {
						ByteString content = resp.getProtocolContent();
						User.CUserLastContactsResp contactsRespPb = User.CUserLastContactsResp.parseFrom(content);
						contactsResponse = new UserLastContactsResponse();
						List<User.CContactInfo> contactInfos_tmp = contactsRespPb.getContactInfosList();
						// An empty contact list turns the whole response into null, so the
						// listener sees the same null as for a parse failure.
						if(contactInfos_tmp.size() > 0){
							List<ContactInfo> contactInfos = new ArrayList<ContactInfo>(contactInfos_tmp.size());
							for(User.CContactInfo contact_tmp : contactInfos_tmp){
								// Each contact keeps its uid, status, account and nickname
								// together with the last message's sender, timestamp, id and
								// content.
								ContactInfo contact = new ContactInfo(contact_tmp.getUid(),contact_tmp.getStatus(),
										contact_tmp.getAccount(),contact_tmp.getNickname(),
										contact_tmp.getFromUid(), contact_tmp.getMsgTimestamp(),
										contact_tmp.getMsgId(), contact_tmp.getMsgContent());
								contactInfos.add(contact);
							}
							// The converted list is kept in the same order as the server's contact
							// list.
							contactsResponse.mContactInfos = contactInfos;
							Log.d(mTag, "UserLogic_message_list" + contactInfos_tmp.size());
						}else {
							// 没有联系人，回调null数据
							contactsResponse = null;
						}
					} catch (Exception e) {
						// 解析失败，向应用层回调null数据
						logicCallback.responseCallback(null);
						e.printStackTrace();
						// Returning after the failure callback stops the final responseCallback
						// from running a second time with a stale or null response.
						return;
					}
					// 向应用层出具成功回调
					logicCallback.responseCallback(contactsResponse);
				}else {
					// 向应用层出具网络回调，没有包头
					logicCallback.responseErrorCodeCallback(responseCode);
				}
			}
		});
	}

}
