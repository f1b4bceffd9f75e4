package com.solrino.base.constant;

/**
 * The auction servers' addresses (the *.example hosts the app's server setting sends to the local
 * server).
 */
public final class ApiConstants {
    private ApiConstants() {
    }

    public static final class Api {
        public static final String ASSESSMENT_CURVE = "https://auction-api.example/api/ASSESSMENT_CURVE";
        public static final String BANK_CARD_LIST = "https://auction-api.example/api/BANK_CARD_LIST";
        public static final String BIND_AUX = "https://auction-api.example/api/BIND_AUX";
        public static final String BIND_AUX_DATA = "https://auction-api.example/api/BIND_AUX_DATA";
        public static final String BIND_BANK_CARD = "https://auction-api.example/api/BIND_BANK_CARD";
        public static final String BOUGHT_CAR_LIST = "https://auction-api.example/api/BOUGHT_CAR_LIST";
        public static final String BRANCH_BANK_LIST = "https://auction-api.example/api/BRANCH_BANK_LIST";
        public static final String BRANCH_LIST = "https://auction-api.example/api/BRANCH_LIST";
        public static final String CASH_DEPOSIT_CHECK_BEFORE = "https://auction-api.example/api/CASH_DEPOSIT_CHECK_BEFORE";
        public static final String CASH_DEPOSIT_DETAIL = "https://auction-api.example/api/CASH_DEPOSIT_DETAIL";
        public static final String CHECK_MOBILE_INFO = "https://auction-api.example/api/CHECK_MOBILE_INFO";
        public static final String FEEDBACK_URL = "https://auction-api.example/api/FEEDBACK_URL";
        public static final String GET_CHECK_CODE = "https://auction-api.example/api/GET_CHECK_CODE";
        public static final String GET_USER_MOBILE = "https://auction-api.example/api/GET_USER_MOBILE";
        public static final String IDENTIFY_CARD = "https://auction-api.example/api/IDENTIFY_CARD";
        public static final String LA_PAY_BANK_MONEY_LIMIT = "https://auction-api.example/api/LA_PAY_BANK_MONEY_LIMIT";
        public static final String LA_PAY_BIND_CARD_INFO = "https://auction-api.example/api/LA_PAY_BIND_CARD_INFO";
        public static final String LA_PAY_CANCEL_ORDER = "https://auction-api.example/api/LA_PAY_CANCEL_ORDER";
        public static final String LA_PAY_MANAGE_CITY_LIST = "https://auction-api.example/api/LA_PAY_MANAGE_CITY_LIST";
        public static final String LA_PAY_REPAYMENT = "https://auction-api.example/api/LA_PAY_REPAYMENT";
        public static final String LA_PAY_UNFINISHED_ORDER = "https://auction-api.example/api/LA_PAY_UNFINISHED_ORDER";
        public static final String ONLINE_SIGN = "https://auction-api.example/api/ONLINE_SIGN";
        public static final String SEND_CHECK_CODE = "https://auction-api.example/api/SEND_CHECK_CODE";
        public static final String SEND_MOBILE_AUTH_CODE = "https://auction-api.example/api/SEND_MOBILE_AUTH_CODE";
        public static final String SET_DEFAULT_BANK_CARD = "https://auction-api.example/api/SET_DEFAULT_BANK_CARD";
        public static final String SUBMIT_MOBILE_AUTH_CODE = "https://auction-api.example/api/SUBMIT_MOBILE_AUTH_CODE";
        public static final String SUBMIT_VISIT_INFO = "https://auction-api.example/api/SUBMIT_VISIT_INFO";
        public static final String UNBIND_BANK_CARD = "https://auction-api.example/api/UNBIND_BANK_CARD";
        public static final String URL_ILLEGAL_QUERY = "https://auction-api.example/api/URL_ILLEGAL_QUERY";
        public static final String URL_LA_PAY_CHANGE_CARD = "https://auction-api.example/api/URL_LA_PAY_CHANGE_CARD";
        public static final String URL_LA_PAY_VALIDATE_CODE = "https://auction-api.example/api/URL_LA_PAY_VALIDATE_CODE";
        public static final String replaceCustomerManager = "https://auction-api.example/api/replaceCustomerManager";
        public static final String revisePassword = "https://auction-api.example/api/revisePassword";
    }

    public static final class H5 {
        public static final String CAR_REPORT_URL = "https://auction-h5.example/car_report_url?";
    }

    public static final class Url {
        public static final String SERVER_URL = "https://auction-api.example/url/SERVER_URL";
        public static final String URL_APPLY_INFORMATION = "https://auction-api.example/url/URL_APPLY_INFORMATION";
        public static final String URL_GET_APPLY_INFORMATION = "https://auction-api.example/url/URL_GET_APPLY_INFORMATION";
        public static final String URL_GET_INTENT_CITY = "https://auction-api.example/url/URL_GET_INTENT_CITY";
        public static final String URL_SECONDARY_APPLY = "https://auction-api.example/url/URL_SECONDARY_APPLY";
        public static final String URL_SUBSCRIBE_RECOMMEND_TAGS = "https://auction-api.example/url/URL_SUBSCRIBE_RECOMMEND_TAGS";
        public static final String URL_SUBSCRIBE_STATUS = "https://auction-api.example/url/URL_SUBSCRIBE_STATUS";
    }

    public static final class Urls {
        public static final String LARGE_PAY_STATUS = "https://auction-api.example/urls/LARGE_PAY_STATUS";
        public static final String ORDER_LIST = "https://auction-api.example/urls/ORDER_LIST";
        public static final String PERSON_CENTER_INFO = "https://auction-api.example/urls/PERSON_CENTER_INFO";
        public static final String SIGN_STATE = "https://auction-api.example/urls/SIGN_STATE";
    }
}
