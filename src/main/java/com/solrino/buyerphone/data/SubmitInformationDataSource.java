/*
 * Loads and submits an applicant's information over HTTP and reports each outcome to a
 * SubmitInformationListener. Each request goes through HttpRequestHelper with a request code:
 * 12005 to load, 12006 to apply and 12009 for the intent city. The three handle* callbacks switch
 * on that same code to choose the listener method. The load starts by itself when the given
 * Lifecycle dispatches ON_CREATE, because the constructor registers this object as an observer.
 * Most requests are sent only when mServerType is 1; otherwise the call does nothing and the
 * listener hears nothing.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.solrino.base.bean.resp.BaseBean;
import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

public class SubmitInformationDataSource extends BaseDataSource implements LifecycleObserver {

    /**
     * Must be non-null, because every handler below calls it without a check.
     */
    protected SubmitInformationListener mListener;

    /**
     * One callback per request: serverData for the load, applyResult for a submit,
     * intentCityResult for the intent city lookup.
     */
    public interface SubmitInformationListener {
        /**
         * Gets the parsed record on success, or an empty informationBean with all fields null
         * after a request error or an invalid token; a non-zero server code shows a toast instead
         * and skips this call.
         */
        void serverData(informationBean informationBean);

        /**
         * isSuccess is true only for server code 0; msg is the server message, or the error text
         * when the request itself failed.
         */
        void applyResult(boolean isSuccess, String msg);

        /**
         * intentCity is null on every failure path, so callers must check it before use.
         */
        void intentCityResult(String intentCity, String msg);
    }

    /**
     * Registers this object as a lifecycle observer so that getData runs at ON_CREATE; with a null
     * lifecycle nothing is registered and the owner must call getData itself.
     */
    public SubmitInformationDataSource(Context context, int severType, SubmitInformationListener listener, Lifecycle lifecycle) {
        super(context, severType);
        mListener = listener;
        // Set before addObserver, so the field already holds the lifecycle when any event reaches
        // this object.
        this.mLifeCycle = lifecycle;
        if (mLifeCycle != null) {
            mLifeCycle.addObserver(this);
        }
    }

    private Lifecycle mLifeCycle;

    /**
     * Runs from the lifecycle when one was given; each further call sends another request and
     * leads to another serverData callback.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void getData() {
        if (mServerType == 1) {
            // Sends an empty body and names informationBean as the data type; the reply comes back
            // to the handlers under code 12005.
            HttpRequestHelper.request(ApiConstants.Url.URL_GET_APPLY_INFORMATION, 12005, "", false, informationBean.class, this);
        }
    }

    /**
     * Uses toJson on the bean as the request body; no data type is expected (Void.class), and the
     * outcome arrives as applyResult.
     */
    public void apply(ApplyInformationBean applyInformationBean) {
        if (mServerType == 1) {
            HttpRequestHelper.request(ApiConstants.Url.URL_APPLY_INFORMATION, 12006, applyInformationBean.toJson(), false, Void.class, this);
        }
    }

    /**
     * Unlike apply, this ignores mServerType, and its code 12016 has no case in the three
     * handlers, so no listener method is called for it.
     */
    public void secondaryApply(ApplyInformationBean applyInformationBean) {
        HttpRequestHelper.request(ApiConstants.Url.URL_SECONDARY_APPLY, 12016, applyInformationBean.toJson(), false, Void.class, this);
    }

    /**
     * 获取意向城市
     */
    public void getIntentCity(String appId) {
        if (mServerType == 1) {
            // The body holds a single entry, operateCityId set to appId, which
            // StringUtils.joinJson turns into the request string.
            HashMap<String, Object> map = new HashMap<>();
            map.put("operateCityId", appId);
            HttpRequestHelper.request(ApiConstants.Url.URL_GET_INTENT_CITY, 12009, StringUtils.joinJson(map), false, IntentCityBean.class, this);
        }
    }


    /**
     * Code 0 counts as success for every request; any other code takes the failure branch with the
     * server message.
     */
    @Override public void handleResponseData(BaseRespBean respBean, int requestCode) {
        switch (requestCode) {
            case 12005:
                if (respBean.getCode() == 0) {
                    mListener.serverData((informationBean) respBean.getData());
                } else {
                    // A failed load is only shown as a toast, and serverData is not called.
                    ToastUtil.showToast(respBean.getMsg());
                }
                break;
            case 12006:
                if (respBean.getCode() == 0) {
                    mListener.applyResult(true, respBean.getMsg());
                } else {
                    mListener.applyResult(false, respBean.getMsg());
                }
                break;
            case 12009:
                if (respBean.getCode() == 0) {
                    // The cast relies on the 12009 request naming IntentCityBean.class as its
                    // type; only intendCityNames is passed on.
                    IntentCityBean bean = (IntentCityBean) respBean.getData();
                    mListener.intentCityResult(bean.getIntendCityNames(), respBean.getMsg());
                } else {
                    mListener.intentCityResult(null, respBean.getMsg());
                }
                break;
        }
    }

    /**
     * Each known code gets its failure callback with errorMsg; any other code, such as 12016, is
     * ignored.
     */
    @Override public void handleResponseError(String errorMsg, int requestCode) {
        switch (requestCode) {
            case 12005:
                // Passes an empty bean instead of null, so the listener can call its getters,
                // which all return null.
                mListener.serverData(new informationBean());
                break;
            case 12006:
                mListener.applyResult(false, errorMsg);
                break;
            case 12009:
                mListener.intentCityResult(null, errorMsg);
                break;
        }
    }

    /**
     * The base handling runs first, then the listener is told exactly as in handleResponseError.
     */
    @Override public void handleTokenInvalidError(String errorMsg, int requestCode) {
        super.handleTokenInvalidError(errorMsg, requestCode);
        switch (requestCode) {
            case 12005:
                mListener.serverData(new informationBean());
                break;
            case 12006:
                mListener.applyResult(false, errorMsg);
                break;
            case 12009:
                mListener.intentCityResult(null, errorMsg);
                break;
        }
    }

    /**
     * Response type for code 12005. It is a non-static inner class, so each instance holds a
     * reference to the enclosing data source, and it has only getters.
     */
    public class informationBean {
        private String applyType;

        private String tvaId;
        private String tvaName;

        private String identityCard;
        private String bankCard;
        private String phoneNumber;
        //婚姻状况
        private String maritalStatus;
        private String companyName;
        //营业执照
        private String licenceNumber;
        //经营模式
        private String operatingMode;
        //经营地址
        private String operatingAddress;
        //月销量
        private String monthlySales;
        //经营城市
        private String operatingCityName;
        private String operatingCityId;
        private String intendCityNames;

        public String getApplyType() {
            return applyType;
        }

        public String getTvaId() {
            return tvaId;
        }

        public String getTvaName() {
            return tvaName;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLicenceNumber() {
            return licenceNumber;
        }

        public String getOperatingMode() {
            return operatingMode;
        }

        public String getOperatingAddress() {
            return operatingAddress;
        }

        public String getMonthlySales() {
            return monthlySales;
        }

        public String getOperatingCityName() {
            return operatingCityName;
        }

        public String getOperatingCityId() {
            return operatingCityId;
        }

        public String getIntendCityNames() {
            return intendCityNames;
        }
    }


    /**
     * Request body for apply and secondaryApply, sent through toJson. Being static, it can be
     * built without a data source instance; neither constructor sets tvaId.
     */
    public static class ApplyInformationBean extends BaseBean {
        /**
         * 组织申请类型
         */
        private String applyType;

        private String apply_name;
        private String companyName;
        private String identityCard;
        private String licenceNumber;
        private String monthlySales;
        private String operatingAddress;
        private String operatingCityId;
        private String operatingCityName;
        private String operatingMode;
        //婚姻状况
        private String maritalStatus;
        private String phoneNumber;
        //统一社会信用代码证
        private String tvaId;

        /**
         * Leaves applyType, companyName, licenceNumber, maritalStatus and tvaId null.
         */
        public ApplyInformationBean(String apply_name, String identityCard, String monthlySales, String operatingAddress, String operatingCityId, String operatingCityName, String operatingMode, String phoneNumber, String cityId) {
            this.apply_name = apply_name;
            this.identityCard = identityCard;
            this.monthlySales = monthlySales;
            this.operatingAddress = operatingAddress;
            this.operatingCityId = operatingCityId;
            this.operatingCityName = operatingCityName;
            this.operatingMode = operatingMode;
            this.phoneNumber = phoneNumber;
            // This comes after the earlier assignment, so operatingCityId ends up holding cityId
            // and the operatingCityId argument is overwritten.
            this.operatingCityId = cityId;
        }

        /**
         * Takes applyType and the company fields but leaves identityCard and tvaId null.
         */
        public ApplyInformationBean(String applyType,String apply_name, String phoneNumber, String companyName,
                String licenceNumber, String maritalStatus
                , String operatingCityId, String operatingCityName, String operatingAddress, String operatingMode,
                String monthlySales) {
            this.applyType = applyType;
            this.apply_name = apply_name;
            this.phoneNumber = phoneNumber;
            this.companyName = companyName;
            this.licenceNumber = licenceNumber;
            this.maritalStatus = maritalStatus;
            this.monthlySales = monthlySales;
            this.operatingAddress = operatingAddress;
            this.operatingCityId = operatingCityId;
            this.operatingCityName = operatingCityName;
            this.operatingMode = operatingMode;
        }

        public String getApplyType() {
            return applyType;
        }

        public String getApply_name() {
            return apply_name;
        }

        /**
         * Returns identityCard, whatever its name suggests.
         */
        public String getId(){
            return identityCard;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLicenceNumber() {
            return licenceNumber;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public String getMonthlySales() {
            return monthlySales;
        }

        public String getOperatingAddress() {
            return operatingAddress;
        }

        public String getOperatingCityId() {
            return operatingCityId;
        }

        public String getOperatingCityName() {
            return operatingCityName;
        }

        public String getOperatingMode() {
            return operatingMode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getTvaId() {
            return tvaId;
        }

        /**
         * Returns this bean itself, as BaseBean requires.
         */
        @Override public BaseBean getThis() {
            return this;
        }
    }


    /**
     * Response type for code 12009; only intendCityNames is read from it.
     */
    public class IntentCityBean {
        private String intendCityNames;

        public String getIntendCityNames() {
            return intendCityNames;
        }
    }
}
