/*
 * Declares request operations that the app's screens call for sign-in, tickets and work orders,
 * accounts and sub-accounts, deposits and balances, packets and goods orders, payment, contracts,
 * compensation and backflow. Every method returns void and takes an HttpInterface.DataCallback as
 * its last parameter, so results reach the caller only through that callback. Where the callback
 * is parameterized, its type argument fixes the bean or list handed back; raw callbacks leave the
 * payload type to the implementation. The interface holds no fields, and no signature requires one
 * call to come before another.
 */
package com.zaldevan.partner.provider.net;

import com.zaldevan.partner.paycenter.PreOrderBean;
import com.zaldevan.partner.provider.net.core.HttpInterface;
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
import com.zaldevan.partner.ui.balancedetail.bean.BalanceInfo;
import com.zaldevan.partner.ui.balancedetail.bean.TimeInfo;
import com.zaldevan.partner.ui.carclue.bean.CarClueCountBean;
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
import com.zaldevan.partner.ui.electrontag.bean.ElectrontagBean;
import com.zaldevan.partner.ui.equipment.bean.EquipmentItemBean;
import com.zaldevan.partner.ui.goods.list.bean.GoodsDetailsBean;
import com.zaldevan.partner.ui.goods.orderdetail.bean.GoodsOrderBean;
import com.zaldevan.partner.ui.income.bean.IncomeBean;
import com.zaldevan.partner.ui.main.bean.BannerBean;
import com.zaldevan.partner.ui.main.bean.DataBoardBean;
import com.zaldevan.partner.ui.main.bean.DataTargetBean;
import com.zaldevan.partner.ui.main.bean.FaceInfo;
import com.zaldevan.partner.ui.main.bean.LicenseTypeBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络提供者
 */
public interface INetProvider {

    /**
     * Both credentials are plain strings and the callback is raw, so the type of the value
     * delivered on success is not fixed by this signature but by the implementation.
     */
    void login(String phone, String password, HttpInterface.DataCallback dataCallback);

    /**
     * 获取注册验证码
     *
     * @param phone        手机号
     * @param dataCallback 回调
     */
    void obtainVerifyCode(String phone, HttpInterface.DataCallback dataCallback);

    /**
     * 完成注册接口
     *
     * @param phone        手机号
     * @param verifyCode   手机验证码
     * @param password     密码
     * @param dataCallback 回调
     */
    void register(String phone, String verifyCode, String password, String recommendationCode,
            HttpInterface.DataCallback dataCallback);

    /**
     * 获取用户信息-最新
     *
     * @param dataCallback 回调
     */
    void requestUserInfo(HttpInterface.DataCallback<UserBean> dataCallback);

    /**
     * 获取轮播 and 租赁公告
     *
     * @param dataCallback 回调
     */
    void getAnnouncementInfo(HttpInterface.DataCallback<NotificationInfo> dataCallback);

    /**
     * 首页轮播图数据
     *
     * @param dataCallback 回调
     */
    void getCircularBanner(HttpInterface.DataCallback<List<String>> dataCallback);

    /**
     * Takes nothing but the callback; the CityBean list arrives only as the callback's payload.
     */
    void getCityList(HttpInterface.DataCallback<List<CityBean>> dataCallback);

    /**
     * No city is passed in, so whatever the Boolean result is judged against must come from state
     * the implementation already holds, not from the caller.
     */
    void judgePartnerCity(HttpInterface.DataCallback<Boolean> dataCallback);

    /**
     * Delivers an ArrayList rather than a List, and takes no filter or paging argument, unlike
     * getCouponAvailableList just below.
     */
    void getDiscountCouponList(HttpInterface.DataCallback<ArrayList<CouponListBean>> dataCallback);

    /**
     * Narrows the coupons by a String order id plus an int type; this interface gives no meaning
     * to the individual type values.
     */
    void getCouponAvailableList(String orderId, int type,
            HttpInterface.DataCallback<ArrayList<CouponListBean>> dataCallback);

    /**
     * Pages by page number only, with any further filters carried in a map whose keys and value
     * types are left to the implementation.
     */
    void getRetailSellList(int page, Map<String, Object> params,
            HttpInterface.DataCallback<List<RetailSellBean>> dataCallback);

    /**
     * 获取线索数量
     *
     * @param dataCallback 回调
     */
    void requestClueCnt(HttpInterface.DataCallback<CarClueCountBean> dataCallback);

    /**
     * The ticket id is an int here, while the ticket methods further down take String ids, so
     * callers holding one form must convert it.
     */
    void requestClueDetail(int ticketId, int page, HttpInterface.DataCallback dataCallback);

    /**
     * The day travels as a String whose format this signature does not fix; type is a separate int
     * filter applied alongside paging.
     */
    void requestSingleDayClueList(int page, String day, int type, HttpInterface.DataCallback dataCallback);

    /**
     * P端备件工单 设备管理 备件购买明细
     *
     * @param pageIndex    页码
     * @param pageSize     一页的数据量
     * @param dataCallback 回调
     */
    void requestEquipmentManagerList(int pageIndex, int pageSize,
            HttpInterface.DataCallback dataCallback);

    /**
     * Pages by index and size for one String ticket id and delivers an ArrayList of
     * DetailRecordCommBean.
     */
    void requestTicketsCommRecord(int pageIndex, int pageSize, String ticketId,
            HttpInterface.DataCallback<ArrayList<DetailRecordCommBean>> dataCallback);

    /**
     * Delivers a single DetailHeaderBean for the id; the DetailRecordCommBean records are fetched
     * through the separate paged method above.
     */
    void requestTicketsDetail(String id, HttpInterface.DataCallback<DetailHeaderBean> dataCallback);

    /**
     * Combines paging by index and size with two filters, a String status and an int type.
     */
    void requestTicketsOrderForType(int pageIndex, int pageSize, String status, int type,
            HttpInterface.DataCallback<ArrayList<TicketItemBean>> dataCallback);

    /**
     * The whole appeal is passed as one bean, and a String is the only result returned through the
     * callback.
     */
    void submitTicketInfo(TicketAppealInfoBean appealInfo, HttpInterface.DataCallback<String> dataCallback);

    /**
     * The request arrives as one pre-built String rather than separate fields, so the caller must
     * assemble whatever format the implementation expects; the reply is a WorkOrderDetailBean.
     */
    void commitWorkOrder(String params, HttpInterface.DataCallback<WorkOrderDetailBean> dataCallback);

    /**
     * Takes no input besides the callback and delivers a list of AppraiserBean.
     */
    void getAppraiserList(HttpInterface.DataCallback<List<AppraiserBean>> dataCallback);

    /**
     * 提交图片地址并申请受理该工单
     *
     * @param id           订单id
     * @param imgs         图片地址
     * @param dataCallback 回调
     */
    void requestAcceptTicketPrecept(String id, String imgs,
            HttpInterface.DataCallback<String> dataCallback);

    /**
     * 工单改派
     *
     * @param ticketNum    工单编号
     * @param vin          车辆VIN码
     * @param reason       改派原因
     * @param imgs         改派原因图片
     * @param dataCallback 回调
     */
    void requestApproval(String ticketNum, String vin, String reason, String imgs,
            HttpInterface.DataCallback dataCallback);

    void requestChooseBuyEquipment(HttpInterface.DataCallback dataCallback);

    /**
     * Both the id and the type are Strings, and the callback is raw, so no result type is fixed
     * here.
     */
    void commitChoose(String id, String type, HttpInterface.DataCallback dataCallback);


    /******************主账号基本流程有关*****************/

    /**
     * 广告接口
     *
     * @param dataCallback 回调
     */
    void getBanner(HttpInterface.DataCallback<List<BannerBean>> dataCallback);

    /**
     * 微信绑定接口
     *
     * @param openId
     * @param unionId
     * @param nickName
     * @param dataCallback
     */
    void automaticApply(int type, String openId, String unionId, String nickName,
            HttpInterface.DataCallback dataCallback);

    /**
     * 实名认证
     *
     * @param name
     * @param idCard
     * @param phone
     * @param address
     * @param idCardFront
     * @param idCardBack
     * @param isItAdopt
     * @param dataCallback
     */
    void requestRealNameVerify(String name, String idCard, String phone, String address,
            String idCardFront, String idCardBack, final int isItAdopt, HttpInterface.DataCallback dataCallback);

    /**
     * Takes only name and id-card number, fewer inputs than requestRealNameVerify above, which
     * also carries phone, address, both id-card images and an int flag.
     */
    void identityVerify(String name, String idCard, HttpInterface.DataCallback dataCallback);

    /**
     * 获取我的主账号基本信息
     *
     * @param dataCallback
     */
    void requestMyMainInfo(HttpInterface.DataCallback dataCallback);

    /**
     * 贴息 金额 和地区接口
     */
    void requestMainAccountAreaList(HttpInterface.DataCallback<List<com.zaldevan.partner.ui.account.accountaddmain.bean.AreaBean>> dataCallback);

    /**
     * 地区提交
     */
    void addMainAccount(Map<String, Object> map, HttpInterface.DataCallback dataCallback);

    /**
     * The agreement id is a String; the Agreement beans themselves come from getAgreement and
     * getTicketAgreement further down.
     */
    void commitAgreement(String agreementId, HttpInterface.DataCallback dataCallback);

    /**
     * 商户填写
     */
    void updataBankInfo(String bankNum, String bankName, HttpInterface.DataCallback dataCallback);

    /**
     * Looks up by card number alone and delivers a BankInfoBean, whereas updataBankInfo above
     * needs the number and the name together.
     */
    void getBankNameByBankNum(String bankNum, HttpInterface.DataCallback<BankInfoBean> dataCallback);

    //获取结算清单，result
    void requestSettleBillList(String year, String month, HttpInterface.DataCallback dataCallback);

    //获取结算清单，result
    void requestSettleBillDetail(String cycleId, HttpInterface.DataCallback dataCallback);

    //获取msrp详细信息接口，result
    void requestDrawBackDetail(String msrpId, HttpInterface.DataCallback dataCallback);

    //工单收益详情,result
    void requestIncomeDetailList(String result, HttpInterface.DataCallback<IncomeBean> dataCallback);

    //结算金额明细 获取上一个更新结算日期，result
    void requestSettleBillLast(int position, HttpInterface.DataCallback dataCallback);

    //结算金额明细 获取贴息金额明细，result
    void requestBalanceList(int pageIndex, int pageSize, HttpInterface.DataCallback dataCallback);

    //首页，上部分收入栏， result
    void requestBalanceValue(HttpInterface.DataCallback dataCallback);

    /**
     * Pages by page and rows rather than pageIndex and pageSize, though both pairs are two ints in
     * the same order.
     */
    void requestMyPacketList(int page, int rows, HttpInterface.DataCallback dataCallback);

    /**
     * This AreaBean is the imported accountmanage type; requestMainAccountAreaList above spells
     * out the accountaddmain AreaBean by full package because Java cannot import two classes
     * sharing one simple name.
     */
    void getAllocateArea(HttpInterface.DataCallback<List<AreaBean>> dataCallback);

    /**
     * Takes Map<String, String>, so every value must already be text, unlike addMainAccount and
     * getRoleList, which accept Map<String, Object>.
     */
    void allocateArea(Map<String, String> map, HttpInterface.DataCallback dataCallback);

    /**
     * Uses the same Map<String, String> shape as allocateArea, so numeric values have to be turned
     * into strings before the call.
     */
    void delectInspectorArea(Map<String, String> map, HttpInterface.DataCallback dataCallback);

    /**
     * The list is a raw List, so the compiler checks none of its elements; whatever the caller
     * puts in is handed on as is.
     */
    void addInspectorArea(int id, List list, HttpInterface.DataCallback dataCallback);

    /**
     * Takes no input and yields only a Boolean through the callback.
     */
    void requestTabShowConfig(HttpInterface.DataCallback<Boolean> dataCallback);

    void requestUpdateUserAddress(String address, HttpInterface.DataCallback dataCallback);

    /**
     * mId is passed as a String, and the reply is a single UnderwayTicketNumBean.
     */
    void requestUnderwayTicket(String mId, HttpInterface.DataCallback<UnderwayTicketNumBean> dataCallback);

    /**
     * Both the status and the day are Strings, so their formats are set by the implementation
     * rather than by the types.
     */
    void requestDesList(String status, String day, HttpInterface.DataCallback<List<DepositBean>> dataCallback);

    void requestDesAccountBalance(HttpInterface.DataCallback<DepositInfoBean> dataCallback);

    /**
     * The month and day are passed as separate Strings, unlike requestDesList, which pairs the day
     * with a status.
     */
    void requestDesPayDetailList(String month, String day, HttpInterface.DataCallback<List<DepositBean>> dataCallback);

    /**
     * The id is a String and the callback is raw, so the type of the answer is not fixed by this
     * signature.
     */
    void requestDepIsFirstPay(String id, HttpInterface.DataCallback dataCallback);

    /**
     * The amount is an int, so only whole units can be expressed; a String is the sole result
     * handed back.
     */
    void submitRefundDeposit(int amount, HttpInterface.DataCallback<String> dataCallback);

    //子账户接口

    //子账户列表
    void getAccountList(HttpInterface.DataCallback<AccountListBean> dataCallback);

    //子账户角色列表接口
    void getRoleList(Map<String, Object> params, HttpInterface.DataCallback<List<SubRoleBean>> dataCallback);

    //获取旧子账户信息
    void getOldSubAccountInfo(int id, HttpInterface.DataCallback<AddSubAccountRequest> dataCallback);

    //添加子账号
    void addSubAccount(AddSubAccountRequest request, HttpInterface.DataCallback<SubAccountSign> dataCallback);

    /**
     * The phone number and the int account id are separate parameters, so the number the message
     * goes to is not derived from the id here.
     */
    void sendAccountSignMsg(String phone, int id, HttpInterface.DataCallback dataCallback);

    //查询可变更角色、可取待接受订单的小区列表
    void getEnableAuthUsers(String value, HttpInterface.DataCallback<EnableAuthUser> dataCallback);

    //禁用账号
    void disableAccount(int id, HttpInterface.DataCallback dataCallback);

    //启用账号
    void enableAccount(int id, HttpInterface.DataCallback dataCallback);

    //修改授权角色
    void changeAuthRole(Map<String, Object> params, HttpInterface.DataCallback dataCallback);

    //重置密码
    void resetPassword(int id, HttpInterface.DataCallback dataCallback);

    //子账户离职接口
    void subAuthLeaveJob(Map<String, Object> params, HttpInterface.DataCallback dataCallback);

    //退出登录
    void requestLoginOut(HttpInterface.DataCallback dataCallback);

    //子账户开始接单
    void subAuthStartAcceptOrder(String result, HttpInterface.DataCallback dataCallback);

    //子账户暂停接单
    void subAuthSuspendOrderTaking(String result, HttpInterface.DataCallback dataCallback);

    /**
     * The only input is a String; its content format is not fixed by this interface.
     */
    void requestEquipmentDetailList(String result, HttpInterface.DataCallback dataCallback);

    //备件工单购买接口
    void requestEquipmentPrePay(List<EquipmentItemBean> result, HttpInterface.DataCallback dataCallback);

    //备件工单支付接口
    void requestEquipmentPay(String result, HttpInterface.DataCallback dataCallback);

    //根据小区获取地址
    void getAllocateInfo(HttpInterface.DataCallback<AccountAllocateListBean> dataCallback);

    //工作群
    void getWorkGroupCount(HttpInterface.DataCallback dataCallback);

    /**
     * Delivers every group as a list of GroupListBean, while getWorkGroupQuery below returns one
     * bean for a String group id.
     */
    void getWorkGroupList(HttpInterface.DataCallback<List<GroupListBean>> dataCallback);

    void getWorkGroupQuery(String groupId, HttpInterface.DataCallback<GroupListBean> dataCallback);

    /**
     * Takes int community and user ids, whereas group lookup just above is keyed by a String id.
     */
    void getWorkGroupSendCode(int communityId, int userId, HttpInterface.DataCallback dataCallback);

    //工作群关联接口 查询用户是否存在
    void workGroupAssociateVerify(int communityId, List<Integer> userVerifyList,
            HttpInterface.DataCallback dataCallback);

    //工作群关联用户id参数
    void workGroupAssociate(int anInt, String result, List<Integer> list,
            HttpInterface.DataCallback dataCallback);

    //工作群关联分配接口
    void workGroupUnassociatedVerify(int communityId, HttpInterface.DataCallback dataCallback);

    //工作群解除关联分配接口
    void workGroupUnassociated(int anInt, List<Integer> list, String assignee,
            HttpInterface.DataCallback dataCallback);

    /**
     * 获取提现账户信息
     *
     * @param httpCallBack 返回
     */
    void getAccountInfo(HttpInterface.DataCallback<CashAccountInfo> httpCallBack);

    /**
     * 获取提现途径列表
     *
     * @param httpCallBack 返回
     */
    void getCashAccountList(HttpInterface.DataCallback<CashAccount> httpCallBack);

    /**
     * 获取消息列表信息
     *
     * @param mPageIndex 页码
     * @param mPageSize   每页大小
     */
    void getMessageList(int mPageIndex, int mPageSize, final HttpInterface.DataCallback<MessageListBean> dataCallback);

    /**
     * 获取未读消息列表信息
     *
     * @param dataCallback 监听
     */
    void getUnreadMessageCount(final HttpInterface.DataCallback<Integer> dataCallback);

    /**
     * 获取活动详情信息
     *
     * @param callback  监听
     */
    void getTimeList(final HttpInterface.DataCallback<TimeInfo> callback);

    /**
     * 获取余额详情信息列表
     *
     * @param mPage       页数
     * @param mPageSize   每页大小
     * @param mStartDate  起始日期
     * @param dataCallback 监听
     */
    void getBalanceInfoList(int mPage, int mPageSize, final String mStartDate,
            final HttpInterface.DataCallback<List<BalanceInfo>> dataCallback);

    /**
     * 每日获取人脸信息接口
     *
     * @param callback 监听
     */
    void getFaceInfo(String userId, final HttpInterface.DataCallback<FaceInfo> callback);

    /**
     * Takes nothing but the callback and delivers an Agreement bean.
     */
    void getAgreement(final HttpInterface.DataCallback<Agreement> callback);

    /**
     * Has the same shape as getAgreement, with no input and an Agreement result, so the two differ
     * only in what the implementation fetches.
     */
    void getTicketAgreement(final HttpInterface.DataCallback<Agreement> callback);

    /**
     * Delivers a single CouponListBean rather than a list, selected by an int type and a String
     * user id.
     */
    void getDiscountCouponConfig(int type, String userId,
            final HttpInterface.DataCallback<CouponListBean> dataCallback);

    /**
     * 获取拍照凭证授权信息接口
     *
     * @param filename     文件路径
     * @param dataCallback 监听器
     */
    void getQiNiuToken(String filename, HttpInterface.DataCallback dataCallback);

    /**
     * Shares its single String filename input with getQiNiuToken and getQiNiuTokenInspector; all
     * three use raw callbacks.
     */
    void getQiNiuUrlInspector(String filename, HttpInterface.DataCallback dataCallback);

    /**
     * 获取拍照凭证授权信息接口
     *
     * @param filename     文件路径
     * @param dataCallback 监听器
     */
    void getQiNiuTokenInspector(String filename, HttpInterface.DataCallback dataCallback);

    /**
     * 查询OSS信息
     *
     * @param dataCallback 监听
     */
    void getOSSParams(final HttpInterface.DataCallback<OSSBean> dataCallback);

    /**
     * 数据版图接口
     *
     * @param dataCallback
     */
    void getDataBoardList(final HttpInterface.DataCallback<List<DataBoardBean>> dataCallback);

    /**
     * 数据达标接口
     *
     * @param dataCallback
     */
    void getDataTargetList(final HttpInterface.DataCallback<List<DataTargetBean>> dataCallback);

    /**
     * 获取实名认证证件类型列表
     *
     * @param dataCallback 监听器
     */
    void getLicenseType(HttpInterface.DataCallback<ArrayList<LicenseTypeBean>> dataCallback);

    /**
     * 使用证件类型进行实名认证
     *
     * @param params       实名认证参数
     * @param dataCallback 监听器
     */
    void licenseVerify(HashMap<String, String> params, HttpInterface.DataCallback dataCallback);

    /**
     * Takes only the callback and delivers a list of GroupBean.
     */
    void getGroupList(HttpInterface.DataCallback<List<GroupBean>> dataCallback);

    /**
     * Both ids are ints; the callback is raw, so no result type is fixed here.
     */
    void delectGroup(int anInt, int auditedId, HttpInterface.DataCallback dataCallback);

    //转单组接口
    void getAllocationGroup(int orderId, int partnerId, HttpInterface.DataCallback dataCallback);

    /**
     * Declares the same parameter and result types as getPacketDetail below, so the compiler
     * cannot tell a mix-up between the two.
     */
    void getPacketAllocationDetail(int packetId,
            HttpInterface.DataCallback<List<PacketAllocationDetailBean>> dataCallback);

    /**
     * Delivers the same PacketAllocationDetailBean list type as getPacketAllocationDetail, keyed
     * by the same int packet id.
     */
    void getPacketDetail(int packetId,
            HttpInterface.DataCallback<List<PacketAllocationDetailBean>> dataCallback);

    /**
     * Overloaded with the two-String cancelOrder further down; Java picks between them by argument
     * count, so dropping the reason argument calls this one.
     */
    void cancelOrder(String userId, HttpInterface.DataCallback dataCallback);

    /**
     * Pages by page and rows and filters by a String status.
     */
    void getPacketOrderList(int page, int rows, String status,
            HttpInterface.DataCallback<List<PacketOrderBean>> dataCallback);

    /**
     * Delivers a single PacketOrderBean; getPacketOrderDetail below returns the same type but also
     * takes a package id.
     */
    void getPacketOrderDetails(String orderId, HttpInterface.DataCallback<PacketOrderBean> callback);

    void getOperationPackList(String status, int page,
            HttpInterface.DataCallback<List<PacketAllocationBean>> dataCallback);

    /**
     * Every input is an int, including isFreePostage, so the caller supplies its numeric encoding;
     * the reply is a PacketOrderBean.
     */
    void submitPacketOrder(int initByPartner, int packageId, int partnerId, int isFreePostage,
            HttpInterface.DataCallback<PacketOrderBean> callback);

    /**
     * The source is a String filter, applied together with paging by page and rows.
     */
    void getPacketDetailList(String source, int page, int rows,
            HttpInterface.DataCallback<List<PacketDetailBean>> dataCallback);

    /**
     * Pages clues for one int package id; getPacketDetailExcel below returns the same
     * PacketDetailClueBean type without paging.
     */
    void getPacketDetailClue(int packageId, int page, int rows,
            HttpInterface.DataCallback<List<PacketDetailClueBean>> dataCallback);

    /**
     * Pages by page and rows and delivers a list of PacketDetailsBean.
     */
    void getPacketList(int page, int rows,
            HttpInterface.DataCallback<List<PacketDetailsBean>> dataCallback);

    /**
     * Both ids are Strings here, while the packet methods above take int packet ids.
     */
    void getPacketOrderDetail(String orderId, String packageId,
            HttpInterface.DataCallback<PacketOrderBean> dataCallback);

    /**
     * The channel is a String; PreOrderBean is also produced by startPreOrder,
     * getPreOrderByBalance and getPreOrderByDeposit.
     */
    void commitPay(String orderId, String channel, HttpInterface.DataCallback<PreOrderBean> dataCallback);

    /**
     * Takes only the int packet id, with no page or rows, and delivers a list of
     * PacketDetailClueBean.
     */
    void getPacketDetailExcel(int packetId,
            HttpInterface.DataCallback<List<PacketDetailClueBean>> dataCallback);

    /**
     * 获取已付退货集合信息
     *
     * @param page        页码
     * @param dataCallback 回调
     */
    void getPaidRetailSellList(int page, HttpInterface.DataCallback<List<PaidRetailSellBean>> dataCallback);

    /**
     * 获取配件商品列表
     *
     * @param page        页码
     * @param rows        每页数据量
     * @param dataCallback 回调
     */
    void getGoodsList(int page, int rows,
            HttpInterface.DataCallback<List<GoodsDetailsBean>> dataCallback);

    /**
     * 提交商品申请信息
     *
     * @param dataCallback 回调
     */
    void submitGoodsOrder(int goodsId, HttpInterface.DataCallback<GoodsOrderBean> dataCallback);

    /**
     * 获取商品订单列表
     * @param dataCallback
     */
    void getGoodsOrderList(int page, int rows, HttpInterface.DataCallback<List<GoodsOrderBean>> dataCallback);

    /**
     * 需要修改、删除、取消商品订单
     * @param orderId
     */
    void modifyPacketOrder(String orderId, HttpInterface.DataCallback dataCallback);

    /**
     * 获取商品订单详情接口
     */
    void getGoodsOrderDetail(String orderId, String packageId, HttpInterface.DataCallback<GoodsOrderBean> dataCallback);

    /**
     * 设置默认收货地址
     * @param addressId 地址Id
     */
    void modifyDefaultPacket(String addressId, String type, HttpInterface.DataCallback dataCallback);

    /**
     * This overload adds a reason String; its first parameter is named addressId, unlike the
     * userId of the one-String form.
     */
    void cancelOrder(String addressId, String reason, HttpInterface.DataCallback dataCallback);

    /**
     * Has the same three String inputs as startGoodsPreOrderPay below, but this one delivers a
     * typed PreOrderBean.
     */
    void startPreOrder(String orderNo, String id, String type,
            HttpInterface.DataCallback<PreOrderBean> dataCallback);

    /**
     * Its result is typed only as Object, so callers must know what the implementation delivers
     * before casting.
     */
    void startGoodsPreOrderPay(String orderNo, String id, String type,
            HttpInterface.DataCallback<Object> dataCallback);

    /**
     * Takes four Strings and delivers an Object; balancePay below shares the phone number and
     * retail code inputs.
     */
    void newBalancePay(String phoneNumber, String retailCode, String type, String status,
            HttpInterface.DataCallback<Object> callback);

    /**
     * Its third input is a String formId in place of newBalancePay's type and status, and it also
     * delivers an Object.
     */
    void balancePay(String phoneNumber, String retailCode, String formId,
            HttpInterface.DataCallback<Object> callback);

    /**
     * Takes one String order id and delivers a PreOrderBean.
     */
    void getPreOrderByBalance(String orderId, HttpInterface.DataCallback<PreOrderBean> callback);

    /**
     * Keyed by a String pay type instead of an order id, and it also delivers a PreOrderBean.
     */
    void getPreOrderByDeposit(String payType, HttpInterface.DataCallback<PreOrderBean> callback);


    //电子标签接口
    //电子标签合同列表
    void getContractList(HttpInterface.DataCallback<List<ElectrontagBean>> callback);

    /**
     * Delivers one ElectrontagBean for a String contract number, the same bean type that
     * getContractList returns in a list.
     */
    void getContractDetail(String contractNo, HttpInterface.DataCallback<ElectrontagBean> callback);

    /**
     * Takes a String named parseObject and a String type, and delivers a String.
     */
    void getSignUrl(String parseObject, String type, HttpInterface.DataCallback<String> dataCallback);

    /**
     * Takes the same String named parseObject and uses a raw callback, so the type of the result
     * is not fixed here.
     */
    void getDownloadContract(String parseObject, HttpInterface.DataCallback dataCallback);

    //申请取消合同
    void partnerCancelContract(String accountCode, HttpInterface.DataCallback<String> dataCallback);

    //P端发起审核
    void partnerSign(String contractNo, HttpInterface.DataCallback dataCallback);

    /**
     * 获取申请工单补偿时的前置判断信息
     *
     * @param dataCallback 回调监听器
     */
    void getWorkOrderCompensationSwitch(HttpInterface.DataCallback<CompensationBean> dataCallback);

    /**
     * The single String input is named parm, and its format is not defined in this interface.
     */
    void requestConsumeRecordsCnt(String parm, HttpInterface.DataCallback dataCallback);

    /**
     * 获取工单申请补偿金额接口
     *
     * @param dataCallback 回调监听器
     */
    void getWorkOrderRewardSwitch(HttpInterface.DataCallback<CompensationBean> dataCallback);


    /**
     * Filters by a String status and pages by index and size.
     */
    void getWorkOrderCompensationList(String status, int pageIndex, int pageSize,
            HttpInterface.DataCallback<List<WorkOrderCompensationDetailBean>> dataCallback);

    /**
     * The ticket id is an int, and the reply is a CompensationDetailBean.
     */
    void getWorkOrderCompensationDetail(int ticketID, HttpInterface.DataCallback<CompensationDetailBean> dataCallback);

    /**
     * Has the same shape as getWorkOrderCompensationList but delivers WorkOrderRewardDetailBean
     * items.
     */
    void getWorkOrderRewardList(String status, int pageIndex, int pageSize,
            HttpInterface.DataCallback<List<WorkOrderRewardDetailBean>> dataCallback);

    /**
     * Delivers the same WorkOrderRewardDetailBean type that the list method above returns, but for
     * one int id.
     */
    void getWorkOrderRewardDetail(int anInt, HttpInterface.DataCallback<WorkOrderRewardDetailBean> dataCallback);

    /**
     * Takes no input and delivers a CanVisitBean.
     */
    void getCanVisit(HttpInterface.DataCallback<CanVisitBean> dataCallback);

    /*
    * 返流相关接口
    */
    void requestRefluxPackageList(HttpInterface.DataCallback<List<BackFlowPackageBean>> dataCallback);

    /**
     * The form id is a String, and the reply is a single BackFlowHistoryBean.
     */
    void requestRefluxHistory(String reflowFormId, HttpInterface.DataCallback<BackFlowHistoryBean> dataCallback);

    /**
     * Keyed by the same String form id as requestRefluxHistory, but delivers a BackFlowOrderBean.
     */
    void requestRefluxPackageInfoList(String reflowFormId, HttpInterface.DataCallback<BackFlowOrderBean> dataCallback);

    /**
     * Takes no input and uses a raw callback, so the type of the result is not fixed by this
     * signature.
     */
    void requestRefluxCheck(HttpInterface.DataCallback dataCallback);

    /**
     * The packages are passed as a list of Strings, with the form id and a cause String beside
     * them.
     */
    void requestRefluxCommit(String reflowFormId, List<String> backFlowPackageBeen, String cause,
            HttpInterface.DataCallback dataCallback);

    /**
     * Pages by page and rows for a String retail id and int retail type, yet delivers one
     * BackFlowDetailBean rather than a list.
     */
    void getReturnedDetails(String retailId, int retailType, int page, int rows,
            HttpInterface.DataCallback<BackFlowDetailBean> dataCallback);

}
