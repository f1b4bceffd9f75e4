package com.solrino.base.constants;

/**
 * The auction servers' addresses (the *.example hosts the app's server setting sends to the local
 * server).
 */
public final class ApiConstants {
    private ApiConstants() {
    }

    public static final class Api {
        public static final String BID_CAR_LIST = "https://auction-api.example/api/BID_CAR_LIST";
        public static final String CAR_BASIC_INFO = "https://auction-api.example/api/CAR_BASIC_INFO";
        public static final String CAR_BID_STATUS = "https://auction-api.example/api/CAR_BID_STATUS";
        public static final String CAR_CLUB_STATUS = "https://auction-api.example/api/QUERY_CLUB_STATUS";
        public static final String FACE_SIGN_INFO = com.solrino.base.config.ApiConstants.Urls.GET_FACE_SIGN_INFO;
        public static final String SEND_MESSAGE = com.solrino.base.config.ApiConstants.Urls.SEND_MESSAGE;
        public static final String SIGN_STATUS = com.solrino.base.config.ApiConstants.Api.QUERY_SIGN_STATUS;
        public static final String CONTRACT_CAR_INFO = "https://auction-api.example/api/CONTRACT_CAR_INFO";
        public static final String QUERY_CLUB_STATUS = "https://auction-api.example/api/QUERY_CLUB_STATUS";
        public static final String ROB_CAR = "https://auction-api.example/api/ROB_CAR";
        public static final String URL_FOLLOW_UP_LEVEL = "https://auction-api.example/api/URL_FOLLOW_UP_LEVEL";
        public static final String URL_FOLLOW_UP_REMARK = "https://auction-api.example/api/URL_FOLLOW_UP_REMARK";
        public static final String bankCardList = "https://auction-api.example/api/bankCardList";
        public static final String login = "https://auction-api.example/api/login";
        public static final String recharge = "https://auction-api.example/api/recharge";
    }
}
