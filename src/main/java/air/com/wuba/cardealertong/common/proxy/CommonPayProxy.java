/*
 * Builds a payment order for the Pay58 SDK from a merchant id, product name, description and
 * amount, taking the buyer from the current User singleton. The public method fills a
 * CommonResumeOrederVo with the order content, the PPU as cookie, the uid as buyer and recharge
 * type "2". The private overload then copies the vo's fields into string Order parameters, and it
 * switches off web pay and recharge editing on the shared Pay58 instance before returning.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.CommonResumeOrederVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.content.Context;
import android.os.Handler;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.order.Order;

public class CommonPayProxy extends BaseProxy {
	
	public CommonPayProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	public CommonPayProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}
	
	public Order generateOrder(String merid, String productName, String productDesc, float orderMoney)
	{
		String cook = User.getInstance().getPPU();
		User user = User.getInstance();
		// Concatenation turns the numeric uid into the string the order parameter needs.
		String buyAccountId = user.getUid() + "";

		CommonResumeOrederVo order = new CommonResumeOrederVo();
		order.setOrderContent(merid, productName, productDesc, orderMoney);
		order.setCookie(cook);
		order.setBuyAccountId(buyAccountId);
		order.setRechargeType("2");
		
		return generateOrder(order);
	}

	private Order generateOrder(CommonResumeOrederVo resumeOrederVo) {
		
		 Order order_ = new Order();
		 
		 order_.setParameter("productName", resumeOrederVo.getProductName());
		 order_.setParameter("productDesc", resumeOrederVo.getProductDesc());
		 // The float becomes text by concatenation, so 9.5f is sent as "9.5".
		 order_.setParameter("orderMoney", resumeOrederVo.getOrderMoney() + "");
		 order_.setParameter("buyAccountId", resumeOrederVo.getBuyAccountId());
		 // payfrom, platfrom, notifyUrl and appid are taken from the vo as it supplies them; the
		 // public method sets none of them.
		 order_.setParameter("payfrom", resumeOrederVo.getPayFrom());
		 order_.setParameter("platfrom", resumeOrederVo.getPlatfrom());
		 order_.setParameter("merid", resumeOrederVo.getMerid());
		 order_.setParameter("notifyUrl", resumeOrederVo.getNotifyUrl());
		 order_.setParameter("rechargeType", resumeOrederVo.getRechargeType());
		 order_.setParameter("cookie", resumeOrederVo.getCookie());
		 order_.setParameter("appid", resumeOrederVo.getAppid());
        
        // 关闭网页支付
    	Pay58.getInstance().setPayEnable("webpay", false);
    	// 关闭充值功能
    	Pay58.getInstance().setRechargeEditable(false);
    	
		return order_;
	}
}
