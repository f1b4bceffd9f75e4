package com.solrino.base.repository;

/**
 * Addresses of the auction server the personal order list asks: a held car's signing state, whether
 * the owner's virtual number may be called again, the order list, and the owner's contact numbers.
 */
public class UrlConfig {

    public static final class api {
        public static final String URL_LIST_ADD_OR_CANCEL_ATTENTION = "https://auction-api.example/api/URL_LIST_ADD_OR_CANCEL_ATTENTION";
        public static final String URL_GET_SIGN_STATUS = com.solrino.base.config.ApiConstants.Api.QUERY_SIGN_STATUS;
        public static final String URL_PERSONAL_CAN_CALL_AGAIN = "https://auction-api.example/url/URL_PERSONAL_CAN_CALL_AGAIN";
        public static final String URL_PERSONAL_GET_ORDER_STATUS = com.solrino.base.constant.ApiConstants.Urls.ORDER_LIST;
        public static final String URL_PERSONAL_GET_CONTRACT_CAR_OWNER_INFO = com.solrino.base.api.ApiConstants.Api.CONTRACT_CAR_INFO;
        /** The delivery progress page of an order; the order number is appended. */
        public static final String URL_DELIVERY_SCHEDULE = com.solrino.base.config.ApiConstants.Api.deliveryProgressUrl;
    }
}
