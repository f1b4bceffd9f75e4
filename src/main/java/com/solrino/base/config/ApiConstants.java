package com.solrino.base.config;

/**
 * The auction servers' addresses (the *.example hosts the app's server setting sends to the local
 * server).
 */
public final class ApiConstants {
    private ApiConstants() {
    }

    public static final class Api {
        public static final String AUTHORIZATION_IMAGE = "https://auction-api.example/api/AUTHORIZATION_IMAGE";
        public static final String BANNER_STATICS_URL = "https://auction-api.example/api/BANNER_STATICS_URL";
        public static final String BANK_CARD_LIST_URL = "https://auction-api.example/api/BANK_CARD_LIST_URL";
        public static final String BID_SINGLE_CAR_WHOLESALE = "https://auction-api.example/api/BID_SINGLE_CAR_WHOLESALE";
        public static final String BOUGHT_CAR_LIST = "https://auction-api.example/api/BOUGHT_CAR_LIST";
        public static final String DEPOSIT_DETAIL_URL = "https://auction-api.example/api/DEPOSIT_DETAIL_URL";
        public static final String GET_AUCTION_DATA = "https://auction-api.example/api/GET_AUCTION_DATA";
        public static final String ORDER_DETAIL = "https://auction-api.example/api/ORDER_DETAIL";
        public static final String PERSONAL_CAR_URL = "https://auction-api.example/api/PERSONAL_CAR_URL?";
        public static final String QUERY_EMISSION_DMV = "https://auction-api.example/api/QUERY_EMISSION_DMV";
        public static final String QUERY_SIGN_STATUS = "https://auction-api.example/api/QUERY_SIGN_STATUS";
        public static final String RELEASE_MONEY = "https://auction-api.example/api/RELEASE_MONEY";
        public static final String REPORT_OCR_RESULT = "https://auction-api.example/api/REPORT_OCR_RESULT";
        public static final String SEARCH_FILTER_URL = "https://auction-api.example/api/SEARCH_FILTER_URL";
        public static final String SOCKET_URL = "ws://auction-socket.example/socket";
        public static final String SUBMIT_CAR_OWNER_INFO = "https://auction-api.example/api/SUBMIT_CAR_OWNER_INFO";
        public static final String SUBMIT_CONTRACT_REVIEW = "https://auction-api.example/api/SUBMIT_CONTRACT_REVIEW";
        public static final String SUBMIT_REFUND_URL = "https://auction-api.example/api/SUBMIT_REFUND_URL";
        public static final String SUBMIT_TRANSFER = "https://auction-api.example/api/SUBMIT_TRANSFER";
        public static final String UPLOAD_SIGN = "https://auction-api.example/api/UPLOAD_SIGN";
        public static final String URL_APPLY_AUCTION_CITIES = "https://auction-api.example/api/URL_APPLY_AUCTION_CITIES";
        public static final String URL_ASSESSMENT_CITIES = "https://auction-api.example/api/URL_ASSESSMENT_CITIES";
        public static final String URL_EMISSION_CITIES = "https://auction-api.example/api/URL_EMISSION_CITIES";
        public static final String URL_SIGN_STATE = "https://auction-api.example/api/URL_SIGN_STATE";
        public static final String URL_VIOLATION_PROVINCES = "https://auction-api.example/api/URL_VIOLATION_PROVINCES";
        public static final String attentionUrl = "https://auction-api.example/api/attentionUrl";
        public static final String avatarUpdateUrl = "https://auction-api.example/api/avatarUpdateUrl";
        public static final String carPersonUrl = "https://auction-api.example/api/carPersonUrl";
        public static final String deliveryProgressUrl = "https://auction-api.example/api/deliveryProgressUrl";
        public static final String personalInfoUrl = "https://auction-api.example/api/personalInfoUrl";
        public static final String pushSwitchGetUrl = "https://auction-api.example/api/pushSwitchGetUrl";
        public static final String pushSwitchSaveUrl = "https://auction-api.example/api/pushSwitchSaveUrl";
        public static final String qrCodeUrl = "https://auction-api.example/api/qrCodeUrl";
        public static final String socketUrl = "ws://auction-socket.example/socket";
    }

    public static final class Domain {
        public static final String placeholder = "{domain}";
    }

    public static final class Url {
        // the follow request the auction pages send
        public static final String AUCTION_ATTENTION = com.solrino.base.api.ApiConstants.Api.AUCTION_ATTENTION;
        public static final String AUCTION_TENDER = com.solrino.base.api.ApiConstants.Url.AUCTION_TENDER;
        public static final String MULTI_CHANNEL_LIST = com.solrino.base.api.ApiConstants.Url.MULTI_CHANNEL_LIST;
        public static final String PRICE_BIDDING = com.solrino.base.api.ApiConstants.Url.PRICE_BIDDING;
        public static final String REPORT_WEB_PAGE = com.solrino.base.api.ApiConstants.Url.REPORT_WEB_PAGE;
        public static final String CAR_SOURCE_SUBSCRIPTION_LIST = "https://auction-api.example/url/CAR_SOURCE_SUBSCRIPTION_LIST";
        public static final String CURVE = "https://auction-api.example/url/CURVE";
        public static final String ROB_CAR = "https://auction-api.example/url/ROB_CAR";
    }

    public static final class UrlPlaceholder {
        public static final String CITY = "{city}";
    }

    public static final class Urls {
        public static final String APPRAISE = "https://auction-api.example/urls/APPRAISE";
        public static final String CANCEL_REPLACE = "https://auction-api.example/urls/CANCEL_REPLACE";
        public static final String CHANGE_SEE_CAR_TIME = "https://auction-api.example/urls/CHANGE_SEE_CAR_TIME";
        public static final String CUSTOMER_MANAGER_LIST = "https://auction-api.example/urls/CUSTOMER_MANAGER_LIST";
        public static final String DEPOSIT_RECORD = "https://auction-api.example/urls/DEPOSIT_RECORD";
        public static final String GET_FACE_SIGN_INFO = "https://auction-api.example/urls/GET_FACE_SIGN_INFO";
        public static final String SEND_MESSAGE = "https://auction-api.example/urls/SEND_MESSAGE";
        public static final String SKY_NET_H5 = "https://auction-api.example/urls/SKY_NET_H5";
        public static final String WEATHER_REGISTER = "https://auction-api.example/urls/WEATHER_REGISTER";
        public static final String WITCH_PAGE = "https://auction-api.example/urls/WITCH_PAGE";
    }
}
