/*
 * Sends a filled-in publish form to the server and reacts to the result code with dialogs, toasts
 * or navigation. A constructor fixes the city, phone, entry type and category id. The
 * engineering-vehicle constructor sets id 4291 and stores a subcategory. doPublish signs the
 * caller's map and posts it to the URL chosen by getPubishURL. PublishCallback keeps the activity
 * busy during the request, then branches on the outer response code and, for code 0, on the inner
 * code. For the pay and identity dialogs, it rewrites the pay-type list of the server's order bean
 * first.
 */
package car.wuba.saas.publish.actions;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.publish.activity.EngineeringVanPublishActivity;
import car.wuba.saas.publish.bean.CSTOrderBean;
import car.wuba.saas.publish.bean.PublishResultBean;
import car.wuba.saas.publish.bean.ZMRZInfoBean;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.common.PublishSecurityHelper;
import car.wuba.saas.publish.interfaces.ICommonPublish;
import car.wuba.saas.publish.router.PublishRouterJumpHelper;
import car.wuba.saas.publish.view.PublishDialogFactory;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.Map;

import okhttp3.Request;

public class CommonPublishAction {

    /**
     * City and phone are read only to build the contact-check string for response code 34.
     */
    private String mCityId;
    private String mPhone;
    private ICommonPublish.EnterType mEnterType;
    private int mCateId;
    /**
     * Set only by the second constructor and read only when the category id is 4291.
     */
    private EngineeringVanPublishActivity.Category mEngineeringVanCategory;

    /**
     * Leaves the subcategory null, so a caller with id 4291 must use the other constructor:
     * getPubishURL switches on the subcategory, and a switch on a null enum throws
     * NullPointerException.
     */
    public CommonPublishAction(String mCityId, String mPhone, ICommonPublish.EnterType enterType, int cateId) {
        this.mCityId = mCityId;
        this.mPhone = mPhone;
        this.mCateId = cateId;
        this.mEnterType = enterType;
    }

    public CommonPublishAction(String mCityId, String mPhone, ICommonPublish.EnterType enterType, EngineeringVanPublishActivity.Category category) {
        this.mCityId = mCityId;
        this.mPhone = mPhone;
        this.mCateId = 4291;
        this.mEnterType = enterType;
        this.mEngineeringVanCategory = category;
    }


    public void doPublish(Map<String, String> param, BaseActivity activity) {
        // The time is in whole seconds, so 12345678 ms becomes "12345".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The caller's map is changed in place and must be mutable. The signature is computed from
        // the "Paras" entry and this same time string, so "t" and "sign" always agree.
        param.put("t",time);
        param.put("sign", PublishSecurityHelper.getSignString(param.get("Paras"), time));

        CarHttpClient.getInstance().post(getPubishURL(), param, new PublishCallback(activity));
    }

    /**
     * 4292 and 4293 share the common URL, and 29 has its own. For 4291, the subcategory decides,
     * and SELL_EQUIPMENT also uses the common URL. Any other id returns null.
     */
    private String getPubishURL() {
        switch (mCateId) {
            case 4293:
                return ConfigUrl.COMMON_PUBLISH_URL;
            case 4292:
                return ConfigUrl.COMMON_PUBLISH_URL;
            case 29:
                return ConfigUrl.CAR_FABUNEW_URL;
            case 4291:
                switch (mEngineeringVanCategory) {
                    case PARTS:
                        return ConfigUrl.ENGINEERING_VAN_PARTS_PUBLISH_URL;
                    case SELL_EQUIPMENT:
                        return ConfigUrl.COMMON_PUBLISH_URL;
                    case MAINTENANCE:
                        return ConfigUrl.ENGINEERING_VAN_MAINTENANCE_PUBLISH_URL;
                }
                return null;
            default:
                return null;
        }
    }

    private class PublishCallback extends JsonCallback<PublishResultBean> {

        private BaseActivity activity;

        public PublishCallback(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // Every later path, whether error or response, clears the busy state before showing
            // anything.
            activity.setOnBusy(true);
        }

        @Override
        public void onError(int errorCode, Exception exception) {
            activity.setOnBusy(false);
            WBToast.make(activity,"您的网络状况不佳，请检查后重试", Style.FAIL).show();
        }

        @Override
        public void onResponse(PublishResultBean publishResultBean) {
            activity.setOnBusy(false);
            switch (publishResultBean.getRespCode()) {
                // -8 and -7 show the server's errMsg, in a recharge dialog and a plain message
                // dialog.
                case -8:
                    PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.RECHARGE, publishResultBean.getErrMsg(), activity).show();
                    break;
                case -7:
                    PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.MESSAGE, publishResultBean.getErrMsg(), activity).show();
                    break;
                // The outer code 0 only means the request was handled. The inner code in respData
                // picks what happens next.
                case 0: //成功
                    int code = publishResultBean.getRespData().getCode();
                    switch (code) {
                        // Code 11 opens a pay dialog whose order lists balance pay as well.
                        case 11://支付
                            PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.PAY, publishResultBean.getRespData().getMes().getBizExt().getPayTitle(), activity, formatOrderBeanByPay(publishResultBean.getRespData().getMes().getBizExt().getPayParam()),null).show();
                            break;
                        // Code 10 opens an identity dialog with two pay channels and no balance
                        // pay, plus the ZMRZ info built from the same bizExt.
                        case 10:
                            PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.IDENTITY_AUTHENTICATION, publishResultBean.getRespData().getMes().getBizExt().getPayTitle(), activity, formatOrderBeanByIdentity(publishResultBean.getRespData().getMes().getBizExt().getPayParam()), parseZMRZInfo(publishResultBean.getRespData().getMes().getBizExt())).show();
                            break;
                        case 0://发布成功
                            // Workbench and modify entries differ only in the dialog text. Any
                            // other entry type shows nothing.
                            switch (mEnterType) {
                                case WORKBENCH:
                                    PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "发布成功", activity).show();
                                    break;
                                case MODIFY:
                                    PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "修改信息成功", activity).show();
                                    break;
                            }
                            break;
                        case 13:
                            // Passes request code 22022 and the whole mes object serialized as
                            // JSON.
                            PublishRouterJumpHelper.jumpToCertifyListActivity(22022, JsonParser.parseToJson(publishResultBean.getRespData().getMes()));
                            break;
                        default:
                            WBToast.make(activity, publishResultBean.getErrMsg(), Style.ALERT).show();
                            break;
                    }
                    break;
                // Codes 35, 36 and 37 show respData's prompt instead of errMsg, and only 35 also
                // logs an analytics event.
                case 35:
                    AnalyticsAgent.getInstance().onEvent(activity, "yj-first-t");
                    PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.PUNISHMENT_PROMPT, publishResultBean.getRespData().getPrompt(), activity).show();
                    break;
                case 36:
                    PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.DEPOSIT_ADEQUATE, publishResultBean.getRespData().getPrompt(), activity).show();
                    break;
                case 37:
                    PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.DEPOSIT_INADEQUATE, publishResultBean.getRespData().getPrompt(), activity).show();
                    break;
                case 34: //联系电话验证不通过
                    // Joins the fields with underscores, so city "1", phone "123" and id 29 give
                    // "1_123_29".
                    String more = mCityId + "_" + mPhone + "_" + mCateId;
                    PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.CONTACT_AUTHENTICATION, more, activity).show();
                    break;
                default:
                    WBToast.make(activity, publishResultBean.getErrMsg(), Style.ALERT).show();
                    break;
            }
        }

    }

    /**
     * 格式化OrderBean 为了让dialog 只显示微信和支付宝
     */
    private CSTOrderBean formatOrderBeanByIdentity(CSTOrderBean payParam) {
        // Overwrites the pay type on the bean from the response itself, so the change is not a
        // copy.
        payParam.setPayType("alipay|wechat|");
        return payParam;
    }


    /**
     * Copies three fields, with the info id taken from bizExt's payInfoId.
     */
    private ZMRZInfoBean parseZMRZInfo(PublishResultBean.InResultBean.Mes.BizExt bizExt) {
        ZMRZInfoBean infoBean = new ZMRZInfoBean();
        infoBean.setUseZhima(bizExt.isUseZhima());
        infoBean.setInfoId(bizExt.getPayInfoId());
        infoBean.setOrderId(bizExt.getOrderId());
        return infoBean;
    }

    /**
     * 格式化orderbean 为了让dialog 展示余额支付
     */
    private CSTOrderBean formatOrderBeanByPay(CSTOrderBean payParam) {
        // The trailing token equals CSTCarPublishPayAuthAction.YUEPAY, which adds balance pay to
        // the two channels.
        payParam.setPayType("alipay|wechat|yu_e_pay");
        return payParam;
    }


}
