/*
 * Defines a Retrofit service interface for the partner app's backend. Retrofit.create turns each
 * declared method into an HTTP request. Each method returns an RxJava 2 Observable of
 * BaseResponse, so the Retrofit instance needs an RxJava 2 call adapter factory. Nothing is sent
 * until subscription, and each new subscription sends the request again. All methods but the
 * image_url lookup take an @Url argument, so the caller supplies the endpoint per call and the
 * base URL only resolves relative ones. GET calls pass parameters as query maps or @Query values.
 * POST and PUT calls mostly send a map or request bean as the body.
 */
package com.zaldevan.partner.provider.net.model;

import com.zaldevan.common.net.response.BaseResponse;
import com.zaldevan.partner.paycenter.PreOrderBean;
import com.zaldevan.partner.ui.account.accountaddmain.bean.Agreement;
import com.zaldevan.partner.ui.account.accountaddsub.bean.AddSubAccountRequest;
import com.zaldevan.partner.ui.account.accountaddsub.bean.SubAccountSign;
import com.zaldevan.partner.ui.account.accountaddsub.bean.SubRoleBean;
import com.zaldevan.partner.ui.account.accountmanage.bean.AccountAllocateListBean;
import com.zaldevan.partner.ui.account.accountmanage.bean.AccountListBean;
import com.zaldevan.partner.ui.account.accountmanage.bean.AreaBean;
import com.zaldevan.partner.ui.account.accountmanage.bean.EnableAuthUser;
import com.zaldevan.partner.ui.account.accountmanage.bean.GroupListBean;
import com.zaldevan.partner.ui.backflow.bean.BackFlowDetailBean;
import com.zaldevan.partner.ui.backflow.bean.BackFlowHistoryBean;
import com.zaldevan.partner.ui.backflow.bean.BackFlowOrderBean;
import com.zaldevan.partner.ui.backflow.bean.BackFlowPackageBean;
import com.zaldevan.partner.ui.balance.bean.BalanceDetailBean;
import com.zaldevan.partner.ui.balance.bean.BalanceValueBean;
import com.zaldevan.partner.ui.balancedetail.bean.BalanceInfo;
import com.zaldevan.partner.ui.balancedetail.bean.TimeInfo;
import com.zaldevan.partner.ui.billing.bean.BillingInfoBean;
import com.zaldevan.partner.ui.carclue.bean.CarClueBean;
import com.zaldevan.partner.ui.carclue.bean.CarClueCountBean;
import com.zaldevan.partner.ui.carclue.bean.SingleDayCarClueBean;
import com.zaldevan.partner.ui.cashout.bean.CashAccount;
import com.zaldevan.partner.ui.cashout.bean.CashAccountInfo;
import com.zaldevan.partner.ui.compensation.detail.bean.CanVisitBean;
import com.zaldevan.partner.ui.compensation.detail.bean.CompensationBean;
import com.zaldevan.partner.ui.compensation.detail.bean.CompensationDetailBean;
import com.zaldevan.partner.ui.compensation.detail.bean.WorkOrderCompensationDetailBean;
import com.zaldevan.partner.ui.coupon.bean.CouponListBean;
import com.zaldevan.partner.ui.deposit.bean.BankInfoBean;
import com.zaldevan.partner.ui.deposit.bean.DepositBean;
import com.zaldevan.partner.ui.deposit.bean.DepositInfoBean;
import com.zaldevan.partner.ui.deposit.bean.DrawBackDetailBean;
import com.zaldevan.partner.ui.electrontag.bean.ElectrontagBean;
import com.zaldevan.partner.ui.equipment.bean.EquipmentItemBean;
import com.zaldevan.partner.ui.equipment.managerlist.bean.EquipmentManagerListBean;
import com.zaldevan.partner.ui.goods.list.bean.GoodsDetailsBean;
import com.zaldevan.partner.ui.goods.orderdetail.bean.GoodsOrderBean;
import com.zaldevan.partner.ui.income.bean.IncomeBean;
import com.zaldevan.partner.ui.main.bean.BannerBean;
import com.zaldevan.partner.ui.main.bean.DataBoardBean;
import com.zaldevan.partner.ui.main.bean.DataTargetBean;
import com.zaldevan.partner.ui.main.bean.FaceInfo;
import com.zaldevan.partner.ui.main.bean.LicenseTypeBean;
import com.zaldevan.partner.ui.main.bean.MyMainInfo;
import com.zaldevan.partner.ui.main.bean.NotificationInfo;
import com.zaldevan.partner.ui.main.bean.PaidRetailSellBean;
import com.zaldevan.partner.ui.main.bean.RetailSellBean;
import com.zaldevan.partner.ui.main.bean.UnderwayTicketNumBean;
import com.zaldevan.partner.ui.main.bean.UserBean;
import com.zaldevan.partner.ui.message.bean.MessageListBean;
import com.zaldevan.partner.ui.packet.allocation.bean.GroupBean;
import com.zaldevan.partner.ui.packet.allocation.bean.PacketAllocationBean;
import com.zaldevan.partner.ui.packet.allocation.bean.PacketAllocationDetailBean;
import com.zaldevan.partner.ui.packet.detail.bean.PacketDetailBean;
import com.zaldevan.partner.ui.packet.detail.bean.PacketDetailClueBean;
import com.zaldevan.partner.ui.packet.mypacket.bean.MyPacketBean;
import com.zaldevan.partner.ui.packet.packetmanager.bean.PacketDetailsBean;
import com.zaldevan.partner.ui.packet.packetorder.bean.PacketOrderBean;
import com.zaldevan.partner.ui.profile.bean.OSSBean;
import com.zaldevan.partner.ui.register.view.CityBean;
import com.zaldevan.partner.ui.reward.bean.WorkOrderRewardDetailBean;
import com.zaldevan.partner.ui.ticket.bean.DetailHeaderBean;
import com.zaldevan.partner.ui.ticket.bean.DetailRecordCommBean;
import com.zaldevan.partner.ui.ticket.bean.TicketAppealInfoBean;
import com.zaldevan.partner.ui.ticket.bean.TicketItemBean;
import com.zaldevan.partner.ui.workorder.bean.AppraiserBean;
import com.zaldevan.partner.ui.workorder.bean.WorkOrderDetailBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * retrofit构造接口的描述文件，定义所有请求的接口
 * <p/>
 * Base Service Api
 */
public interface NetApiInterface {

    /**
     * A generic GET that returns a raw BaseResponse, so the payload has no compile-time type. An
     * absolute url is used as is, and a relative one is resolved against the Retrofit base URL.
     * Each map entry becomes one encoded query parameter, and an empty map adds none. Retrofit
     * rejects a null key or value with IllegalArgumentException when it builds the request.
     */
    @GET
    Observable<BaseResponse> requestGet(@Url String url,
                                        @QueryMap Map<String, String> params);

    /**
     * Query parameters come out in the map's iteration order. A two-entry HashMap therefore gives
     * no fixed order between them, which matters only if the server or a cache compares raw URLs.
     * The payload is parsed as a list of single-day clue beans.
     */
    @GET
    Observable<BaseResponse<List<SingleDayCarClueBean>>> requestSingleDayClueList(@Url String url, @QueryMap Map<String, String> param);

    /**
     * Retrofit reads the method's generic return type, so List<CarClueBean> survives erasure and
     * reaches the converter intact. If the server returns an object where a list is declared, the
     * converter's failure arrives at the subscriber's onError.
     */
    @GET
    Observable<BaseResponse<List<CarClueBean>>> requestClueDetail(@Url String url, @QueryMap Map<String, String> param);

    /**
     * Unlike the two neighbouring clue calls, this one expects a single object rather than a list.
     * A server that answers with an array here fails in conversion, and the failure is delivered
     * as an Observable error, not thrown to the caller.
     */
    @GET
    Observable<BaseResponse<CarClueCountBean>> requestClueCnt(@Url String url, @QueryMap Map<String, String> param);

    /**
     * 当前经济人所负责的车源
     */
    @GET
    Observable<BaseResponse> requestConsumeRecordsCnt(@Url String url, @QueryMap Map<String, String> param);


    /**
     * 获取导航页banner数据
     */
    @GET
    Observable<BaseResponse<List<BannerBean>>> getBanner(@Url String url, @QueryMap Map<String, Object> param);

    /**
     * 经济人对消费回流列表中的回流标记已查看接口
     */

    @GET
    Observable<BaseResponse<BackFlowHistoryBean>> requestRefluxHistory(@Url String url, @QueryMap Map<String, String> param);

    /**
     * 消费回流：C端已评估或已回流
     */
    @GET
    Observable<BaseResponse<BackFlowDetailBean>> getReturnedDetails(@Url String url, @QueryMap Map<String, String> param);

    /**
     * 回流价格包列表
     */
    @GET
    Observable<BaseResponse<List<BackFlowPackageBean>>> requestRefluxPackageList(@Url String url, @QueryMap Map<String, String> param);

    /**
     * 支付回流价格包
     */
    @GET
    Observable<BaseResponse<PreOrderBean>> commitPayWorkOrder(@Url String url, @QueryMap Map<String, Object> param);

    /**
     * 提交回流价格包信息
     */
    @GET
    Observable<BaseResponse<BackFlowOrderBean>> requestRefluxPackageInfoList(@Url String url, @QueryMap Map<String, String> param);

    /**
     * 解析行驶证照片
     */
    @POST
    Observable<BaseResponse<FaceInfo>> getFaceInfo(@Url String url, @Body Map<String, String> param);

    /**
     * 启动交费流程
     */
    @POST
    Observable<BaseResponse<PreOrderBean>> StartPreOrder(@Url String url, @Body Map<String, String> param);


    /**
     * With RxJava 2's adapter and a body-typed Observable, a non-2xx HTTP status is not emitted as
     * onNext. It arrives as an HttpException through onError, so callers handle HTTP failures and
     * business failures inside BaseResponse in two different places.
     */
    @GET
    Observable<BaseResponse<TimeInfo>> getTimeList(@Url String url, @QueryMap Map<String, String> param);

    /**
     * The request is cold. Subscribing twice sends two separate HTTP calls, and disposing the
     * subscription before the response arrives cancels the underlying call, so no callback fires.
     */
    @GET
    Observable<BaseResponse<List<BalanceInfo>>> getBalanceList(@Url String url, @QueryMap Map<String, String> param);

    /**
     * The thread that performs the call depends on how the RxJava 2 call adapter factory was
     * built. Unless it was created async, the request runs on whatever scheduler the caller
     * subscribes on, so subscribeOn decides whether the main thread blocks.
     */
    @GET
    Observable<BaseResponse<BankInfoBean>> getBankNameByBankNum(@Url String url, @QueryMap Map<String, String> param);


    @GET("/v1/qiniu/image_url")
    Observable<BaseResponse> getQiNiuUrlInspector(@Query("image_id") String image_id);

    /**
     * This one-argument getAccountList overloads the two-argument getAccountList declared further
     * down. Java picks between them by argument count, and the two parse different payloads
     * (AccountListBean versus CashAccount), so passing a query map changes both the request and
     * the result type.
     */
    @GET
    Observable<BaseResponse<AccountListBean>> getAccountList(@Url String url);


    /**
     * @param map not required
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> requestPostForm(@Url String url,
                                             @FieldMap Map<String, String> map);

    @POST
    Observable<BaseResponse> requestPostJson(@Url String url,
                                             @Body Map<String, String> map);

    /**
     * 签署人脸识别标准
     *
     * @param list not required
     * @return
     */
    @POST
    Observable<BaseResponse> requestEquipmentPrePay(@Url String url,
                                                    @Body List list);

    /**
     * 人脸识别
     *
     * @param map not required
     * @return
     */
    @POST
    Observable<BaseResponse> sendSignMessage(@Url String url,
                                             @Body Map<String, Object> map);


    /**
     * 工作组支付操作
     *
     * @param map not required
     * @return
     */
    @POST
    Observable<BaseResponse> requestEquipmentPay(@Url String url,
                                                 @Body Map<String, String> map);

    /**
     * 选择购买设备列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<EquipmentItemBean>>> requestChooseBuyEquipment(@Url String url, @QueryMap Map<String, String> params);


    /**
     * 获取团套餐
     *
     * @param page
     * @param page_size
     * @return
     */
    @GET
    Observable<BaseResponse<List<PacketDetailsBean>>> getPacketList(@Url String url,
                                                                    @Query("page") int page,
                                                                    @Query("page_size") int page_size);

    // 商品列表
    @GET
    Observable<BaseResponse<List<GoodsDetailsBean>>> getGoodsList(@Url String url,
                                                                  @Query("page") int page,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 演练接口
     *
     * @return
     */
    @GET
    Observable<BaseResponse> requestEquipmentDetailList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 设备管理列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<EquipmentManagerListBean>>> requestEquipmentManagerList(@Url String url, @QueryMap Map<String, String> params);


    /**
     * 获取收入信息
     */
    @GET
    Observable<BaseResponse<IncomeBean>> getIncome(@Url String url, @QueryMap HashMap<String, String> params);

    /**
     * 结算账单详情
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<BillingInfoBean>> requestSettleBillDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 最近一期结算账单
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<BillingInfoBean>> requestSettleBillLast(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 结算账单列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<BillingInfoBean>>> requestSettleBillList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 请求余额详情
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<BalanceValueBean>> requestBalanceValue(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取电子合同列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<ElectrontagBean>>> requestContractList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取电子合同详情
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<ElectrontagBean>> requestGetContractDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取余额明细
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<BalanceDetailBean>>> requestBalanceDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取保证金信息
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<DepositInfoBean>> requestDepInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取保证金列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<DepositBean>>> requestDepList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 保证金退款
     */
    @POST
    Observable<BaseResponse<String>> submitRefundDeposit(@Url String url, @Body Map<String, Integer> params);

    /**
     * 获取退款详情
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<DrawBackDetailBean>> requestDrawBackDetail(@Url String url, @QueryMap Map<String, String> params);


    /**
     * 获取公告信息
     */
    @GET
    Observable<BaseResponse<NotificationInfo>> getAnnouncementInfo(@Url String url);

    /**
     * 获取banner的公告信息
     */
    @GET
    Observable<BaseResponse<List<String>>> getCircularBanner(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 获取运营数据主页
     */
    @GET
    Observable<BaseResponse<List<RetailSellBean>>> getRetailSellList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 获取运营数据es
     */
    @GET
    Observable<BaseResponse<List<PaidRetailSellBean>>> getPaidRetailSellList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 获取离散数据
     */
    @GET
    Observable<BaseResponse<List<DataBoardBean>>> requestDataBoard(@Url String url);

    /**
     * 获取指标数据
     */
    @GET
    Observable<BaseResponse<List<DataTargetBean>>> requestDataTarget(@Url String url);

    /**
     * 余额充值
     *
     * @param map
     * @return
     */
    @POST
    Observable<BaseResponse<PreOrderBean>> requestChareBalancePreOrder(@Url String url, @Body Map<String, String> map);

    /**
     * 余额支付
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<Object>> balancePay(@Url String url, @Body Map<String, String> params);

    /**
     * 购买保证金
     *
     * @param map
     * @return
     */
    @POST
    Observable<BaseResponse<PreOrderBean>> requestChareDepositPreOrder(@Url String url, @Body Map<String, String> map);

    /**
     * 更新银行卡信息
     *
     * @param map
     * @return
     */
    @POST
    Observable<BaseResponse> updataBankInfo(@Url String url, @Body Map<String, String> map);

    /**
     * 消息中心列表
     *
     * @return
     */
    @GET
    Observable<BaseResponse<MessageListBean>> getMessageList(@Url String url, @Query("page") int page, @Query("limit") int limit);

    /**
     * 获取个人用户信息
     *
     * @param map
     * @return
     */
    @GET
    Observable<BaseResponse<UserBean>> requestUserinfo(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 获取oss信息
     *
     * @return
     */
    @GET
    Observable<BaseResponse<OSSBean>> getOSS(@Url String url);

    /**
     * 提交实名校验
     *
     * @param map
     * @return
     */
    @POST
    Observable<BaseResponse> requestRealNameVerify(@Url String url, @Body Map<String, String> map);

    /**
     * 获取未读消息数量
     * @return
     */
    @GET
    Observable<BaseResponse<Integer>> getUnreadMessageCount(@Url String url);


    /**
     * 工作组查询
     *
     * @param map
     */
    @GET
    Observable<BaseResponse<GroupListBean>> getWorkGroupQuery(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 工作组列表
     *
     * @param map
     */
    @GET
    Observable<BaseResponse<List<GroupListBean>>> getWorkGroupList(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 工作组解散团验证码发送
     *
     * @param map
     */
    @POST
    Observable<BaseResponse> getWorkGroupSendCode(@Url String url, @Body Map<String, String> map);

    /**
     * 获取优惠券列表
     *
     * @param productOrderId
     * @return
     */
    @GET
    Observable<BaseResponse<ArrayList<CouponListBean>>> getCouponAvailableList(@Url String url, @Query("productOrderId") String productOrderId);

    /**
     * 获取指定优惠券
     *
     * @param couponCode
     * @return
     */
    @GET
    Observable<BaseResponse<CouponListBean>> getDiscountCouponConfig(@Url String url, @Query("couponConfigId") int couponConfigId, @Query("couponCode") String couponCode);

    /**
     * 获取折扣券列表
     *
     * @return
     */
    @GET
    Observable<BaseResponse<ArrayList<CouponListBean>>> getDiscountCouponList(@Url String url);

    /**
     * 支付
     *
     * @param map
     */
    @POST
    Observable<BaseResponse> startGoodsPreOrderPay(@Url String url, @Body Map<String, String> map);

    /**
     * 当前处理中的工单
     *
     * @return
     */
    @GET
    Observable<BaseResponse<UnderwayTicketNumBean>> requestUnderwayTicket(@Url String url, @QueryMap HashMap<String, String> params);

    /**
     * 当前处理中的工单的明细
     *
     * @return
     */
    @GET
    Observable<BaseResponse<ArrayList<TicketItemBean>>> requestTicketsOrderForType(@Url String url, @QueryMap HashMap<String, String> params);

    /**
     * 工单已完结交互记录
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<ArrayList<DetailRecordCommBean>>> requestTicketsCommRecord(@Url String url, @QueryMap HashMap<String, String> params);

    /**
     * 工单申诉
     *
     * @param map
     * @return
     */
    @POST
    Observable<BaseResponse<String>> submitTicketInfo(@Url String url, @Body TicketAppealInfoBean map);

    /**
     * 工单详情（处理中、已完结）
     *
     * @param ticketId
     * @return
     */
    @GET
    Observable<BaseResponse<DetailHeaderBean>> requestTicketsDetail(@Url String url, @QueryMap HashMap<String, String> ticketId);

    /**
     * 获取赔偿单交接单详情
     *
     * @param map
     * @return
     */
    @POST
    Observable<BaseResponse<CompensationDetailBean>> getWorkOrderCompensationDetail(@Url String url, @Body Map<String, String> map);

    /**
     * 获取赔偿单交接单列表
     *
     * @param map
     * @return
     */
    @POST
    Observable<BaseResponse<List<WorkOrderCompensationDetailBean>>> getWorkOrderCompensationList(@Url String url, @Body Map<String, String> map);

    @POST
    Observable<BaseResponse<CompensationBean>> getWorkOrderCompensationSwitch(@Url String url);

    /**
     * 获取奖励单详情
     *
     * @return
     */
    @POST
    Observable<BaseResponse<WorkOrderRewardDetailBean>> getWorkOrderRewardDetail(@Url String url, @Body Map<String, String> map);

    /**
     * 获取奖励单列表
     *
     * @param map
     * @return
     */
    @POST
    Observable<BaseResponse<List<WorkOrderRewardDetailBean>>> getWorkOrderRewardList(@Url String url, @Body Map<String, String> map);

    /**
     * Shares the shape and payload type of the compensation switch call above. Only the url
     * argument tells the two endpoints apart, and both responses parse into CompensationBean.
     */
    @POST
    Observable<BaseResponse<CompensationBean>> getWorkOrderRewardSwitch(@Url String url);

    /**
     * 用户认证角色修改
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<Object>> changeAuthRole(@Url String url, @Body Map<String, Object> params);

    /**
     * 提交主账号信息
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<Object>> addMainAccount(@Url String url, @Body Map<String, Object> params);

    /**
     * 是否城市
     *
     * @return
     */
    @GET
    Observable<BaseResponse<Boolean>> judgePartnerCity(@Url String url);

    /**
     * 发起认证申请
     *
     * @param params
     * @return
     */
    @PUT
    Observable<BaseResponse> requestApproval(@Url String url, @Body Map<String, String> params);

    /**
     * 获取子账号已分配区域
     *
     * @return
     */
    @GET
    Observable<BaseResponse<AccountAllocateListBean>> getAllocateInfo(@Url String url);

    /**
     * 获取账号区域列表
     *
     * @return
     */
    @GET
    Observable<BaseResponse<List<AreaBean>>> getAccountAreaList(@Url String url);

    /**
     * The element type is written fully qualified because the simple name AreaBean is imported
     * from the accountmanage package. Changing this to the simple name would silently parse the
     * response into that other class.
     */
    @GET
    Observable<BaseResponse<List<com.zaldevan.partner.ui.account.accountaddmain.bean.AreaBean>>> requestMainAccountAreaList(@Url String url,
                                                                                                                            @QueryMap Map<String, String> params);

    /**
     * 获取城市列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<CityBean>>> requestCityList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 分配区域
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<Object>> allocateArea(@Url String url, @Body Map<String, String> params);

    /**
     * 增加验车人员管辖城市
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<Object>> addInspectorArea(@Url String url, @Body Map<String, Object> params);

    /**
     * 删除验车人员管辖城市
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<Object>> delectInspectorArea(@Url String url, @Body Map<String, String> params);

    /**
     * With a Map<String, Object> query map, each value is turned into text by Retrofit's string
     * converter, which by default calls toString. For example, an Integer 5 is sent as "5", and a
     * custom object is sent as its toString output.
     */
    @GET
    Observable<BaseResponse<List<AppraiserBean>>> getAppraiserList(@Url String url, @QueryMap Map<String, Object> queryMap);

    /**
     * 提交工单
     *
     * @param queryMap
     * @return
     */
    @GET
    Observable<BaseResponse<WorkOrderDetailBean>> commitWorkOrder(@Url String url, @QueryMap Map<String, Object> queryMap);

    /**
     * Returns a raw BaseResponse with no typed payload, so only the response's success or failure
     * fields are usable. The Object values in the query map are converted to text the same way as
     * in getAppraiserList.
     */
    @GET
    Observable<BaseResponse> cancleWorkOrder(@Url String url, @QueryMap Map<String, Object> queryMap);

    /**
     * 获取子角色信息列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<SubRoleBean>>> getRoleList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 子账号离职系统自动分配主账号
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<Object>> subAuthLeaveJob(@Url String url, @Body Map<String, Object> params);

    /**
     * 获取提现账户信息
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<CashAccountInfo>> getAccountInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取提现账户
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<CashAccount>> getAccountList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 添加子账号
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<SubAccountSign>> addSubAccount(@Url String url, @Body AddSubAccountRequest params);

    /**
     * Takes only a url and no parameters. Anything the server needs must already be encoded into
     * the url string, because Retrofit adds nothing to it.
     */
    @GET
    Observable<BaseResponse<Agreement>> getAgreement(@Url String url);

    /**
     * 获取指派列表
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<List<PacketAllocationBean>>> getOperationPackList(@Url String url, @Body Map<String, String> params);

    /**
     * 获取指派详情
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<PacketAllocationDetailBean>>> getPacketAllocationDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取分组列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<GroupBean>>> getGroupList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取我的套餐列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<MyPacketBean>>> requestMyPacketList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取我的等级通道信息
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<MyMainInfo>> requestMyMainInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取车源跟进记录
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<PacketDetailBean>>> getPacketDetailList(@Url String url,
                                                                         @QueryMap Map<String, String> params);

    /**
     * 获取我的套餐车源列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<PacketDetailClueBean>>> getPacketDetailClue(@Url String url, @QueryMap Map<String, String> params);

    /**
     * POST counterpart of getPacketDetailClue that returns the same list type. Its parameters
     * travel in the converted request body rather than in the query string, so the same map sent
     * here and there reaches the server in different places.
     */
    @POST
    Observable<BaseResponse<List<PacketDetailClueBean>>> getAllPacketDetailClue(@Url String url, @Body Map<String, String> params);

    /**
     * 提交团订单
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<PacketOrderBean>> submitPacketOrder(@Url String url, @Body Map<String, String> params);

    /**
     * 提交跟进信息
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse> requestPostJsonObject(@Url String url, @Body Map<String, Object> params);

    /**
     * 获取我的套餐订单列表信息
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<PacketOrderBean>>> getPacketOrderList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 查看我的套餐订单详情信息
     *
     * @return
     */
    @GET
    Observable<BaseResponse<PacketOrderBean>> getPacketOrderDetails(@Url String url);

    /**
     * 查看我的套餐订单详情信息
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<PacketOrderBean>> getPacketOrderDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 重置密码
     *
     * @return
     */
    @PUT
    Observable<BaseResponse<Object>> resetPassword(@Url String url);

    /**
     * 取消订单
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse> cancelOrder(@Url String url, @Body Map<String, String> params);

    /**
     * 指派
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse> allocationGroup(@Url String url, @Body Map<String, String> params);

    /**
     * 删除分组
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse> delectGroup(@Url String url, @Body Map<String, String> params);

    /**
     * 获取商品订单详情
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<GoodsOrderBean>> getGoodsOrderDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取商品订单列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<GoodsOrderBean>>> getGoodsOrderList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 提交商品订单
     *
     * @param params
     * @return
     */
    @POST
    Observable<BaseResponse<GoodsOrderBean>> submitGoodsOrder(@Url String url, @Body Map<String, String> params);

    /**
     * 获取实名认证列表
     *
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<List<LicenseTypeBean>>> getLicenseType(@Url String url, @QueryMap Map<String, String> params);

    @DELETE
    Observable<BaseResponse<Object>> disableAccount(@Url String url);

    @PUT
    Observable<BaseResponse<Object>> enableAccount(@Url String url);

    /**
     * 获取可调转验车人员列表
     * @param excludeAuthId 排除子账号id(传0表示不排除任何账号)
     * @return
     */
    @GET
    Observable<BaseResponse<EnableAuthUser>> getEnableAuthUsers(@Url String url, @Query("excludeAuthId") String excludeAuthId);

    /**
     * authId is a primitive int, so it can never be null and the parameter is always sent. For
     * example, 42 produces authId=42, and 0 is sent as authId=0 rather than being omitted.
     */
    @GET
    Observable<BaseResponse<AddSubAccountRequest>> getOldSubAccountInfo(@Url String url, @Query("authId") int authId);

    /**
     * partnerId is a String. A null value makes Retrofit omit the parameter entirely, so the
     * server receives no partnerId at all rather than an empty one.
     */
    @GET
    Observable<BaseResponse<CanVisitBean>> getCanVisit(@Url String url, @Query("partnerId")String partnerId);

    /**
     * Takes only a url and returns a boxed Boolean payload inside BaseResponse.
     */
    @GET
    Observable<BaseResponse<Boolean>> requestTabShowConfig(@Url String url);
}
