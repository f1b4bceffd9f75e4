package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.AppServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the auction servers' money and contract calls (auction-api.example, forms with "sessionId" and the
 * JSON "param" or "req"; each checked against "auction.sessionId", code 1012 when it differs, result 1012 for the
 * pages that read "result").
 * Bank cards: the cards (api/BANK_CARD_LIST, and api/BANK_CARD_LIST_URL of the deposit refund) are the JSON list
 * "auction.bankCards" ({cardId, isDefault, bankName, bankType, bankCode}, as api/BIND_BANK_CARD adds them); a default
 * card (api/SET_DEFAULT_BANK_CARD, "bankId") becomes the only one with isDefault 1 (inner code "0"; inner code "1" for
 * an unknown card); an unbound card (api/UNBIND_BANK_CARD, "cardId") leaves the list, the first card left becoming the
 * default when it was (code 1 for an unknown card).
 * The transfer deposit: a bought car's deposit (api/DEPOSIT_DETAIL_URL, "req" with orderSerial) is the entry of that
 * orderSerial in the JSON list "auction.transferDeposits" ({orderSerial, orderId, status 1 to confirm, 2 submitted,
 * 3 refunded, depositList: five {depositTypeName, depositAmount}, the fifth the refund, transferEndDate, ...}), an
 * empty record for one it does not hold; a refund (api/SUBMIT_REFUND_URL, "req" with orderId, amount, cardId) of a
 * deposit of status 1 for its refund amount, to a card of "auction.bankCards" when the amount is not 0, turns it to
 * status 2 with the card's bankName and bankCode as bankNo and the time as submitRefundTime, and is added to the JSON
 * list "auction.refunds" (inner code 0); else inner code 1 with the reason. The deposit's records (urls/DEPOSIT_RECORD,
 * "param" with curPage from 1 and pageSize) are that page of the JSON list "auction.depositRecords" ({money,
 * automobileInfo, useTime, type, currActiveBalance}) as cashDepositUsingList.
 * The large payment: the managed cities (api/LA_PAY_MANAGE_CITY_LIST) are the JSON list "auction.laPayManageCities"
 * ({cityName, status, accessState, intendedCitys, registTime, accessTime}); the application's state
 * (urls/LA_PAY_GET_STATUS) is the JSON under "auction.home.laPayStatus" ({status, dealer_type}), status 0 when none
 * is kept. A loan's repayment (by its entry of "auction.loans": applyid, third_order_sn, order_id, sum_money): the
 * bank's limit (api/LA_PAY_BANK_MONEY_LIMIT, "param" with money and the loan's uxp_order_sn) is inner code 2 with the
 * limit when money is above the limited_money kept under "auction.laPayBankLimit" ({bank_no, limited_money}), else
 * inner code 0 (inner code 1 for an unknown loan); a repayment (api/LA_PAY_REPAYMENT, "param" with applyid,
 * up_order_sn, ux_order_sn, amount from 1 to the loan's sum_money, pay_channel) is added to the JSON list
 * "auction.laPayRepayments" unpaid and answers the address of its payment page and of its success page (code 1 for an
 * unknown loan, an amount out of range or an unpaid repayment of the loan that is there already); the unfinished
 * order of a loan (api/LA_PAY_UNFINISHED_ORDER, "param" with order_id) is its unpaid repayment (ongoing 1, its
 * addresses), ongoing 0 when there is none; a cancel (api/LA_PAY_CANCEL_ORDER, "param" with applyid) takes the loan's
 * unpaid repayment off the list (code 1 when there is none). No repayment is paid here.
 * The electronic contract (its state "auction.contract", as api/ELECTRONIC_CONTRACT_STATUS answers it): the
 * qualification sent (api/UPLOAD_SIGN, the JSON "req": memberType 1 a person, 2 a company, memberCity, memberAddress,
 * memberName, memberCode, memberFaceImg, memberBackImg, memberHeadImg, and for a company corpLicenseNumber,
 * corpLicenseImg, corpAttorneyImg, authorName, authorIdentityCard) is kept under "auction.contractApplication" and turns
 * the contract to status "1" (in review), result 0; result 1 with the reason for a form without a name, a city, an ID
 * number or its photos, or while the contract is in review or past it. The kept application (api/GET_AUCTION_DATA)
 * is answered with its city's name (cityName, from the JSON object "auction.cityNames"), an empty record when none is
 * kept. The review's verdict (api/URL_SIGN_STATE, and url/SIGN_STATE of the bought cars' list) is the JSON under
 * "auction.signState" ({status, showSignDialog, hasImg, img, unPassReason}), an empty record when none is kept. The
 * online signing (api/ONLINE_SIGN) of a contract of status "3" is added to the JSON list "auction.onlineSigns" and
 * answers the address of its signing page and of its success page; code 1 for a contract in another state. The
 * authorization letter's picture (api/AUTHORIZATION_IMAGE) is the image kept under "auction.authorizationImage" (its
 * bytes, or their Base64 text), 404 when none is kept.
 * A bought car's payment: its details (api/ORDER_PAY_DETAIL, "param" with order_no) are the entry of that
 * orderSerial in the JSON list "auction.orderPays" ({orderSerial, payTotal, paidAmount, payList: [{name, amount}]}),
 * an empty record for one it does not hold; the payment itself goes to the payment SDK. A large payment
 * (api/BIG_PAY, "param" with order_no, carId and the amount in yuan) of an order of "auction.boughtCars" not applied
 * for yet, no more than the enable_quota of "auction.largeAmounts", is added to the JSON list "auction.bigPays" with
 * its number (up_order_sn) and the address of its signing page and of its success page, takes the amount off the
 * enable_quota, and answers them with the last repayment day (lastReplayDate, 30 days on); else code 1 with the
 * reason.
 * The authorized pickup person's ID photos: a photo (upload.example/upload.php, a multipart form with "sessionId" and
 * the picture as "file") is added to the JSON list "auction.uploadedPhotos" (name, size) and answers its address
 * (code 1); code 0 with the reason for a form without a picture.
 */
public class AuctionMoneyEndpoints implements AppServer.Endpoints {
    private static final String HOST = "auction-api.example";
    private static final String EXPIRED = "{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}";
    private static final String EXPIRED_RESULT = "{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}";

    @Override
    public void register(AppServer server) {
        registerBankCards(server);
        registerTransferDeposit(server);
        registerLargePayment(server);
        registerContract(server);
        registerBoughtCarPayment(server);
        server.route("upload.example", "/upload.php", (req, s) -> {
            String body = req.body == null ? "" : req.body;
            Object session = s.state.get("auction.sessionId");
            if (session == null || !session.equals(part(body, "name=\"sessionId\""))) {
                return AppServer.Response.json(EXPIRED);
            }
            int at = body.indexOf("name=\"file\"; filename=\"");
            String picture = part(body, "name=\"file\"");
            if (at < 0 || picture == null || picture.isEmpty()) {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"请选择图片\"}");
            }
            try {
                int start = at + "name=\"file\"; filename=\"".length();
                JSONArray photos = list(s.state, "auction.uploadedPhotos");
                photos.put(new JSONObject().put("name", body.substring(start, body.indexOf('"', start)))
                        .put("size", picture.length()));
                s.state.put("auction.uploadedPhotos", photos.toString());
                return AppServer.Response.json("{\"code\":1,\"tip\":\"\",\"data\":\"https://upload.example/photos/"
                        + photos.length() + ".jpg\"}");
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
    }

    private static void registerBankCards(AppServer server) {
        AppServer.Handler cards = (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            Object kept = s.state.get("auction.bankCards");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"bindBankList\":"
                    + (kept == null ? "[]" : kept) + "}}");
        };
        server.route(HOST, "/api/BANK_CARD_LIST", cards);
        server.route(HOST, "/api/BANK_CARD_LIST_URL", cards);
        server.route(HOST, "/api/SET_DEFAULT_BANK_CARD", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                String id = ask(req).optString("bankId");
                JSONArray list = list(s.state, "auction.bankCards");
                if (indexOf(list, "cardId", id) < 0) {
                    return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"银行卡不存在\"}}");
                }
                for (int i = 0; i < list.length(); i++) {
                    list.getJSONObject(i).put("isDefault", id.equals(list.getJSONObject(i).optString("cardId")) ? 1 : 0);
                }
                s.state.put("auction.bankCards", list.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\"}}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/UNBIND_BANK_CARD", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONArray list = list(s.state, "auction.bankCards");
                int at = indexOf(list, "cardId", ask(req).optString("cardId"));
                if (at < 0) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"银行卡不存在\"}");
                }
                boolean wasDefault = list.getJSONObject(at).optInt("isDefault") == 1;
                list.remove(at);
                if (wasDefault && list.length() > 0) {
                    list.getJSONObject(0).put("isDefault", 1);
                }
                s.state.put("auction.bankCards", list.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{}}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
    }

    private static void registerTransferDeposit(AppServer server) {
        server.route(HOST, "/api/DEPOSIT_DETAIL_URL", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONArray deposits = list(s.state, "auction.transferDeposits");
                int at = indexOf(deposits, "orderSerial", ask(req).optString("orderSerial"));
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":"
                        + (at < 0 ? "{}" : deposits.getJSONObject(at)) + "}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/SUBMIT_REFUND_URL", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONObject refund = ask(req);
                JSONArray deposits = list(s.state, "auction.transferDeposits");
                int at = indexOf(deposits, "orderId", refund.optString("orderId"));
                String refused = null;
                JSONObject card = null;
                if (at < 0) {
                    refused = "订单不存在";
                } else if (deposits.getJSONObject(at).optInt("status") != 1) {
                    refused = "该订单已提交过退款申请";
                } else {
                    JSONArray amounts = deposits.getJSONObject(at).optJSONArray("depositList");
                    String amount = amounts == null || amounts.length() < 5 ? "0" : amounts.getJSONObject(4).optString("depositAmount", "0");
                    JSONArray cards = list(s.state, "auction.bankCards");
                    int cardAt = indexOf(cards, "cardId", refund.optString("cardId"));
                    card = cardAt < 0 ? null : cards.getJSONObject(cardAt);
                    if (Double.parseDouble(amount) != Double.parseDouble(refund.optString("amount", "0"))) {
                        refused = "退款金额有误";
                    } else if (Double.parseDouble(amount) != 0 && card == null) {
                        refused = "请选择收款账户";
                    }
                }
                if (refused != null) {
                    return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "")
                            .put("data", new JSONObject().put("code", 1).put("msg", refused)).toString());
                }
                JSONObject deposit = deposits.getJSONObject(at).put("status", 2)
                        .put("submitRefundTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
                if (card != null) {
                    deposit.put("bankName", card.optString("bankName")).put("bankNo", card.optString("bankCode"));
                }
                s.state.put("auction.transferDeposits", deposits.toString());
                s.state.put("auction.refunds", list(s.state, "auction.refunds").put(refund).toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":0,\"msg\":\"提交成功\"}}");
            } catch (JSONException | NumberFormatException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/urls/DEPOSIT_RECORD", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONObject ask = ask(req);
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"cashDepositUsingList\":"
                        + page(list(s.state, "auction.depositRecords"), ask.optInt("curPage", 1), ask.optInt("pageSize", 20)) + "}}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
    }

    private static void registerLargePayment(AppServer server) {
        server.route(HOST, "/api/LA_PAY_MANAGE_CITY_LIST", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            Object kept = s.state.get("auction.laPayManageCities");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (kept == null ? "[]" : kept) + "}");
        });
        server.route(HOST, "/urls/LA_PAY_GET_STATUS", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            Object kept = s.state.get("auction.home.laPayStatus");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (kept == null ? "{\"status\":0}" : kept) + "}");
        });
        server.route(HOST, "/api/LA_PAY_BANK_MONEY_LIMIT", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONObject ask = ask(req);
                JSONObject answer = new JSONObject();
                JSONObject limit = object(s.state, "auction.laPayBankLimit");
                if (indexOf(list(s.state, "auction.loans"), "third_order_sn", ask.optString("uxp_order_sn")) < 0) {
                    answer.put("code", 1).put("error_desc", "借款不存在");
                } else if (limit.has("limited_money") && ask.optDouble("money", 0) > limit.optDouble("limited_money")) {
                    answer.put("code", 2).put("error_desc", "还款金额超出银行卡" + limit.optString("bank_no")
                            + "单笔限额" + limit.optString("limited_money") + "元").put("data", limit);
                } else {
                    answer.put("code", 0).put("error_desc", "");
                }
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + answer + "}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/LA_PAY_REPAYMENT", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONObject ask = ask(req);
                JSONArray loans = list(s.state, "auction.loans");
                int at = indexOf(loans, "applyid", ask.optString("applyid"));
                JSONArray repayments = list(s.state, "auction.laPayRepayments");
                double amount = ask.optDouble("amount", 0);
                if (at < 0) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"借款不存在\"}");
                } else if (!(amount >= 1 && amount <= loans.getJSONObject(at).optDouble("sum_money"))) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"单笔还款金额不能低于1元或高于应还金额\"}");
                } else if (unpaid(repayments, ask.optString("applyid")) >= 0) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"您有未完成的还款\"}");
                }
                String page = "https://m.pay-portal.example/largepay/repay?order=" + (repayments.length() + 1);
                String success = "https://m.pay-portal.example/largepay/success?order=" + (repayments.length() + 1);
                repayments.put(new JSONObject(ask.toString()).put("paid", false).put("url", page).put("success_url", success));
                s.state.put("auction.laPayRepayments", repayments.toString());
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "")
                        .put("data", new JSONObject().put("url", page).put("success_url", success)).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/LA_PAY_UNFINISHED_ORDER", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONArray loans = list(s.state, "auction.loans");
                int loan = indexOf(loans, "order_id", ask(req).optString("order_id"));
                JSONArray repayments = list(s.state, "auction.laPayRepayments");
                int at = loan < 0 ? -1 : unpaid(repayments, loans.getJSONObject(loan).optString("applyid"));
                JSONObject answer = at < 0 ? new JSONObject().put("ongoing", 0) : new JSONObject().put("ongoing", 1)
                        .put("url", repayments.getJSONObject(at).optString("url"))
                        .put("success_url", repayments.getJSONObject(at).optString("success_url"));
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + answer + "}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/LA_PAY_CANCEL_ORDER", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONArray repayments = list(s.state, "auction.laPayRepayments");
                int at = unpaid(repayments, ask(req).optString("applyid"));
                if (at < 0) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"没有未完成的还款\"}");
                }
                repayments.remove(at);
                s.state.put("auction.laPayRepayments", repayments.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{}}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
    }

    private static void registerContract(AppServer server) {
        server.route(HOST, "/api/UPLOAD_SIGN", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED_RESULT);
            }
            try {
                JSONObject form = ask(req);
                String status = object(s.state, "auction.contract").optString("status", "0");
                boolean company = "2".equals(form.optString("memberType"));
                String refused = null;
                if ("1".equals(status) || "3".equals(status) || "4".equals(status)) {
                    refused = "资质已提交，请勿重复提交";
                } else if (form.optString("memberName").isEmpty() || form.optString("memberCity").isEmpty()
                        || (company ? form.optString("authorIdentityCard") : form.optString("memberCode")).isEmpty()) {
                    refused = "请填写完整的资质信息";
                } else if (form.optString("memberFaceImg").isEmpty() || form.optString("memberBackImg").isEmpty()
                        || form.optString("memberHeadImg").isEmpty() || (company
                        && (form.optString("corpLicenseImg").isEmpty() || form.optString("corpAttorneyImg").isEmpty()))) {
                    refused = "请上传完整的证件照片";
                }
                if (refused != null) {
                    return AppServer.Response.json(new JSONObject().put("result", 1).put("data", refused).toString());
                }
                s.state.put("auction.contractApplication", form.toString());
                JSONObject contract = object(s.state, "auction.contract");
                s.state.put("auction.contract", contract.put("status", "1")
                        .put("signStatusForSkyNet", contract.optString("signStatusForSkyNet", "0")).toString());
                return AppServer.Response.json("{\"result\":0,\"data\":\"\"}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/GET_AUCTION_DATA", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONObject data = object(s.state, "auction.contractApplication");
                if (data.length() > 0) {
                    data.put("cityName", object(s.state, "auction.cityNames").optString(data.optString("memberCity")));
                }
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + data + "}");
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        AppServer.Handler signState = (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED_RESULT);
            }
            Object kept = s.state.get("auction.signState");
            try {
                return AppServer.Response.json(new JSONObject().put("result", "0")
                        .put("data", kept == null ? "{}" : kept.toString()).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        };
        server.route(HOST, "/api/URL_SIGN_STATE", signState);
        server.route(HOST, "/url/SIGN_STATE", signState);
        server.route(HOST, "/api/ONLINE_SIGN", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                if (!"3".equals(object(s.state, "auction.contract").optString("status"))) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"资质审核通过后才能签约\"}");
                }
                JSONArray signs = list(s.state, "auction.onlineSigns");
                String page = "https://esign.example/contract/sign?id=" + (signs.length() + 1);
                String success = "https://esign.example/contract/success?id=" + (signs.length() + 1);
                signs.put(new JSONObject().put("signUrl", page).put("successUrl", success));
                s.state.put("auction.onlineSigns", signs.toString());
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "")
                        .put("data", new JSONObject().put("signUrl", page).put("successUrl", success)).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/api/AUTHORIZATION_IMAGE", (req, s) -> {
            Object kept = s.state.get("auction.authorizationImage");
            if (kept == null) {
                return AppServer.Response.status(404);
            }
            byte[] image = kept instanceof byte[] ? (byte[]) kept : java.util.Base64.getMimeDecoder().decode(kept.toString());
            return new AppServer.Response(200, "image/jpeg", image);
        });
    }

    private static void registerBoughtCarPayment(AppServer server) {
        server.route(HOST, "/api/ORDER_PAY_DETAIL", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONArray pays = list(s.state, "auction.orderPays");
                int at = indexOf(pays, "orderSerial", ask(req).optString("order_no"));
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (at < 0 ? "{}" : pays.get(at)) + "}");
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/BIG_PAY", (req, s) -> {
            if (!signedIn(req, s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONObject ask = ask(req);
                JSONArray bigPays = list(s.state, "auction.bigPays");
                JSONObject quota = object(s.state, "auction.largeAmounts");
                double amount = ask.optDouble("amount", 0);
                if (indexOf(list(s.state, "auction.boughtCars"), "orderSerial", ask.optString("order_no")) < 0) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"订单不存在\"}");
                } else if (indexOf(bigPays, "order_no", ask.optString("order_no")) >= 0) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"该订单已申请大额付\"}");
                } else if (!(amount > 0 && amount <= quota.optDouble("enable_quota", 0))) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"大额付可用额度不足\"}");
                }
                String number = "BP" + (bigPays.length() + 1);
                JSONObject sign = new JSONObject().put("url", "https://esign.example/bigpay/sign?up_order_sn=" + number)
                        .put("resultUrl", "https://esign.example/bigpay/success?up_order_sn=" + number)
                        .put("lastReplayDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)))
                        .put("up_order_sn", number);
                bigPays.put(new JSONObject(sign.toString()).put("order_no", ask.optString("order_no"))
                        .put("carId", ask.optString("carId")).put("amount", amount));
                s.state.put("auction.bigPays", bigPays.toString());
                s.state.put("auction.largeAmounts", quota.put("enable_quota", quota.optDouble("enable_quota") - amount).toString());
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "").put("data", sign).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
    }

    /** The request's JSON: the "param" form field, or "req"; an empty object when neither holds one. */
    private static JSONObject ask(AppServer.Request req) {
        String json = req.params.containsKey("param") ? req.params.get("param") : req.params.get("req");
        try {
            return new JSONObject(json == null || json.isEmpty() ? "{}" : json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONArray list(Map<String, Object> state, String key) throws JSONException {
        Object kept = state.get(key);
        return new JSONArray(kept == null ? "[]" : kept.toString());
    }

    private static JSONObject object(Map<String, Object> state, String key) throws JSONException {
        Object kept = state.get(key);
        return new JSONObject(kept == null ? "{}" : kept.toString());
    }

    /** The index of the list's first object whose field is the value (compared as text), or -1. */
    private static int indexOf(JSONArray list, String field, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (value != null && !value.isEmpty() && value.equals(list.getJSONObject(i).optString(field))) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the loan's unpaid repayment in the list, or -1. */
    private static int unpaid(JSONArray repayments, String applyId) throws JSONException {
        for (int i = 0; i < repayments.length(); i++) {
            JSONObject repayment = repayments.getJSONObject(i);
            if (applyId.equals(repayment.optString("applyid")) && !repayment.optBoolean("paid")) {
                return i;
            }
        }
        return -1;
    }

    /** Page number (from 1) of size entries of the list. */
    private static JSONArray page(JSONArray all, int number, int size) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (number - 1) * size); i < all.length() && i < number * size; i++) {
            page.put(all.get(i));
        }
        return page;
    }

    /** The content of the multipart form's part whose header names it, or null. */
    private static String part(String body, String name) {
        int at = body.indexOf(name);
        int start = at < 0 ? -1 : body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        return end < 0 ? null : body.substring(start + 4, end);
    }

    private static boolean signedIn(AppServer.Request req, Map<String, Object> state) {
        Object kept = state.get("auction.sessionId");
        return kept != null && kept.equals(req.params.get("sessionId"));
    }
}
