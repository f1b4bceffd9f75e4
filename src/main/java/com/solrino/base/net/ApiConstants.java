package com.solrino.base.net;

/**
 * The auction servers' addresses (the *.example hosts the app's server setting sends to the local
 * server). The socket addresses are fields: the server-address request replaces them at run time.
 */
public final class ApiConstants {
    private ApiConstants() {
    }

    public static final class Base {
        public static String SOCKET_URL = "ws://auction-socket.example/socket";
    }

                                                        public static final class Api {
        public static final String ATTENTION_CAR_LIST_URL = "https://auction-api.example/api/ATTENTION_CAR_LIST_URL";
        public static final String AUCTION_LIST_URL = "https://auction-api.example/api/AUCTION_LIST_URL";
        public static final String AUTHORIZER_INFO = "https://auction-api.example/api/AUTHORIZER_INFO";
        public static final String CAR_BRANDS = "https://auction-api.example/api/CAR_BRANDS";
        public static final String CAR_MODELS = "https://auction-api.example/api/CAR_MODELS";
        public static final String CAR_SERIES = "https://auction-api.example/api/CAR_SERIES";
        public static final String CHECK_PASSWORD = "https://auction-api.example/api/CHECK_PASSWORD";
        public static final String ELECTRONIC_CONTRACT_STATUS = "https://auction-api.example/api/ELECTRONIC_CONTRACT_STATUS";
        public static final String NOTIFICATION_LIST = "https://auction-api.example/api/NOTIFICATION_LIST";
        public static final String QUERY_PAY_RESULT = "https://auction-api.example/api/QUERY_PAY_RESULT";
        public static final String RECHARGE_DEPOSIT = "https://auction-api.example/api/RECHARGE_DEPOSIT";
        public static final String SEND_SIGN_VERIFY_CODE = "https://auction-api.example/api/SEND_SIGN_VERIFY_CODE";
        public static final String SUBMIT_ONLINE_CONTRACT = "https://auction-api.example/api/SUBMIT_ONLINE_CONTRACT";
        public static final String URL_GET_LOGIN_CODE = "https://auction-api.example/api/URL_GET_LOGIN_CODE";
        public static final String URL_LOAN_DETAIL = "https://auction-api.example/api/URL_LOAN_DETAIL";
        public static final String URL_LOAN_LIST = "https://auction-api.example/api/URL_LOAN_LIST";
        public static final String URL_LOGIN = "https://auction-api.example/api/URL_LOGIN";
        public static final String URL_LOGIN_BY_PHONE = "https://auction-api.example/api/URL_LOGIN_BY_PHONE";
        public static final String WISH_CAR_SERIES = "https://auction-api.example/api/WISH_CAR_SERIES";
        public static final String findPswApi = "https://auction-api.example/api/findPswApi";
        public static final String findPswVercodeApi = "https://auction-api.example/api/findPswVercodeApi";
    }

    public static final class Url {
        public static final String ADD_SUBSCRIBE = "https://auction-api.example/url/ADD_SUBSCRIBE";
        public static final String APPLY_HUGE_PAYMENT = "https://auction-api.example/url/APPLY_HUGE_PAYMENT";
        public static final String AUCTION_LOGIN = "https://auction-api.example/url/AUCTION_LOGIN";
        public static final String GET_ALL_CITYS = "https://auction-api.example/url/GET_ALL_CITYS";
        public static final String GET_BIDING_BRAND = "https://auction-api.example/url/GET_BIDING_BRAND";
        public static final String GET_HUGE_PAYMENT_DATA = "https://auction-api.example/url/GET_HUGE_PAYMENT_DATA";
        public static final String SERVER_ADDRESS = "https://auction-api.example/url/SERVER_ADDRESS";
        public static String SOCKET_URL = "ws://auction-socket.example/socket";
    }

                public static final class Urls {
        public static final String CASH_SHOP = "https://auction-api.example/urls/CASH_SHOP";
        public static final String DEALER_CASH_LOG_LIST = "https://auction-api.example/urls/DEALER_CASH_LOG_LIST";
        public static final String DELETE_OBTAIN_CAR_PERSON = "https://auction-api.example/urls/DELETE_OBTAIN_CAR_PERSON";
        public static final String DEPOSIT_DETAIL = "https://auction-api.example/urls/DEPOSIT_DETAIL";
        public static final String OBTAIN_CAR_PERSON_LIST = "https://auction-api.example/urls/OBTAIN_CAR_PERSON_LIST";
        public static final String SEND_CHECK_CODE = "https://auction-api.example/urls/SEND_CHECK_CODE";
        public static final String SUBMIT_INCASH = "https://auction-api.example/urls/SUBMIT_INCASH";
    }
}
