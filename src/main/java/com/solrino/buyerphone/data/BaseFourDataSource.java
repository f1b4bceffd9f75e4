/*
 * Loads the data for an application form and submits the application, reporting both through a
 * BaseFourListener. getData sends request code 12003, and its result arrives at serverData, which
 * gets null on any failure. apply sends 12004, and its result arrives at applyResult together with
 * the server or error message. The three response handlers switch on the request code to route
 * each reply and ignore unknown codes. Both requests go out only for the JAVA server type, and the
 * listener must be set because it is called without a check.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.bean.resp.BaseBean;
import com.solrino.base.net.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

public class BaseFourDataSource extends BaseDataSource {
    private BaseFourListener mListener;

    public BaseFourDataSource(Context context, int serverType, BaseFourListener listener) {
        super(context, serverType);
        this.mListener = listener;
    }

    public void getData() {
        // Empty JSON body; the response data is deserialized into HugePaymentBean.
        if (mServerType == BaseDataSource.JAVA) {
            HttpRequestHelper.postJson(ApiConstants.Url.GET_HUGE_PAYMENT_DATA,
                    12003, "", false,
                    HugePaymentBean.class, this);
        }
    }

    /**
     * The ApplyBean is sent as its own JSON, and the reply carries no data, hence Void.class.
     */
    public void apply(ApplyBean file) {
        if (mServerType == BaseDataSource.JAVA) {
            HttpRequestHelper.postJson(ApiConstants.Url.APPLY_HUGE_PAYMENT,
                    12004, file.toJson(), false,
                    Void.class, this);
        }
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {
        switch (requestCode) {
        case 12003:
            if (baseRespBean.getCode() == 0) {
                mListener.serverData((HugePaymentBean) baseRespBean.getData());
            } else {
                // A server error on the data request shows a toast and calls serverData(null).
                ToastUtil.showToast(baseRespBean.getMsg());
                mListener.serverData(null);
            }
            break;
        case 12004:
            // Success means response code 0; the message is passed on in both cases so the caller
            // can show it.
            if (baseRespBean.getCode() == 0) {
                mListener.applyResult(true, baseRespBean.getMsg());
            } else {
                mListener.applyResult(false, baseRespBean.getMsg());
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void handleResponseError(String errorMsg, int requestCode) {
        // Transport errors show no toast: 12003 yields serverData(null), and 12004 forwards
        // errorMsg as the failure message.
        switch (requestCode) {
        case 12003:
            mListener.serverData(null);
            break;
        case 12004:
            mListener.applyResult(false, errorMsg);
            break;
        default:
            break;
        }
    }

    @Override
    public void handleTokenInvalidError(String errInfo, int requestCode) {
        // The base version is empty, so a rejected token is reported for each request code exactly
        // like a transport error.
        super.handleTokenInvalidError(errInfo, requestCode);
        switch (requestCode) {
        case 12003:
            mListener.serverData(null);
            break;
        case 12004:
            mListener.applyResult(false, errInfo);
            break;
        default:
            break;
        }
    }


    /**
     * Non-static inner class with getters only; its fields are set when the 12003 response data is
     * deserialized.
     */
    public class HugePaymentBean {
        private String apply_identity;
        private String name;
        private String identity_card;
        private String bank_card;
        private String mobile;
        private String tvaid;

        public String getApply_identity() {
            return apply_identity;
        }

        public String getName() {
            return name;
        }

        public String getIdentity_card() {
            return identity_card;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTvaid() {
            return tvaid;
        }
    }

    /**
     * Request body for apply, serialized through the toJson it inherits from BaseBean.
     */
    public static class ApplyBean extends BaseBean {
        private String apply_identtity;
        private String apply_name;
        private String identity_card;
        private String bank_no;
        private String bank_phone;
        private String verification_code;
        private boolean isChecked;
        private String dealer_type;
        private int userStatement;

        /**
         * The three click times arrive as primitive long and are boxed into the Long fields
         * declared further down; dealer_type and those times are stored but have no getter.
         */
        public ApplyBean(String apply_identtity, String apply_name, String identity_card,
                String bank_no, String bank_phone, String verification_code, boolean isChecked,
                String dealer_type, int userStatement, long clickContractTime,
                long clickTaxstatTime, long clickContractOkTime) {
            this.apply_identtity = apply_identtity;
            this.apply_name = apply_name;
            this.identity_card = identity_card;
            this.bank_no = bank_no;
            this.bank_phone = bank_phone;
            this.verification_code = verification_code;
            this.isChecked = isChecked;
            this.dealer_type = dealer_type;
            this.userStatement = userStatement;
            this.clickContractTime = clickContractTime;
            this.clickTaxstatTime = clickTaxstatTime;
            this.clickContractOkTime = clickContractOkTime;
        }

        public String getApply_identtity() {
            return apply_identtity;
        }

        public String getApply_name() {
            return apply_name;
        }

        public String getIdentity_card() {
            return identity_card;
        }

        public String getBank_no() {
            return bank_no;
        }

        public String getBank_phone() {
            return bank_phone;
        }

        public String getVerification_code() {
            return verification_code;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Declared after the constructor but assigned in it, so they are never null once an
         * ApplyBean is built.
         */
        private Long clickContractTime;
        private Long clickTaxstatTime;
        private Long clickContractOkTime;


        public int getUserStatement() {
            return userStatement;
        }

        @Override
        public BaseBean getThis() {
            return this;
        }
    }

    /**
     * serverData receives null on every failure path, so implementations must handle a null bean.
     */
    public static interface BaseFourListener {
        public void serverData(HugePaymentBean bean);

        public void applyResult(boolean isSuccess, String msg);
    }
}
