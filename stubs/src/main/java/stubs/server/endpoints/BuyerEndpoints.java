package stubs.server.endpoints;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the auction screens' servers (auction-api.example/api/NAME, posted as forms by HttpPostWrapper). A
 * request whose sessionID is not the one under "auction.sessionId" in the state gets result 1012 (session no longer
 * valid); the notification list answers with the JSON list under "auction.notifications" (an empty list when there
 * is none). The registration check (url/CHECK_AUCTION_REGISTERED) answers status 0 when the phone is one of the
 * comma-separated phones under "auction.accounts", else 1. The push switches (api/pushSwitchGetUrl, pushSwitchSaveUrl,
 * checked against "sessionId") are kept under "auction.pushSwitch" as the JSON the get answers with; a save stores
 * the posted switches ("1" on, anything else off). The emission check (api/QUERY_EMISSION_DMV, the city number as
 * "req") answers with the JSON kept under "auction.emissionDmv.CITYNO" (emission standard and vehicle offices), or
 * result "1" for a city with none. The cities that take no cars moved in below a standard
 * (api/EMISSION_NO_MOVE_CITYS, the standard "5", "4", "3" or "2" as "req", checked against "sessionid") answer with
 * the provinces and their cities kept under "auction.noMoveCitys.STANDARD" (a JSON list of {ProvinceName, Citys:
 * [{Value}]}), an empty list when none is kept. The channel list (urls/CHANNEL_LIST, the JSON "param" naming the cityId, "0" for the
 * whole country; checked against "sessionId") answers with the JSON kept under "auction.channels.CITYID" (its dated
 * groups "list", small-circle "xqlist" and packaged-car "dblist"), or empty lists for a city with none. The sign-in
 * (api/login, the JSON "req" with userName, the password DES-encrypted with the sent "key" followed by "XXXX", and the
 * device) checks the account against "auction.users" (a JSON object of userName -> password): a match starts a new
 * session, kept as "auction.sessionId", and answers the buyer (result "0"); a wrong or unknown account answers result
 * "1" with the reason. The dealer car list (urls/CAR_LIST, the JSON "req" of the list's filters and page; checked
 * against "sessionId") answers a page of the cars kept under "auction.cars" (see carList); while a code is kept under
 * "auction.carListCode" (3: every auction has ended; 99) it answers that code with an empty page. The follow button
 * (api/AUCTION_ATTENTION, the JSON "req" naming the publishId; checked against "sessionId") turns over "isAttention"
 * of that car in "auction.cars" and answers result 0 with the inner result 0 and the new state; a followed car that
 * the buyer has bid on ("isBid" 1) can't be unfollowed (inner result 99), an unknown car gets inner result 1. The
 * subscription screen: the car countries (urls/PREFERENCE_COUNTRY) are the JSON list under "auction.countries"; its
 * brand picker's brands (urls/PREFERENCE_BRAND) the JSON under "auction.preferenceBrands" ({hot_brands: [{brandId,
 * brandName, logoUrl}], brands: [{letter, list: [brands]}]}), none when none is kept; the
 * emission check (urls/CHECK_EMISSION, the comma-separated "standardList") answers code 1 with a notice when a chosen
 * standard has cities that take no cars moved in ("auction.noMoveCitys.STANDARD" holds any), else code 0; a saved
 * subscription (url/ADD_SUBSCRIBE, the JSON "userSubscribe"; checked against "sessionId") is added to the JSON list
 * under "auction.subscriptions". The attention list (api/ATTENTION_CAR_LIST_URL, the JSON "req" with currentPage,
 * pageSize and channelID; checked against "sessionId") answers the page of the followed cars ("isAttention" "1") of
 * "auction.cars", those of the asked channel when it has any (hasData "1"), else all (hasData "0"); isPackCar is 1
 * while a package under "auction.packages" is followed. The recommended cars after it (api/AUCTION_LIST_URL, the JSON
 * "req" with pageSize) are the first cars of "auction.cars" that the buyer does not follow. The auction detail page:
 * a car on sale (api/BIDDING_CAR_DETAIL, its id as "req"; checked against "sessionId") answers the car kept in
 * "auction.cars" with its id, title and start price also under the detail's names (publishID, auctionName,
 * startPrice), result 1 for an unknown car; its inspection report (api/REPORT_DETAIL, the JSON "req" naming the
 * carSourceID) is the JSON kept under "auction.reports.CARSOURCEID", result 1 when none is kept. The electronic
 * contract's state (api/ELECTRONIC_CONTRACT_STATUS; checked against "sessionId") is the JSON kept under
 * "auction.contract" ({status, signStatusForSkyNet}), status "0" (nothing submitted) when none is kept.
 * The emission lookup (api/EMISSION_RESULT, the JSON "req" with the model "Code" or "CarTrimID"; checked against
 * "sessionID") answers the models of the JSON list "auction.emissionModels" whose Name holds the code (or whose
 * CarTrimID is the trim), an empty list when none does.
 * The deposit page: the account (api/CASH_DEPOSIT_DETAIL; checked against "sessionId") is the JSON kept under
 * "auction.deposit" ({type, availableAmount, frozenAmount, chargeMoney}), an empty account when none is kept; the
 * check before a withdrawal (api/CASH_DEPOSIT_CHECK_BEFORE) is the JSON under "auction.depositCheck" ({code, msg}),
 * code 0 when none is kept. The recharge page: the bank cards (api/bankCardList; checked against "sessionId") are the
 * JSON list under "auction.bankCards" ({cardId, isDefault, bankName, bankType, bankCode}); a recharge (api/recharge,
 * the "amount" and its "type"; checked against "sessionId") is added to the JSON list "auction.recharges" and answers
 * the address of the payment page of that order (its number in the list). Adding a card: the dealer's identity
 * (api/IDENTIFY_CARD) is the JSON under "auction.identity" ({vendorName, vendorCre}); the banks and regions
 * (api/BIND_AUX, and api/BIND_AUX_DATA of the deposit's bind page) the JSON under "auction.bindAux" ({accountBankList, proCityAreaList}); the branches of a bank in an
 * area (api/BRANCH_LIST, api/BRANCH_BANK_LIST, the JSON "param" with accountBankId and the area as cityId) the JSON list under
 * "auction.branches.ACCOUNTBANKID.AREAID"; a code sent to a phone (api/SEND_CHECK_CODE, "param" with the mobile) is
 * made and kept under "auction.checkCodes.MOBILE" (code 1 "发送过于频繁，请稍后再试" when one went to that phone less than
 * a minute before, its time kept under "auction.checkCodeSentAt.MOBILE"); a bound card (api/BIND_BANK_CARD, "param" with the card's fields
 * and the checkCode) whose code is the one kept for its mobile is added to "auction.bankCards" (inner code 0; the
 * first card is the default one), else inner code 1 with the reason. Each is checked against "sessionId".
 * The account managers (urls/CUSTOMER_MANAGER_LIST, checked against "sessionId"): the JSON list "auction.managers"
 * ({mastername, fullname, mobile, city_name, head_pic, appraise}), sent as the JSON text of {"data": list}; a review
 * (urls/APPRAISE, the JSON "req" with master_name and appraise 1 tip, 2 good, 3 bad) turns a manager's appraise 7 into
 * the review; a replacement withdrawn (urls/CANCEL_REPLACE, "req" the master name) turns 6 into 7; else result "1".
 * The violation check: the number of followed cars (api/FILTER_COUNT_URL, checked against "sessionID") counts the
 * cars of "auction.cars" whose isAttention is "1"; a plate's violations (api/URL_ILLEGAL_QUERY, "carNo" without its
 * "·") are the JSON list "auction.violations.CARNO" ({action, date, area, fine, score, status; 0 not yet handled}),
 * with the count, points and fines of those not yet handled.
 * The feedback page (api/FEEDBACK_URL, "content", "source" and the pictures' addresses as the JSON "images"; checked
 * against "sessionId") adds each feedback to the JSON list "auction.feedbacks".
 * The large pay account: the quota (api/largeAmountsUrl) is the JSON under "auction.largeAmounts" ({status,
 * auth_quota, enable_quota, quota_available_date}); the paid-out loans (api/loanListUrl, the JSON "param" with the
 * 1-based page and pagesize) one page of the JSON list "auction.loans", with page, pagemax and total. Each is checked
 * against "sessionId". The repaid loans (api/URL_LOAN_LIST, the same "param") are one page of "auction.repaidLoans"
 * alike; a loan's repayments (api/URL_LOAN_DETAIL, "param" with up_order_sn) are {records: the JSON list
 * "auction.loanRepayments.UP_ORDER_SN"} ({payed_amount, payed_date}), empty when none is kept. The large payment
 * application (验四): the applicant's known details (url/GET_HUGE_PAYMENT_DATA) are the JSON under "auction.hugePayment"
 * ({apply_identity, name, identity_card, ...}), {} when none is kept; a code for the bank phone (urls/VERIFICATION_CODE,
 * "param" with the mobile) is kept as api/SEND_CHECK_CODE keeps it; an application (url/APPLY_HUGE_PAYMENT, "param" the
 * form) whose verification_code is the one kept for its bank_phone is added to the JSON list "auction.hugePayments"
 * (code 0), else code 1 with the reason. Each is checked against "sessionId".
 * The persons authorised to take the bought cars: the list (urls/OBTAIN_CAR_PERSON_LIST) is the JSON list
 * "auction.takeCarPersons" ({id, userName, mobile}); a delete (urls/DELETE_OBTAIN_CAR_PERSON, "param" with the id)
 * takes the person off it (flag 0), flag 1 with the reason for an unknown id; a person saved (api/carPersonUrl, "param"
 * with userName, mobile, idCardNo, idCardImages, and the id when edited) is added to it, or put in place of that id
 * (flag 0; flag 1 for an unknown id). The bought cars (url/BOUGHT_CAR_LIST, and api/BOUGHT_CAR_LIST alike,
 * "param" the JSON request with curPage, pageSize and orderState; or "req", the self-transfer list's, with isAll) are
 * one page of the JSON list "auction.boughtCars" (those whose currentState is the orderState, all for 0 or none),
 * with curPage, totalPage and totalRecord. Each is checked against "sessionId".
 * The price check: the counts on its buttons (api/CAR_COUNT, the "dealer_id" with its "token") are the followed cars
 * of "auction.cars" (isAttention "1") and the cars of "auction.boughtCars" (code 1); a query (api/ASSESSMENT_CURVE,
 * mileage, cityid, buycardate and the model as "cartrimid"; checked against "sessionID") answers the price curve kept
 * under "auction.curves.CARTRIMID" ({MaxPrice, MaxStock, Residual: [{ResidualB2CPrice, ResidualB2BPrice}], Stock:
 * [{StockNumber}]}), result 1 for a model with none. The sign-in of the login page (api/URL_LOGIN) is the one of
 * api/login, and so is the registration page's sign-in after registering (url/LOGIN). Its phone sign-in: a code
 * asked for a phone (api/URL_GET_LOGIN_CODE, "phone") is made and kept
 * under "auction.loginCodes.PHONE"; a sign-in (api/URL_LOGIN_BY_PHONE, the JSON "req" with the phone and its "sign",
 * the MD5 of the code and the app's salt) with the kept code for a phone of "auction.users" starts a session as
 * api/login does, else result "1" with the reason. Whether a bought car's taker was chosen (api/takeCarPersonStatusUrl, "param" with the orderSerial;
 * checked against "sessionId") answers the order of "auction.boughtCars" with its takeCarPersonId, code 1 for an
 * unknown order. The order's takers (urls/ORDER_CARRIER_LIST, "param" with the orderSerial, or the up_order_sn of
 * its large payment in "auction.bigPays") are the persons of
 * "auction.takeCarPersons" as carrierType 2 (carrierName, mobile, idCard from idCardNo), the order's takeCarPersonId
 * selected (1), with canSelectCarrier 1; a taker chosen (urls/SET_ORDER_CARRIER, "param" with orderSerial and the
 * person's mobile) becomes the order's takeCarPersonId (code 0); code 1 with the reason for an unknown order or
 * person. A bought car's QR code (api/UNIQUE_CODE, "param" with the publishId, its auctionId) answers its auctionId,
 * auctionTitle and orderSerial, code 1 for a car not bought. Each is checked against "sessionId".
 * A subscription's cars (url/CAR_SOURCE_SUBSCRIPTION_LIST, the subscription as the JSON "userSubscribe", pageSize and
 * the lastPublishId after which the page starts, 0 for the first; checked against "sessionId") are those of
 * "auction.cars" of its brandList (brandId), cityList (cityId) and price (pricesStart between priceMin and priceMax),
 * with the id of the page's last car as lastPublishId, -1 on the last page; its personal cars
 * (personalapi/SUBSCRIBE_PERSONAL_LIST, with currPage and pageSize) are the page of "evnero.personalCars" whose
 * reservationPrice is in its price range, with the buyer under "evnero.personalDealer". The subscriptions
 * (url/URL_SUBSCRIBE_STATUS; checked against "sessionId") are those of "auction.subscriptions", numbered from 1 in
 * order, each with its lists "|"-joined, its brands and cities named by "auction.brandNames"/"auction.cityNames" (JSON
 * objects id -> name), its first three cars of "auction.cars" and their count; a delete (urls/DELETE_SUBSCRIBE, the
 * "id") takes that subscription off the list (code 1 for an unknown id). A car row's follow button
 * (api/URL_LIST_ADD_OR_CANCEL_ATTENTION, the JSON "req" naming the publishId) answers as api/AUCTION_ATTENTION, with
 * its inner answer as the data. The splash image
 * (api/START_PAGE_IMAGE_URL, the screen's width and height) is the address kept under
 * "auction.startPageImage.WIDTHxHEIGHT", "" when none is kept.
 * The withdrawal page: the account (urls/DEPOSIT_DETAIL) is the JSON under "auction.deposit" (its extractedAmount);
 * the cards (urls/CASH_SHOP) the list under "auction.bankCards"; a code (urls/SEND_CHECK_CODE, sent with an empty
 * mobile) is made and kept under "auction.checkCodes.CODETYPE"; a withdrawal (urls/SUBMIT_INCASH, "param" with amount,
 * checkCode and bankId) with the kept AUTH code and no more than the extractedAmount is added to the JSON list
 * "auction.withdrawals" (inner code 0), else inner code 1 with the reason.
 * The attention list asked with action "violation" (the violation check's followed cars) holds only the followed cars
 * whose plate ("licenseNumberFull" without its "·") has records under "auction.violations.PLATE". The emission check's
 * followed-car count (api/ATTENTION_CAR_COUNT) is answered as api/CAR_COUNT. A banner's use (api/BANNER_STATICS_URL,
 * bannerId and type; checked against "sessionId") is added to the JSON list "auction.bannerStatics". The city pickers:
 * the emission check's cities (api/URL_EMISSION_CITIES), the price check's (api/URL_ASSESSMENT_CITIES), both checked
 * against "sessionid", and the auction application's (api/URL_APPLY_AUCTION_CITIES, open) are {result 0, data: the JSON
 * text of {cityList}} with the list kept under "auction.emissionCities", "auction.assessmentCities" and
 * "auction.applyAuctionCities" ({proince_code, proince_name, series: [{city_code, city_name, engine, classa}]}), empty
 * when none is kept; the violation check's provinces (api/URL_VIOLATION_PROVINCES, checked against "sessionId") are
 * {provinceList} from "auction.violationProvinces" ({provinceName, cityList: [{cityCode, cityName, isNeedVin, vinLength,
 * isNeedEngineNo, engineNoLength}]}). The pick-car list's recommended tags (url/URL_SUBSCRIBE_RECOMMEND_TAGS, checked
 * against "sessionId") are {tags} from "auction.recommendTags", empty when none is kept.
 */
public class BuyerEndpoints implements AppServer.Endpoints {
    public static final String HOST = "auction-api.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/api/NOTIFICATION_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}");
            }
            Object list = s.state.get("auction.notifications");
            return AppServer.Response.json("{\"result\":0,\"data\":{\"list\":" + (list == null ? "[]" : list) + "}}");
        });
        server.route(HOST, "/api/ELECTRONIC_CONTRACT_STATUS", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object contract = s.state.get("auction.contract");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":"
                    + (contract == null ? "{\"status\":\"0\",\"signStatusForSkyNet\":\"0\"}" : contract) + "}");
        });
        server.route(HOST, "/api/CASH_DEPOSIT_DETAIL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object deposit = s.state.get("auction.deposit");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (deposit == null
                    ? "{\"type\":0,\"availableAmount\":\"0\",\"frozenAmount\":\"0\",\"chargeMoney\":\"\"}" : deposit) + "}");
        });
        server.route(HOST, "/api/CASH_DEPOSIT_CHECK_BEFORE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object check = s.state.get("auction.depositCheck");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (check == null ? "{\"code\":0}" : check) + "}");
        });
        server.route(HOST, "/api/bankCardList", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object cards = s.state.get("auction.bankCards");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"bindBankList\":"
                    + (cards == null ? "[]" : cards) + "}}");
        });
        server.route(HOST, "/api/recharge", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONArray recharges = kept(s.state, "auction.recharges");
                recharges.put(new org.json.JSONObject().put("amount", req.params.get("amount"))
                        .put("type", req.params.get("type")));
                s.state.put("auction.recharges", recharges.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"payUrl\":"
                        + "\"http://m.pay-portal.example/valetpay/pay?order=" + recharges.length() + "\"}}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/IDENTIFY_CARD", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object identity = s.state.get("auction.identity");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (identity == null ? "{}" : identity) + "}");
        });
        AppServer.Handler bindAux = (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object aux = s.state.get("auction.bindAux");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (aux == null ? "{}" : aux) + "}");
        };
        server.route(HOST, "/api/BIND_AUX", bindAux);
        server.route(HOST, "/api/BIND_AUX_DATA", bindAux);
        AppServer.Handler branchList = (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject ask = new org.json.JSONObject(req.params.get("param"));
                Object branches = s.state.get("auction.branches." + ask.optString("accountBankId") + "." + ask.optString("cityId"));
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"branchBankList\":"
                        + (branches == null ? "[]" : branches) + "}}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        };
        server.route(HOST, "/api/BRANCH_LIST", branchList);
        server.route(HOST, "/api/BRANCH_BANK_LIST", branchList);
        server.route(HOST, "/urls/CUSTOMER_MANAGER_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            try {
                String list = new org.json.JSONObject().put("data", kept(s.state, "auction.managers")).toString();
                return AppServer.Response.json(new org.json.JSONObject().put("result", 0).put("data", list).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/APPRAISE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject ask = new org.json.JSONObject(req.params.get("req"));
                return managerAnswer(s.state, ask.optString("master_name"), 7, ask.optInt("appraise"), "评价成功");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/CANCEL_REPLACE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            try {
                return managerAnswer(s.state, req.params.get("req"), 6, 7, "已撤销换人");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/FILTER_COUNT_URL", (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONArray cars = kept(s.state, "auction.cars");
                int followed = 0;
                for (int i = 0; i < cars.length(); i++) {
                    if ("1".equals(cars.getJSONObject(i).optString("isAttention"))) {
                        followed++;
                    }
                }
                String count = new org.json.JSONObject().put("count", followed).toString();
                return AppServer.Response.json(new org.json.JSONObject().put("result", 0).put("data", count).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/URL_ILLEGAL_QUERY", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONArray records = kept(s.state, "auction.violations." + req.params.get("carNo"));
                int score = 0;
                int fine = 0;
                int open = 0;
                for (int i = 0; i < records.length(); i++) {
                    org.json.JSONObject record = records.getJSONObject(i);
                    if (record.optInt("status") == 0) {
                        open++;
                        score += record.optInt("score");
                        fine += record.optInt("fine");
                    }
                }
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "")
                        .put("data", new org.json.JSONObject().put("count", open).put("score", score)
                                .put("totalFine", fine).put("violationRecordList", records)).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/largeAmountsUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object quota = s.state.get("auction.largeAmounts");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (quota == null ? "{}" : quota) + "}");
        });
        server.route(HOST, "/api/loanListUrl", (req, s) -> loanPage(req, s.state, "auction.loans"));
        server.route(HOST, "/api/URL_LOAN_LIST", (req, s) -> loanPage(req, s.state, "auction.repaidLoans"));
        server.route(HOST, "/api/URL_LOAN_DETAIL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                String order = new org.json.JSONObject(req.params.get("param")).getString("up_order_sn");
                org.json.JSONObject data = new org.json.JSONObject()
                        .put("records", kept(s.state, "auction.loanRepayments." + order));
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/url/GET_HUGE_PAYMENT_DATA", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object known = s.state.get("auction.hugePayment");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (known == null ? "{}" : known) + "}");
        });
        server.route(HOST, "/url/APPLY_HUGE_PAYMENT", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject form = new org.json.JSONObject(req.params.get("param"));
                Object code = s.state.get("auction.checkCodes." + form.optString("bank_phone"));
                if (code == null || !code.toString().equals(form.optString("verification_code"))) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"验证码错误\"}");
                }
                org.json.JSONArray applications = kept(s.state, "auction.hugePayments");
                applications.put(form);
                s.state.put("auction.hugePayments", applications.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\"}");
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        AppServer.Handler carCounts = (req, s) -> {
            try {
                int followed = 0;
                org.json.JSONArray cars = kept(s.state, "auction.cars");
                for (int i = 0; i < cars.length(); i++) {
                    if ("1".equals(cars.getJSONObject(i).optString("isAttention"))) {
                        followed++;
                    }
                }
                org.json.JSONObject counts = new org.json.JSONObject().put("attention_cnt", followed)
                        .put("bought_cnt", kept(s.state, "auction.boughtCars").length());
                return AppServer.Response.json(new org.json.JSONObject().put("code", 1).put("data", counts).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        };
        server.route(HOST, "/api/CAR_COUNT", carCounts);
        server.route(HOST, "/api/ATTENTION_CAR_COUNT", carCounts);
        server.route(HOST, "/api/ASSESSMENT_CURVE", (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            Object curve = s.state.get("auction.curves." + req.params.get("cartrimid"));
            return AppServer.Response.json(curve == null ? "{\"result\":1,\"data\":\"暂无该车型的价格\"}"
                    : "{\"result\":0,\"data\":" + curve + "}");
        });
        server.route(HOST, "/api/takeCarPersonStatusUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                String order = new org.json.JSONObject(req.params.get("param")).optString("orderSerial");
                org.json.JSONArray cars = kept(s.state, "auction.boughtCars");
                for (int i = 0; i < cars.length(); i++) {
                    if (order.equals(cars.getJSONObject(i).optString("orderSerial"))) {
                        org.json.JSONObject status = new org.json.JSONObject().put("orderSerial", order)
                                .put("takeCarPersonId", cars.getJSONObject(i).optString("takeCarPersonId"));
                        return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "")
                                .put("data", status).toString());
                    }
                }
                return AppServer.Response.json("{\"code\":1,\"tip\":\"订单不存在\"}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/ORDER_CARRIER_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject order = boughtCar(s.state, "orderSerial",
                        orderOf(s.state, new org.json.JSONObject(req.params.get("param")).optString("orderSerial")));
                if (order == null) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"订单不存在\"}");
                }
                org.json.JSONArray persons = kept(s.state, "auction.takeCarPersons");
                org.json.JSONArray carriers = new org.json.JSONArray();
                for (int i = 0; i < persons.length(); i++) {
                    org.json.JSONObject person = persons.getJSONObject(i);
                    carriers.put(new org.json.JSONObject().put("carrierType", 2).put("carrierName", person.optString("userName"))
                            .put("mobile", person.optString("mobile")).put("idCard", person.optString("idCardNo"))
                            .put("selected", person.optString("id").equals(order.optString("takeCarPersonId")) ? 1 : 0));
                }
                org.json.JSONObject data = new org.json.JSONObject().put("canSelectCarrier", 1).put("list", carriers);
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/SET_ORDER_CARRIER", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject ask = new org.json.JSONObject(req.params.get("param"));
                org.json.JSONArray cars = kept(s.state, "auction.boughtCars");
                org.json.JSONObject order = null;
                for (int i = 0; i < cars.length(); i++) {
                    order = orderOf(s.state, ask.optString("orderSerial")).equals(cars.getJSONObject(i).optString("orderSerial"))
                            ? cars.getJSONObject(i) : order;
                }
                org.json.JSONArray persons = kept(s.state, "auction.takeCarPersons");
                String id = null;
                for (int i = 0; i < persons.length(); i++) {
                    id = ask.optString("mobile").equals(persons.getJSONObject(i).optString("mobile")) ? persons.getJSONObject(i).optString("id") : id;
                }
                if (order == null || id == null) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"" + (order == null ? "订单不存在" : "提车人不存在") + "\"}");
                }
                order.put("takeCarPersonId", id);
                s.state.put("auction.boughtCars", cars.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"提车人已选择\",\"data\":{}}");
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/UNIQUE_CODE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject car = boughtCar(s.state, "auctionId",
                        new org.json.JSONObject(req.params.get("param")).optString("publishId"));
                if (car == null) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"订单不存在\"}");
                }
                org.json.JSONObject data = new org.json.JSONObject().put("auctionId", car.optInt("auctionId"))
                        .put("auctionTitle", car.optString("auctionTitle")).put("orderSerial", car.optString("orderSerial"));
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/OBTAIN_CAR_PERSON_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject data = new org.json.JSONObject().put("obtainCarPersonList", kept(s.state, "auction.takeCarPersons"));
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/DELETE_OBTAIN_CAR_PERSON", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                String id = new org.json.JSONObject(req.params.get("param")).getString("id");
                org.json.JSONArray persons = kept(s.state, "auction.takeCarPersons");
                org.json.JSONArray left = new org.json.JSONArray();
                for (int i = 0; i < persons.length(); i++) {
                    if (!id.equals(persons.getJSONObject(i).optString("id"))) {
                        left.put(persons.get(i));
                    }
                }
                org.json.JSONObject data = new org.json.JSONObject();
                if (left.length() == persons.length()) {
                    data.put("flag", 1).put("errorMsg", "提车人不存在");
                } else {
                    s.state.put("auction.takeCarPersons", left.toString());
                    data.put("flag", 0);
                }
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/carPersonUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject person = new org.json.JSONObject(req.params.get("param"));
                org.json.JSONArray persons = kept(s.state, "auction.takeCarPersons");
                org.json.JSONArray kept = new org.json.JSONArray();
                String id = person.optString("id", "");
                boolean found = false;
                for (int i = 0; i < persons.length(); i++) {
                    if (!id.isEmpty() && id.equals(persons.getJSONObject(i).optString("id"))) {
                        found = true;
                    } else {
                        kept.put(persons.get(i));
                    }
                }
                org.json.JSONObject data = new org.json.JSONObject();
                if (!id.isEmpty() && !found) {
                    data.put("flag", 1).put("errorMsg", "提车人不存在");
                } else {
                    person.put("id", id.isEmpty() ? String.valueOf(System.currentTimeMillis()) : id);
                    kept.put(person);
                    s.state.put("auction.takeCarPersons", kept.toString());
                    data.put("flag", 0);
                }
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        AppServer.Handler boughtCars = (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                String param = req.params.get("param");
                org.json.JSONObject ask = new org.json.JSONObject(param != null ? param : req.params.get("req"));
                int page = ask.getInt("curPage");
                int size = ask.getInt("pageSize");
                int state = ask.optInt("orderState");
                org.json.JSONArray cars = kept(s.state, "auction.boughtCars");
                org.json.JSONArray chosen = new org.json.JSONArray();
                for (int i = 0; i < cars.length(); i++) {
                    if (state == 0 || cars.getJSONObject(i).optInt("currentState") == state) {
                        chosen.put(cars.get(i));
                    }
                }
                org.json.JSONArray shown = new org.json.JSONArray();
                for (int i = (page - 1) * size; i >= 0 && i < chosen.length() && i < page * size; i++) {
                    shown.put(chosen.get(i));
                }
                org.json.JSONObject data = new org.json.JSONObject().put("boughtCarList", shown).put("curPage", page)
                        .put("totalPage", (chosen.length() + size - 1) / size).put("totalRecord", chosen.length());
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        };
        server.route(HOST, "/url/BOUGHT_CAR_LIST", boughtCars);
        server.route(HOST, "/api/BOUGHT_CAR_LIST", boughtCars);
        server.route(HOST, "/api/FEEDBACK_URL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONArray feedbacks = kept(s.state, "auction.feedbacks");
                feedbacks.put(new org.json.JSONObject().put("content", req.params.get("content"))
                        .put("source", req.params.get("source")).put("images", req.params.get("images")));
                s.state.put("auction.feedbacks", feedbacks.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":null}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        AppServer.Handler sendCheckCode = (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject ask = new org.json.JSONObject(req.params.get("param"));
                String to = ask.optString("mobile").isEmpty() ? ask.optString("codeType") : ask.optString("mobile");
                Object sentAt = s.state.get("auction.checkCodeSentAt." + to);
                if (sentAt != null && System.currentTimeMillis() - (Long) sentAt < 60_000) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"发送过于频繁，请稍后再试\",\"data\":null}");
                }
                s.state.put("auction.checkCodeSentAt." + to, System.currentTimeMillis());
                s.state.put("auction.checkCodes." + to, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"result\":true}}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        };
        server.route(HOST, "/api/SEND_CHECK_CODE", sendCheckCode);
        server.route(HOST, "/urls/SEND_CHECK_CODE", sendCheckCode);
        server.route(HOST, "/urls/VERIFICATION_CODE", sendCheckCode);
        server.route(HOST, "/urls/DEPOSIT_DETAIL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object deposit = s.state.get("auction.deposit");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (deposit == null
                    ? "{\"type\":0,\"availableAmount\":\"0\",\"frozenAmount\":\"0\",\"extractedAmount\":\"0\"}" : deposit) + "}");
        });
        server.route(HOST, "/urls/CASH_SHOP", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object cards = s.state.get("auction.bankCards");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"bindBankList\":"
                    + (cards == null ? "[]" : cards) + "}}");
        });
        server.route(HOST, "/urls/SUBMIT_INCASH", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject ask = new org.json.JSONObject(req.params.get("param"));
                Object code = s.state.get("auction.checkCodes.AUTH");
                Object deposit = s.state.get("auction.deposit");
                double most = deposit == null ? 0 : new org.json.JSONObject(deposit.toString()).optDouble("extractedAmount", 0);
                String refused = code == null || !code.equals(ask.optString("checkCode")) ? "验证码错误"
                        : ask.optDouble("amount", Double.MAX_VALUE) > most ? "提取金额超过可提金额" : null;
                if (refused != null) {
                    return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"" + refused + "\"}}");
                }
                org.json.JSONArray withdrawals = kept(s.state, "auction.withdrawals");
                withdrawals.put(new org.json.JSONObject().put("amount", ask.optString("amount")).put("bankId", ask.optString("bankId")));
                s.state.put("auction.withdrawals", withdrawals.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\"}}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/BIND_BANK_CARD", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject card = new org.json.JSONObject(req.params.get("param"));
                Object code = s.state.get("auction.checkCodes." + card.optString("mobile"));
                if (code == null || !code.equals(card.optString("checkCode"))) {
                    return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"验证码错误\"}}");
                }
                org.json.JSONArray cards = kept(s.state, "auction.bankCards");
                String number = card.optString("bankCardNumber");
                cards.put(new org.json.JSONObject().put("cardId", "card" + (cards.length() + 1))
                        .put("isDefault", cards.length() == 0 ? 1 : 0).put("bankName", card.optString("accountBankName"))
                        .put("bankType", card.optString("branchBankName"))
                        .put("bankCode", number.substring(Math.max(0, number.length() - 4))));
                s.state.put("auction.bankCards", cards.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\"}}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/pushSwitchGetUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object saved = s.state.get("auction.pushSwitch");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (saved == null ? "{}" : saved) + "}");
        });
        server.route(HOST, "/api/pushSwitchSaveUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            StringBuilder saved = new StringBuilder("{");
            for (String name : new String[]{"mainSwitch", "favoriteSwitch", "interestSwitch", "wishSwitch", "personalSwitch"}) {
                String value = req.params.get(name);
                saved.append(saved.length() > 1 ? "," : "").append('"').append(name).append("\":")
                        .append("1".equals(value) ? 1 : 0);
            }
            s.state.put("auction.pushSwitch", saved.append('}').toString());
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{}}");
        });
        server.route(HOST, "/api/QUERY_EMISSION_DMV", (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            Object dmv = s.state.get("auction.emissionDmv." + req.params.get("req"));
            return AppServer.Response.json("{\"result\":0,\"data\":" + (dmv == null ? "{\"result\":\"1\"}" : dmv) + "}");
        });
        server.route(HOST, "/api/EMISSION_RESULT", (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            try {
                return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"0\",\"data\":"
                        + emissionModels(new org.json.JSONObject(req.params.get("req")), s.state) + "}}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/EMISSION_NO_MOVE_CITYS", (req, s) -> {
            if (!signedIn(req.params.get("sessionid"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            Object provinces = s.state.get("auction.noMoveCitys." + req.params.get("req"));
            return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"0\",\"data\":"
                    + (provinces == null ? "[]" : provinces) + "}}");
        });
        AppServer.Handler passwordSignIn = (req, s) -> {
            try {
                org.json.JSONObject login = new org.json.JSONObject(req.params.get("req"));
                String name = login.optString("userName");
                Object users = s.state.get("auction.users");
                String expected = users == null ? null : new org.json.JSONObject(users.toString()).optString(name, null);
                if (expected == null || !expected.equals(desDecrypt(login.optString("password"), login.optString("key") + "XXXX"))) {
                    return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"1\",\"data\":\"用户名或密码错误\"}}");
                }
                String session = "s-" + name + "-" + System.nanoTime();
                s.state.put("auction.sessionId", session);
                org.json.JSONObject buyer = new org.json.JSONObject().put("result", "0").put("sessionId", session)
                        .put("userId", Math.abs(name.hashCode() % 100000)).put("userName", name).put("userPhone", name);
                return AppServer.Response.json(new org.json.JSONObject().put("result", 0).put("data", buyer).toString());
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        };
        server.route(HOST, "/api/login", passwordSignIn);
        server.route(HOST, "/api/URL_LOGIN", passwordSignIn);
        server.route(HOST, "/url/LOGIN", passwordSignIn);
        server.route(HOST, "/api/URL_GET_LOGIN_CODE", (req, s) -> {
            String phone = req.params.get("phone");
            if (phone == null || phone.isEmpty()) {
                return AppServer.Response.status(400);
            }
            s.state.put("auction.loginCodes." + phone, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":0,\"mesaage\":\"\"}}");
        });
        server.route(HOST, "/api/URL_LOGIN_BY_PHONE", (req, s) -> {
            try {
                org.json.JSONObject login = new org.json.JSONObject(req.params.get("req"));
                String phone = login.optString("phone");
                Object code = s.state.get("auction.loginCodes." + phone);
                if (code == null || !md5Hex(code + "SALT_PLACEHOLDER").equals(login.optString("sign"))) {
                    return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"1\",\"data\":\"验证码错误\"}}");
                }
                Object users = s.state.get("auction.users");
                if (users == null || !new org.json.JSONObject(users.toString()).has(phone)) {
                    return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"1\",\"data\":\"该手机号未注册\"}}");
                }
                s.state.remove("auction.loginCodes." + phone);
                String session = "s-" + phone + "-" + System.nanoTime();
                s.state.put("auction.sessionId", session);
                org.json.JSONObject buyer = new org.json.JSONObject().put("result", "0").put("sessionId", session)
                        .put("userId", Math.abs(phone.hashCode() % 100000)).put("userName", phone).put("userPhone", phone);
                return AppServer.Response.json(new org.json.JSONObject().put("result", 0).put("data", buyer).toString());
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/CHANNEL_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            String cityId;
            try {
                cityId = new org.json.JSONObject(req.params.get("param")).optString("cityId", "0");
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
            Object channels = s.state.get("auction.channels." + cityId);
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":"
                    + (channels == null ? "{\"list\":[],\"xqlist\":[],\"dblist\":[]}" : channels) + "}");
        });
        server.route(HOST, "/urls/CAR_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object refused = s.state.get("auction.carListCode");
            if (refused != null) {
                return AppServer.Response.json("{\"code\":" + refused + ",\"tip\":\"\",\"data\":"
                        + "{\"auctionListEntity\":[],\"lastPublishID\":\"-1\",\"total\":\"0\"}}");
            }
            try {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":"
                        + carList(new org.json.JSONObject(req.params.get("req")), s.state) + "}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/AUCTION_ATTENTION", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}");
            }
            try {
                // the inner answer goes as a JSON text, as the envelope's data is read (BaseRespNetBean)
                return AppServer.Response.json("{\"result\":0,\"data\":" + org.json.JSONObject.quote(
                        attention(new org.json.JSONObject(req.params.get("req")).optString("publishId"), s.state)) + "}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/BIDDING_CAR_DETAIL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject detail = biddingDetail(String.valueOf(req.params.get("req")), s.state);
                return AppServer.Response.json(detail == null ? "{\"result\":1}"
                        : new org.json.JSONObject().put("result", 0).put("data", detail.toString()).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/REPORT_DETAIL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}");
            }
            try {
                Object report = s.state.get("auction.reports." + new org.json.JSONObject(req.params.get("req")).optString("carSourceID"));
                return AppServer.Response.json(report == null ? "{\"result\":1}"
                        : new org.json.JSONObject().put("result", 0).put("data", report.toString()).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/ATTENTION_CAR_LIST_URL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}");
            }
            try {
                return AppServer.Response.json("{\"result\":0,\"data\":"
                        + attentionList(new org.json.JSONObject(req.params.get("req")), "violation".equals(req.params.get("action")),
                        s.state) + "}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/AUCTION_LIST_URL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}");
            }
            try {
                int pageSize = Math.max(1, new org.json.JSONObject(req.params.get("req")).optInt("pageSize", 20));
                org.json.JSONArray cars = kept(s.state, "auction.cars");
                org.json.JSONArray page = new org.json.JSONArray();
                for (int i = 0; i < cars.length() && page.length() < pageSize; i++) {
                    if (!"1".equals(cars.getJSONObject(i).optString("isAttention"))) {
                        page.put(cars.getJSONObject(i));
                    }
                }
                return AppServer.Response.json("{\"result\":0,\"data\":"
                        + new org.json.JSONObject().put("auctionListEntity", page).put("total", String.valueOf(page.length())) + "}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/BANNER_STATICS_URL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONArray reports = kept(s.state, "auction.bannerStatics");
                reports.put(new org.json.JSONObject().put("bannerId", req.params.getOrDefault("bannerId", ""))
                        .put("type", req.params.getOrDefault("type", "")));
                s.state.put("auction.bannerStatics", reports.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\"}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/URL_EMISSION_CITIES", (req, s) -> cities(req.params, true, "auction.emissionCities", s.state));
        server.route(HOST, "/api/URL_ASSESSMENT_CITIES", (req, s) -> cities(req.params, true, "auction.assessmentCities", s.state));
        server.route(HOST, "/api/URL_APPLY_AUCTION_CITIES", (req, s) -> cities(req.params, false, "auction.applyAuctionCities", s.state));
        server.route(HOST, "/api/URL_VIOLATION_PROVINCES", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data",
                        new org.json.JSONObject().put("provinceList", kept(s.state, "auction.violationProvinces"))).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/url/URL_SUBSCRIBE_RECOMMEND_TAGS", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data",
                        new org.json.JSONObject().put("tags", kept(s.state, "auction.recommendTags"))).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/PREFERENCE_COUNTRY", (req, s) -> {
            Object countries = s.state.get("auction.countries");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (countries == null ? "[]" : countries) + "}");
        });
        server.route(HOST, "/urls/PREFERENCE_BRAND", (req, s) -> {
            Object brands = s.state.get("auction.preferenceBrands");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":"
                    + (brands == null ? "{\"hot_brands\":[],\"brands\":[]}" : brands) + "}");
        });
        server.route(HOST, "/urls/CHECK_EMISSION", (req, s) -> {
            String standards = req.params.get("standardList");
            for (String standard : (standards == null ? "" : standards).split(",")) {
                Object cities = s.state.get("auction.noMoveCitys." + standard);
                if (cities != null && !"[]".equals(cities.toString())) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"所选排放标准的车辆部分城市不能迁入\"}");
                }
            }
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\"}");
        });
        server.route(HOST, "/url/ADD_SUBSCRIBE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                Object kept = s.state.get("auction.subscriptions");
                org.json.JSONArray subscriptions = new org.json.JSONArray(kept == null ? "[]" : kept.toString());
                subscriptions.put(new org.json.JSONObject(req.params.get("userSubscribe")));
                s.state.put("auction.subscriptions", subscriptions.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\"}");
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/url/CAR_SOURCE_SUBSCRIPTION_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject ask = new org.json.JSONObject(req.params.get("userSubscribe"));
                java.util.List<org.json.JSONObject> matching = new java.util.ArrayList<>();
                org.json.JSONArray cars = kept(s.state, "auction.cars");
                for (int i = 0; i < cars.length(); i++) {
                    org.json.JSONObject car = cars.getJSONObject(i);
                    if (subscribed(ask, car.optString("brandId"), car.optString("cityId"), car.optDouble("pricesStart", 0))) {
                        matching.add(car);
                    }
                }
                int start = 0;
                String after = req.params.get("lastPublishId");
                for (int i = 0; after != null && !"0".equals(after) && i < matching.size(); i++) {
                    if (after.equals(matching.get(i).optString("id"))) {
                        start = i + 1;
                    }
                }
                int end = Math.min(matching.size(), start + Integer.parseInt(req.params.get("pageSize")));
                org.json.JSONArray page = new org.json.JSONArray();
                for (org.json.JSONObject car : matching.subList(start, end)) {
                    page.put(new org.json.JSONObject().put("carId", car.optString("id"))
                            .put("carName", car.optString("auctionTitle")).put("imageUrl", car.optString("imgUrl"))
                            .put("startPrice", car.optString("pricesStart")).put("licenseYear", car.optString("year"))
                            .put("mileAge", car.optString("kilometers")).put("auctionStatus", car.optInt("auctionStatus"))
                            .put("channelName", car.optString("channelName")).put("sourceFrom", car.optInt("sourceFrom"))
                            .put("isAttention", car.optInt("isAttention")).put("redCar", car.optInt("redCar"))
                            .put("carSourceID", car.optString("carSourceID")));
                }
                String last = end < matching.size() ? matching.get(end - 1).optString("id") : "-1";
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"total\":" + matching.size()
                        + ",\"lastPublishId\":" + last + ",\"list\":" + page + "}}");
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/personalapi/SUBSCRIBE_PERSONAL_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject ask = new org.json.JSONObject(req.params.get("userSubscribe"));
                org.json.JSONArray matching = new org.json.JSONArray();
                org.json.JSONArray cars = kept(s.state, "evnero.personalCars");
                for (int i = 0; i < cars.length(); i++) {
                    if (subscribed(ask, null, null, cars.getJSONObject(i).optDouble("reservationPrice", 0))) {
                        matching.put(cars.getJSONObject(i));
                    }
                }
                int size = Integer.parseInt(req.params.get("pageSize"));
                int start = (Integer.parseInt(req.params.get("currPage")) - 1) * size;
                org.json.JSONArray page = new org.json.JSONArray();
                for (int i = start; i < Math.min(matching.length(), start + size); i++) {
                    page.put(matching.get(i));
                }
                Object buyer = s.state.get("evnero.personalDealer");
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"total\":" + matching.length()
                        + ",\"buyerInfo\":" + (buyer == null ? "{}" : buyer) + ",\"list\":" + page + "}}");
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/url/URL_SUBSCRIBE_STATUS", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONArray subscriptions = kept(s.state, "auction.subscriptions");
                org.json.JSONArray cars = kept(s.state, "auction.cars");
                org.json.JSONArray answer = new org.json.JSONArray();
                for (int i = 0; i < subscriptions.length(); i++) {
                    org.json.JSONObject ask = subscriptions.getJSONObject(i);
                    org.json.JSONObject card = new org.json.JSONObject().put("id", i + 1);
                    for (String field : new String[]{"priceMin", "priceMax", "yearMin", "yearMax"}) {
                        card.put(field, ask.optInt(field));
                    }
                    for (String field : new String[]{"licenseList", "standardList", "countryList", "exteriorLevelList",
                            "skeletonLevelList", "interiorLevelList", "otherConditionList", "gearBoxList", "ownerList",
                            "carUseTypeList", "seatNumberList"}) {
                        java.util.List<String> values = strings(ask.optJSONArray(field));
                        if (!values.isEmpty()) {
                            card.put(field, String.join("|", values));
                        }
                    }
                    card.put("brandNameList", names(s.state.get("auction.brandNames"), strings(ask.optJSONArray("brandList"))));
                    card.put("cityNameList", names(s.state.get("auction.cityNames"), strings(ask.optJSONArray("cityList"))));
                    org.json.JSONArray first = new org.json.JSONArray();
                    int total = 0;
                    for (int j = 0; j < cars.length(); j++) {
                        org.json.JSONObject car = cars.getJSONObject(j);
                        if (subscribed(ask, car.optString("brandId"), car.optString("cityId"), car.optDouble("pricesStart", 0))) {
                            if (total++ < 3) {
                                first.put(car);
                            }
                        }
                    }
                    answer.put(card.put("total", total).put("auctionListEntity", first));
                }
                Object buyer = s.state.get("evnero.personalDealer");
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"buyerInfo\":"
                        + (buyer == null ? "{}" : buyer) + ",\"subscribeList\":" + answer + "}}");
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/DELETE_SUBSCRIBE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONArray subscriptions = kept(s.state, "auction.subscriptions");
                int index = Integer.parseInt(req.params.get("id")) - 1;
                if (index < 0 || index >= subscriptions.length()) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"订阅不存在\"}");
                }
                subscriptions.remove(index);
                s.state.put("auction.subscriptions", subscriptions.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\"}");
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/URL_LIST_ADD_OR_CANCEL_ATTENTION", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":"
                        + attention(new org.json.JSONObject(req.params.get("req")).optString("publishId"), s.state) + "}");
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/START_PAGE_IMAGE_URL", (req, s) -> {
            Object image = s.state.get("auction.startPageImage." + req.params.get("width") + "x" + req.params.get("height"));
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"imageUrl\":"
                    + org.json.JSONObject.quote(image == null ? "" : image.toString()) + "}}");
        });
        server.route(HOST, "/url/CHECK_AUCTION_REGISTERED", (req, s) -> {
            String phone = req.params.get("vendorUserMobilephone");
            Object accounts = s.state.get("auction.accounts");
            boolean registered = phone != null && accounts != null
                    && java.util.Arrays.asList(accounts.toString().split(",")).contains(phone);
            return AppServer.Response.json("{\"code\":0,\"data\":{\"status\":" + (registered ? 0 : 1) + "}}");
        });
    }

    private static java.util.List<String> strings(org.json.JSONArray array) {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (!array.isNull(i)) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * One page of the cars under "auction.cars" that match the request: its channel (channelID, 0 for any), cities,
     * brands and series (cityId, brandId, serialId of each car; an empty list for any) and price range in 万
     * (moneySearchLow/High, a high of 0 for no upper bound), sorted by orderNum ("2" price up, "3" price down, else as
     * kept); the page is the pageSize cars after the car whose id is lastPublishID (0 from the first). The answer's
     * lastPublishID is the page's last car, or -1 when no car follows; total counts every match and attentionCount the
     * followed cars ("isAttention" "1") of all kept.
     */
    private static String carList(org.json.JSONObject ask, Map<String, Object> state) throws org.json.JSONException {
        Object kept = state.get("auction.cars");
        org.json.JSONArray cars = new org.json.JSONArray(kept == null ? "[]" : kept.toString());
        java.util.List<String> cities = strings(ask.optJSONArray("citySearch"));
        java.util.List<String> brands = strings(ask.optJSONArray("brandSearch"));
        java.util.List<String> series = strings(ask.optJSONArray("serialSearch"));
        int channel = ask.optInt("channelID");
        double low = ask.optInt("moneySearchLow");
        double high = ask.optInt("moneySearchHigh");
        java.util.List<org.json.JSONObject> matching = new java.util.ArrayList<>();
        int followed = 0;
        for (int i = 0; i < cars.length(); i++) {
            org.json.JSONObject car = cars.getJSONObject(i);
            if ("1".equals(car.optString("isAttention"))) {
                followed++;
            }
            double price = car.optDouble("pricesStart", 0);
            if ((channel == 0 || car.optInt("channelId") == channel)
                    && (cities.isEmpty() || cities.contains(car.optString("cityId")))
                    && (brands.isEmpty() || brands.contains(car.optString("brandId")))
                    && (series.isEmpty() || series.contains(car.optString("serialId")))
                    && price >= low && (high == 0 || price <= high)) {
                matching.add(car);
            }
        }
        String order = strings(ask.optJSONArray("orderNum")).isEmpty() ? "0" : strings(ask.optJSONArray("orderNum")).get(0);
        if ("2".equals(order) || "3".equals(order)) {
            java.util.Comparator<org.json.JSONObject> byPrice =
                    java.util.Comparator.comparingDouble(car -> car.optDouble("pricesStart", 0));
            matching.sort("2".equals(order) ? byPrice : byPrice.reversed());
        }
        int start = 0;
        String after = String.valueOf(ask.optInt("lastPublishID"));
        if (!"0".equals(after)) {
            for (int i = 0; i < matching.size(); i++) {
                if (after.equals(matching.get(i).optString("id"))) {
                    start = i + 1;
                }
            }
        }
        int end = Math.min(matching.size(), start + Math.max(1, ask.optInt("pageSize", 20)));
        org.json.JSONArray page = new org.json.JSONArray();
        for (int i = start; i < end; i++) {
            page.put(matching.get(i));
        }
        String last = end >= matching.size() ? "-1" : matching.get(end - 1).optString("id");
        return new org.json.JSONObject().put("auctionListEntity", page).put("lastPublishID", last)
                .put("total", String.valueOf(matching.size())).put("attentionCount", String.valueOf(followed))
                .put("isWait", "0").toString();
    }

    /**
     * The page of the followed cars: of the asked channel when it has followed cars, else of all channels; each car
     * as the attention list reads it (auctionId, carSourceId, auctionTitle, startPrice, picture, auctionStatus,
     * channelName, isBid).
     */
    private static String attentionList(org.json.JSONObject ask, boolean violation, Map<String, Object> state)
            throws org.json.JSONException {
        org.json.JSONArray cars = kept(state, "auction.cars");
        String channel = ask.optString("channelID", "0");
        java.util.List<org.json.JSONObject> followed = new java.util.ArrayList<>();
        java.util.List<org.json.JSONObject> inChannel = new java.util.ArrayList<>();
        for (int i = 0; i < cars.length(); i++) {
            org.json.JSONObject car = cars.getJSONObject(i);
            if (violation && kept(state, "auction.violations." + car.optString("licenseNumberFull").replace("·", "")).length() == 0) {
                continue;
            }
            if ("1".equals(car.optString("isAttention"))) {
                followed.add(car);
                if (channel.equals(car.optString("channelId"))) {
                    inChannel.add(car);
                }
            }
        }
        boolean channelAsked = !"0".equals(channel) && !channel.isEmpty();
        java.util.List<org.json.JSONObject> shown = channelAsked && !inChannel.isEmpty() ? inChannel : followed;
        int pageSize = Math.max(1, ask.optInt("pageSize", 20));
        int pageNo = Math.max(1, ask.optInt("currentPage", 1));
        org.json.JSONArray items = new org.json.JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(shown.size(), pageNo * pageSize); i++) {
            org.json.JSONObject car = shown.get(i);
            items.put(new org.json.JSONObject().put("auctionId", car.optInt("id"))
                    .put("carSourceId", car.optInt("carSourceID")).put("auctionTitle", car.optString("auctionTitle"))
                    .put("startPrice", car.optString("pricesStart")).put("picture", car.optString("imgUrl"))
                    .put("auctionStatus", car.optString("auctionStatus", "1"))
                    .put("channelName", car.optString("channelName")).put("isBid", car.optInt("isBid"))
                    .put("sourceFrom", car.optString("sourceFrom")));
        }
        boolean packageFollowed = false;
        org.json.JSONArray packages = kept(state, "auction.packages");
        for (int i = 0; i < packages.length(); i++) {
            packageFollowed |= "1".equals(packages.getJSONObject(i).optString("isAttention"));
        }
        return new org.json.JSONObject().put("count", shown.size()).put("currentPage", pageNo)
                .put("ticks", String.valueOf(System.currentTimeMillis())).put("splitPoint", "")
                .put("hasData", channelAsked && inChannel.isEmpty() ? "0" : "1")
                .put("isPackCar", packageFollowed ? 1 : 0).put("items", items).toString();
    }

    /**
     * Moves the manager MASTER of "auction.managers" from review state FROM to TO: result "0" with DONE, or "1" with
     * the reason when the manager is unknown or in another state.
     */
    private static AppServer.Response managerAnswer(Map<String, Object> state, String master, int from, int to, String done)
            throws org.json.JSONException {
        org.json.JSONArray managers = kept(state, "auction.managers");
        for (int i = 0; i < managers.length(); i++) {
            org.json.JSONObject manager = managers.getJSONObject(i);
            if (manager.optString("mastername").equals(master)) {
                if (manager.optInt("appraise") != from) {
                    return AppServer.Response.json(new org.json.JSONObject().put("result", "1").put("message", "本月已评价").toString());
                }
                manager.put("appraise", to);
                state.put("auction.managers", managers.toString());
                return AppServer.Response.json(new org.json.JSONObject().put("result", "0").put("data", done).toString());
            }
        }
        return AppServer.Response.json(new org.json.JSONObject().put("result", "1").put("message", "没有该客户经理").toString());
    }

    /** One page of the loans kept under key, asked by the JSON "param" with the 1-based page and pagesize. */
    private static AppServer.Response loanPage(AppServer.Request req, Map<String, Object> state, String key) {
        if (!signedIn(req.params.get("sessionId"), state)) {
            return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
        }
        try {
            org.json.JSONObject ask = new org.json.JSONObject(req.params.get("param"));
            int page = ask.getInt("page");
            int size = ask.getInt("pagesize");
            org.json.JSONArray loans = kept(state, key);
            org.json.JSONArray shown = new org.json.JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < loans.length() && i < page * size; i++) {
                shown.put(loans.get(i));
            }
            org.json.JSONObject data = new org.json.JSONObject().put("page", page)
                    .put("pagemax", (loans.length() + size - 1) / size).put("total", loans.length()).put("list", shown);
            return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
        } catch (org.json.JSONException | NullPointerException e) {
            return AppServer.Response.status(400);
        }
    }

    /** The names (JSON object id -> name, an id standing for itself when it names none) of ids, "|"-joined; "0" for none. */
    private static String names(Object kept, java.util.List<String> ids) throws org.json.JSONException {
        org.json.JSONObject known = new org.json.JSONObject(kept == null ? "{}" : kept.toString());
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String id : ids) {
            names.add(known.optString(id, id));
        }
        return names.isEmpty() ? "0" : String.join("|", names);
    }

    /**
     * Whether a car is one of a subscription's (its brandList, cityList and priceMin/priceMax in 10 000 yuan, 0 for
     * no bound; an empty or "0" list for any; a car of no known brand or city, null, is checked by its price alone).
     */
    private static boolean subscribed(org.json.JSONObject ask, String brand, String city, double price) {
        java.util.List<String> brands = strings(ask.optJSONArray("brandList"));
        java.util.List<String> cities = strings(ask.optJSONArray("cityList"));
        double low = ask.optDouble("priceMin", 0);
        double high = ask.optDouble("priceMax", 0);
        return (brand == null || brands.isEmpty() || brands.contains("0") || brands.contains(brand))
                && (city == null || cities.isEmpty() || cities.contains("0") || cities.contains(city))
                && price >= low && (high == 0 || price <= high);
    }

    private static org.json.JSONArray kept(Map<String, Object> state, String key) throws org.json.JSONException {
        Object kept = state.get(key);
        return new org.json.JSONArray(kept == null ? "[]" : kept.toString());
    }

    /** The order of a large payment's number (up_order_sn, in "auction.bigPays"), else the order number itself. */
    private static String orderOf(Map<String, Object> state, String serial) throws org.json.JSONException {
        org.json.JSONArray bigPays = kept(state, "auction.bigPays");
        for (int i = 0; i < bigPays.length(); i++) {
            if (serial.equals(bigPays.getJSONObject(i).optString("up_order_sn"))) {
                return bigPays.getJSONObject(i).optString("order_no");
            }
        }
        return serial;
    }

    /** The bought car of "auction.boughtCars" whose field is the value (compared as text), or null. */
    private static org.json.JSONObject boughtCar(Map<String, Object> state, String field, String value) throws org.json.JSONException {
        org.json.JSONArray cars = kept(state, "auction.boughtCars");
        for (int i = 0; i < cars.length(); i++) {
            if (!value.isEmpty() && value.equals(cars.getJSONObject(i).optString(field))) {
                return cars.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The detail of the kept car of that id (api/BIDDING_CAR_DETAIL): the car as kept, with its id, title and start
     * price under the detail's names (publishID, auctionName, startPrice); null for an unknown car.
     */
    private static org.json.JSONObject biddingDetail(String publishId, Map<String, Object> state) throws org.json.JSONException {
        org.json.JSONArray cars = kept(state, "auction.cars");
        for (int i = 0; i < cars.length(); i++) {
            org.json.JSONObject car = cars.getJSONObject(i);
            if (publishId.equals(car.optString("id"))) {
                return new org.json.JSONObject(car.toString()).put("publishID", car.optString("id"))
                        .put("auctionName", car.optString("auctionTitle")).put("startPrice", car.optString("pricesStart"));
            }
        }
        return null;
    }

    /** Turns the follow state of the kept car of that id over; the inner answer of api/AUCTION_ATTENTION. */
    private static String attention(String publishId, Map<String, Object> state) throws org.json.JSONException {
        Object kept = state.get("auction.cars");
        org.json.JSONArray cars = new org.json.JSONArray(kept == null ? "[]" : kept.toString());
        for (int i = 0; i < cars.length(); i++) {
            org.json.JSONObject car = cars.getJSONObject(i);
            if (publishId.equals(car.optString("id"))) {
                boolean followed = "1".equals(car.optString("isAttention"));
                if (followed && "1".equals(car.optString("isBid"))) {
                    return "{\"result\":99}";
                }
                car.put("isAttention", followed ? "0" : "1");
                state.put("auction.cars", cars.toString());
                return new org.json.JSONObject().put("result", 0).put("isAddAttention", !followed).toString();
            }
        }
        return "{\"result\":1}";
    }

    /** The client's DES (CBC, PKCS5 padding, the key's first 8 bytes as key and IV) of a Base64 text. */
    private static String desDecrypt(String text, String key) throws Exception {
        byte[] k = java.util.Arrays.copyOf(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), 8);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                .generateSecret(new javax.crypto.spec.DESKeySpec(k)), new javax.crypto.spec.IvParameterSpec(k));
        return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(text)),
                java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The models of "auction.emissionModels" whose Name holds the asked code, or whose CarTrimID is the asked trim. */
    private static org.json.JSONArray emissionModels(org.json.JSONObject ask, Map<String, Object> state)
            throws org.json.JSONException {
        String code = ask.optString("Code");
        String trim = ask.optString("CarTrimID");
        org.json.JSONArray found = new org.json.JSONArray();
        org.json.JSONArray models = kept(state, "auction.emissionModels");
        for (int i = 0; i < models.length(); i++) {
            org.json.JSONObject model = models.getJSONObject(i);
            if (!code.isEmpty() ? model.optString("Name").contains(code) : trim.equals(model.optString("CarTrimID"))) {
                found.put(model);
            }
        }
        return found;
    }

    /** MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * A city picker's list: {result 0, data: the JSON text of {cityList: the list kept under key}}, empty when none is
     * kept; result 1012 when the list is checked against the session ("sessionid") and it is not the signed-in one.
     */
    private static AppServer.Response cities(Map<String, String> params, boolean checked, String key, Map<String, Object> state) {
        if (checked && !signedIn(params.get("sessionid"), state)) {
            return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
        }
        try {
            return AppServer.Response.json(new org.json.JSONObject().put("result", 0)
                    .put("data", new org.json.JSONObject().put("cityList", kept(state, key)).toString()).toString());
        } catch (org.json.JSONException e) {
            return AppServer.Response.status(400);
        }
    }

    private static boolean signedIn(String session, Map<String, Object> state) {
        Object expected = state.get("auction.sessionId");
        return expected != null && expected.equals(session);
    }
}
