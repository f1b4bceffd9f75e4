package com.solrino.base.api;

/**
 * The auction servers' addresses (the *.example hosts the app's server setting sends to the local
 * server).
 */
public final class ApiConstants {
    private ApiConstants() {
    }

    public static final class Api {
        public static final String ADD_PRICE = "https://auction-api.example/api/ADD_PRICE";
        public static final String APPRAISE_RECORD = "https://auction-api.example/api/APPRAISE_RECORD";
        public static final String ASSESSMENT_CURVE = "https://auction-api.example/api/ASSESSMENT_CURVE";
        public static final String ASSESSMENT_CURVE_URL = "https://auction-api.example/api/ASSESSMENT_CURVE_URL";
        public static final String ASSESSMENT_PRICE_URL = "https://auction-api.example/api/ASSESSMENT_PRICE_URL";
        public static final String ATTENTION_CAR_COUNT = "https://auction-api.example/api/ATTENTION_CAR_COUNT";
        public static final String AUCTION_ATTENTION = "https://auction-api.example/api/AUCTION_ATTENTION";
        public static final String AUCTION_DETAIL = "https://auction-api.example/api/AUCTION_DETAIL";
        public static final String AUCTION_PUSH_DATA = "https://auction-api.example/api/AUCTION_PUSH_DATA";
        public static final String BIDDING_CAR_DETAIL = "https://auction-api.example/api/BIDDING_CAR_DETAIL";
        public static final String BID_CAR_DETAIL = "https://auction-api.example/api/BID_CAR_DETAIL";
        public static final String BIG_PAY = "https://auction-api.example/api/BIG_PAY";
        public static final String BOUGHT_CAR_DETAIL = "https://auction-api.example/api/BOUGHT_CAR_DETAIL";
        public static final String BUYER_CAR_DETAIL = "https://auction-api.example/api/BUYER_CAR_DETAIL";
        public static final String CALC_BID_PRICE = "https://auction-api.example/api/CALC_BID_PRICE";
        public static final String CALC_TOTAL_PRICE = "https://auction-api.example/api/CALC_TOTAL_PRICE";
        public static final String CAR_COUNT = "https://auction-api.example/api/CAR_COUNT";
        public static final String CAR_MAINTENANCE = "https://auction-api.example/api/CAR_MAINTENANCE";
        public static final String CAR_REPORT = "https://auction-api.example/api/CAR_REPORT";
        public static final String CHANGE_CHANNEL = "https://auction-api.example/api/CHANGE_CHANNEL";
        public static final String EMISSION_NO_MOVE_CITYS = "https://auction-api.example/api/EMISSION_NO_MOVE_CITYS";
        public static final String EMISSION_RESULT = "https://auction-api.example/api/EMISSION_RESULT";
        public static final String FEE_RULE_URL = "https://auction-api.example/api/FEE_RULE_URL";
        public static final String FILTER_COUNT_URL = "https://auction-api.example/api/FILTER_COUNT_URL";
        public static final String GIVE_UP_SEE_CAR = "https://auction-api.example/api/GIVE_UP_SEE_CAR";
        public static final String MANUAL_DEAL = "https://auction-api.example/api/MANUAL_DEAL";
        public static final String MANUAL_FLIP = "https://auction-api.example/api/MANUAL_FLIP";
        public static final String MANUAL_NEW_PRICE = "https://auction-api.example/api/MANUAL_NEW_PRICE";
        public static final String MULTI_CHANNEL_URL = "https://auction-api.example/api/MULTI_CHANNEL_URL";
        public static final String ORDER_PAY_DETAIL = "https://auction-api.example/api/ORDER_PAY_DETAIL";
        public static final String REPORT_DETAIL = "https://auction-api.example/api/REPORT_DETAIL";
        public static final String SAVE_ACCURACY_URL = "https://auction-api.example/api/SAVE_ACCURACY_URL";
        public static final String SOCKET_URL = "ws://auction-socket.example/socket";
        public static final String START_PAGE_IMAGE_URL = "https://auction-api.example/api/START_PAGE_IMAGE_URL";
        public static final String TENDER = "https://auction-api.example/api/TENDER";
        public static final String TENDER_CHECK = "https://auction-api.example/api/TENDER_CHECK";
        public static final String UNIQUE_CODE = "https://auction-api.example/api/UNIQUE_CODE";
        public static final String WAITING_STATUS = "https://auction-api.example/api/WAITING_STATUS";
        public static final String largeAmountsUrl = "https://auction-api.example/api/largeAmountsUrl";
        public static final String loanListUrl = "https://auction-api.example/api/loanListUrl";
        public static final String takeCarPersonStatusUrl = "https://auction-api.example/api/takeCarPersonStatusUrl";
        public static final String CONTRACT_CAR_INFO = "https://auction-api.example/api/CONTRACT_CAR_INFO";
        public static final String GRAB_PERSONAL_CAR = "https://auction-api.example/personalapi/GRAB_PERSONAL_CAR";
        public static final String PERSONAL_CAR_LIST = "https://auction-api.example/personalapi/PERSONAL_CAR_LIST";
        public static final String SUBMIT_QUESTIONNAIRE = "https://auction-api.example/personalapi/SUBMIT_QUESTIONNAIRE";
        // the report-3 car detail page's requests (UiAuctionReport3): the car on sale, the bid car, the bought car, its
        // report, its pushed state, the deal, the total price of a tender, the tender and the repair records are the
        // same requests the auction detail page sends under the names above
        public static final String auctionInfo = BIDDING_CAR_DETAIL;
        public static final String pubInfo = REPORT_DETAIL;
        public static final String pushData = AUCTION_PUSH_DATA;
        public static final String tender = TENDER;
        public static final String bidPrice = CALC_TOTAL_PRICE;
        public static final String dealState = MANUAL_DEAL;
        // the delivery progress page, as the personal pages open it
        public static final String deliverySchedule = com.solrino.base.config.ApiConstants.Api.deliveryProgressUrl;
        public static final String endAuctionDetail = BUYER_CAR_DETAIL;
        public static final String myBidCarDetail = BID_CAR_DETAIL;
        public static final String repairRecord = CAR_MAINTENANCE;
        public static final String shareUrl = "https://auction-h5.example/share?";
    }

    public static final class H5 {
        public static final String CONTRACT_COMPLETE = "https://auction-h5.example/contract_complete?";
        public static final String MY_QR_CODE = "https://auction-h5.example/my_qr_code";
        public static final String PACKAGE_LIST = "https://auction-h5.example/package_list?";
        public static final String PACKAGE_LIST_NO_LOCATION = "https://auction-h5.example/package_list_no_location?";
        public static final String PAY_FAIL = "https://auction-h5.example/pay_fail";
        public static final String PAY_SUCCESS = "https://auction-h5.example/pay_success?";
    }

    public static final class Node {
        public static final String AUCTION_ATTENTION = "https://auction-node.example/auction_attention";
        public static final String AUCTION_BID_PRICE = "https://auction-node.example/auction_bid_price";
    }

    public static final class PersonalApi {
        public static final String SUBSCRIBE_PERSONAL_LIST = "https://auction-api.example/personalapi/SUBSCRIBE_PERSONAL_LIST";
    }

    public static final class Placeholder {
        public static final String CITY = "{city}";
        public static final String cityId = "{cityId}";
    }

    public static final class Url {
        public static final String AUCTION_ATTENTION = "https://auction-api.example/url/AUCTION_ATTENTION";
        public static final String AUCTION_LOGIN = "https://auction-api.example/url/AUCTION_LOGIN";
        public static final String AUCTION_REGISTER = "https://auction-api.example/url/AUCTION_REGISTER";
        public static final String AUCTION_TENDER = "https://auction-api.example/url/AUCTION_TENDER";
        public static final String BOUGHT_CAR_LIST = "https://auction-api.example/url/BOUGHT_CAR_LIST";
        public static final String CHECK_AUCTION_REGISTERED = "https://auction-api.example/url/CHECK_AUCTION_REGISTERED";
        public static final String GET_CHECK_CODE = "https://auction-api.example/url/GET_CHECK_CODE";
        public static final String GET_CITY_LIST = "https://auction-api.example/url/GET_CITY_LIST";
        public static final String GET_HOT_BUSINESS_CITY = "https://auction-api.example/url/GET_HOT_BUSINESS_CITY";
        public static final String LOGIN = "https://auction-api.example/url/LOGIN";
        public static final String MULTI_CHANNEL_LIST = "https://auction-api.example/url/MULTI_CHANNEL_LIST";
        public static final String PRICE_BIDDING = "https://auction-api.example/url/PRICE_BIDDING";
        public static final String REGISTER = "https://auction-api.example/url/REGISTER";
        public static final String REPORT_WEB_PAGE = "https://auction-api.example/url/REPORT_WEB_PAGE";
        public static final String SAVE_BUY_CITY = "https://auction-api.example/url/SAVE_BUY_CITY";
        public static final String SELECT_SALE_CITY = "https://auction-api.example/url/SELECT_SALE_CITY";
        public static final String SEND_VCODE = "https://auction-api.example/url/SEND_VCODE";
        public static final String SIGN_STATE = "https://auction-api.example/url/SIGN_STATE";
        public static final String UPDATE_USER_MOBILE = "https://auction-api.example/url/UPDATE_USER_MOBILE";
        public static final String UPLOAD_LOG = "https://auction-api.example/url/UPLOAD_LOG";
    }

    public static final class Urls {
        public static final String CAR_LIST = "https://auction-api.example/urls/CAR_LIST";
        public static final String CHANNEL_LIST = "https://auction-api.example/urls/CHANNEL_LIST";
        public static final String CHECK_EMISSION = "https://auction-api.example/urls/CHECK_EMISSION";
        public static final String DELETE_SUBSCRIBE = "https://auction-api.example/urls/DELETE_SUBSCRIBE";
        public static final String LA_PAY_GET_STATUS = "https://auction-api.example/urls/LA_PAY_GET_STATUS";
        public static final String MY_QR_CODE = "https://auction-api.example/urls/MY_QR_CODE";
        public static final String ORDER_CARRIER_LIST = "https://auction-api.example/urls/ORDER_CARRIER_LIST";
        public static final String PREFERENCE_BRAND = "https://auction-api.example/urls/PREFERENCE_BRAND";
        public static final String PREFERENCE_COUNTRY = "https://auction-api.example/urls/PREFERENCE_COUNTRY";
        public static final String SET_ORDER_CARRIER = "https://auction-api.example/urls/SET_ORDER_CARRIER";
        public static final String SUBMIT_CITY = "https://auction-api.example/urls/SUBMIT_CITY";
        public static final String VERIFICATION_CODE = "https://auction-api.example/urls/VERIFICATION_CODE";
    }
}
