package stubs.server.endpoints;

import stubs.server.AppServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the pick-car (UX) screens' order server (auction-api.example/api/NAME, posted as forms). A request
 * whose sessionId is not the one under "auction.sessionId" in the state gets code 1012 (session no longer valid).
 * Giving up a viewing (GIVE_UP_SEE_CAR) needs the occupyId of a held car and a reason code; the reason and its text
 * are kept under "evnero.giveUp.OCCUPYID" and the reply's data is the message the screen shows.
 * Reading a typed search (SEARCH_FILTER_URL, "search") answers the brands under "auction.brands" (a JSON array of
 * {brandId, brandName}) and the series under "auction.serials" ({serialId, serialName}) whose names the text holds,
 * and a price range written "N-M万" in it (minPrice, maxPrice in 10 000 yuan); all empty when it holds none.
 * Confirming a viewing: SEND_MOBILE_AUTH_CODE sends the owner of a held car (mobile under "evnero.owner.OCCUPYID") a
 * new code, kept under "evnero.seeCarCode.OCCUPYID", and answers the mobile and the code's life (60 s); code 1 for an
 * occupyId with no owner. SUBMIT_MOBILE_AUTH_CODE takes that mobile and code and files the dealer's visitCoordinate
 * under "evnero.seeCarConfirmed.OCCUPYID"; code 1 "验证码错误" for any other code.
 * The contract's signing state (QUERY_SIGN_STATUS) of a held car is the JSON kept under "evnero.signStatus.OCCUPYID"
 * ({status, signUrl}); status 0 while none is kept.
 * The signed contract handed in for review (SUBMIT_CONTRACT_REVIEW: occupyId, publishId) is kept under
 * "evnero.contractReview.OCCUPYID" ({publishId}); code 1 "合同尚未签署完成" while its signing state is not 3, code 1
 * "合同已提交审核" when one is kept already.
 * The personal car list (personalapi/PERSONAL_CAR_LIST, form "req" a JSON query) answers the cars kept under
 * "evnero.personalCars" (a JSON array of cars, each with its "activeStatus") from the first up to the asked page's last
 * (the list shows all pages loaded so far), those of the query's statusArry when it names any; the dealer's account (dealerLevel, openC2BStatus, status, questionnaireAnswered) is the JSON object under
 * "evnero.personalDealer", and the query's reqTimeMillis comes back.
 * Grabbing a personal car (personalapi/GRAB_PERSONAL_CAR, publishId): see grab(); the answer's data is {code, msg,
 * data {publishId, occupyId, contractTime}}.
 * Contacting the owner of a grabbed car (CONTRACT_CAR_INFO, occupyId of a grab): everPassed 1 once its contract is
 * signed (status 3 under "evnero.signStatus.OCCUPYID"), else 0; the owner's relay numbers are those kept under
 * "evnero.virtualNum.OCCUPYID" and "evnero.virtualNumSpared.OCCUPYID"; code 1 for an occupyId no grab holds.
 * A viewing confirmed by photo (SUBMIT_VISIT_INFO, occupyId of a held car, a photo the picture server holds,
 * visitCoordinate, visitAddress) is kept as JSON under "evnero.visit.OCCUPYID"; code 1 for another occupyId or photo.
 * The picture server (files.example/upload.php, a multipart form with the picture in its "file" part) keeps the
 * picture as received under "files.pictures.FILENAME" and answers code 1 with its address (data {pic}); code 0 without a file.
 * up.images.example/upload.php (the transfer papers' uploads) is the same picture server.
 * An order's details (ORDER_DETAIL, occupyId) are its JSON under "evnero.orders"; code 1 for an occupyId no order holds.
 * The transfer papers (SUBMIT_TRANSFER: orderSerial of an order waiting for them, subStatus 70; transferType; img1 to
 * img7, each empty or a picture the picture server holds) are kept as JSON under "evnero.transfer.ORDERSERIAL" and the
 * order is finished (subStatus 80); code 1 for another order or picture.
 * A money release (RELEASE_MONEY: orderId the orderSerial and occupyId of an order under "evnero.orders", type 1 the
 * first payment, 2 the last) asks the first payment of an order at subStatus 50 (then 55) or the last at 60 (then 65);
 * code 1 for an order no occupyId and orderSerial hold, another type, or an order in another state.
 * The car owner's details of a held car (SUBMIT_CAR_OWNER_INFO: occupyId, the payee's bankCardNo, name, idNo, mobile,
 * idCardFront/idCardBack, the licence's vin, vinImgUrl, ownerName, carNo, carBrand, sendMsg) are kept as JSON under
 * "evnero.carOwner.OCCUPYID"; the answer's data is {code 0, signUrl: that of "evnero.signStatus.OCCUPYID"}, or {code 1,
 * msg} for an occupyId no order holds. A licence reading (REPORT_OCR_RESULT: occupyId, status 1 read / 2 not, result)
 * is kept under "evnero.ocr.OCCUPYID" as "STATUS:RESULT". up.media-host.example/upload.php is the picture server too.
 * The big-member server (rbac.example/bigmember/queryrelation, GET userid, source) answers the signing page of the
 * big-member account bound to the user, kept under "evnero.bigmember.USERID" (respCode 0, respData {url}); respCode 1
 * with no respData when the user has none bound.
 * The dealer's personal car orders (auction-api.example/urls/ORDER_LIST: currPage, pageSize, occupyQueryType,
 * brandId, seriesId) are the orders kept under "evnero.orders" (a JSON array of orders, each with its occupyStatus and
 * subStatus): those of the asked state (0 all; 1 to contact, subStatus 10/20; 2 to see, 30; 3 to buy, 40; 4 trading,
 * 50 to 70; 6 finished, 80; 7 given up, occupyStatus 4; an order given up, not bought (3) or withdrawn (5) is in no
 * other state) and of the brandId/serieId asked, when given, the asked page of them (data {currPage, pageSize, list}).
 * The car detail: a car's basic info (CAR_BASIC_INFO, carId) is the JSON kept under "evnero.car.CARID", a car's bid
 * state (CAR_BID_STATUS, publishId) the JSON under "evnero.bidStatus.PUBLISHID" (code 1 for a car with none); a held
 * car's state (QUERY_CLUB_STATUS, occupyId) is read from its order under "evnero.orders": its orderSerial as orderId,
 * occupyStatus, subStatus, activeDeal, linkSellerStatusOnDiscard, followUpLevel, followUpRemarks (none: empty),
 * contactTimeLeft, publishSerial and watchCarInfo, with the seat's order details {occupyId, publishId, occupyStatus, subStatus}; code 1 when no order
 * holds the occupyId. A new viewing time (urls/CHANGE_SEE_CAR_TIME: occupyId of an order, expectBeginTime and
 * expectEndTime "yyyy-MM-dd HH:00:00") is kept under "evnero.seeCarTime.OCCUPYID" as the agreed zone "MM-dd HH:00-HH:00",
 * which the held car's state then gives as its watchCarInfo's negotiatedTimeZone; code 1 for another occupyId or time.
 * The deposit account's records of one type (api/INDIVIDUAL_DEPOSIT_RECORDS: type, pageIndex from 1, pageSize) are
 * the JSON array kept under "evnero.depositRecords.TYPE" (rows {depositType, carName, orderName, time, amount, desc}):
 * the asked page of them (data {totalPage, pageIndex, list}); HTTP 400 for a page that is no number or records kept unreadable.
 * The clue packages the dealer bought (personalapi/MY_CLUE_PACKETS) are the JSON array kept under "evnero.myCluePackets"
 * ({packetName, clueNum, surplusNum, endTime}), an empty list when none is kept.
 * The car detail's grab buttons (api/ROB_CAR, url/ROB_CAR, publishId) are answered as personalapi/GRAB_PERSONAL_CAR;
 * its see-car message (urls/SEND_MESSAGE, occupyId) as SEND_MOBILE_AUTH_CODE. A held car's follow-up is kept in its
 * order under "evnero.orders" (code 1 for an occupyId no order holds): its level (api/URL_FOLLOW_UP_LEVEL,
 * followUpLevel 1 to 5, else code 1) as followUpLevel, a remark (api/URL_FOLLOW_UP_REMARK, remark; code 1 when empty)
 * added to followUpRemarks ({remark, createTime}). The questionnaire (personalapi/SUBMIT_QUESTIONNAIRE, the JSON list
 * questionnaireItemAnswerReqList and infoId) is added to the JSON list "evnero.questionnaires" ({infoId, answers}) and
 * the dealer under "evnero.personalDealer" has it answered (questionnaireAnswered "1"); code 1 without answers.
 * The dealer's free orders (personalapi/FREE_ORDER_LIST: the car sources he asked to have refunded under the free-order
 * rule) are the JSON array kept under "evnero.freeOrders" (rows {carName, applyTime, amount, status: 0 under review,
 * 1 granted, 2 refused, reason}); an empty list while none is kept.
 */
public class EvneroEndpoints implements AppServer.Endpoints {
    public static final String HOST = "auction-api.example";
    public static final String BIG_MEMBER_HOST = "rbac.example";
    public static final String FILES_HOST = "files.example";
    /** the transfer papers' picture server: the same store as files.example */
    public static final String IMAGES_HOST = "up.images.example";
    /** the car owner page's picture server: the same store as files.example */
    public static final String MEDIA_HOST = "up.media-host.example";
    private static final String PICTURES = "https://files.example/pic/";
    /** a viewing time as the car detail sends it, "yyyy-MM-dd HH:mm:ss": (MM-dd) and (HH) */
    private static final Pattern VIEWING_TIME = Pattern.compile("\\d{4}-(\\d{2}-\\d{2}) (\\d{2}):00:00");

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/api/GIVE_UP_SEE_CAR", (req, s) -> {
            Map<String, String> p = req.params;
            Object session = s.state.get("auction.sessionId");
            if (session == null || !session.equals(p.get("sessionId"))) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            String occupyId = p.get("occupyId");
            String type = p.get("abandonType");
            if (occupyId == null || occupyId.isEmpty() || type == null || type.isEmpty()) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"参数错误\",\"data\":\"参数错误\"}");
            }
            if (s.state.containsKey("evnero.giveUp." + occupyId)) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"已放弃\",\"data\":\"该车辆已放弃看车\"}");
            }
            String reason = p.get("abandonReason") == null ? "" : p.get("abandonReason");
            s.state.put("evnero.giveUp." + occupyId, type + ":" + reason);
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":\"提交成功\"}");
        });
        AppServer.Handler seeCarCode = (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object mobile = s.state.get("evnero.owner." + p.get("occupyId"));
            if (mobile == null) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"未找到占位车辆\"}");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.state.put("evnero.seeCarCode." + p.get("occupyId"), code);
            return AppServer.Response.json("{\"code\":0,\"tip\":\"验证码已发送\",\"data\":{\"mobile\":\"" + mobile
                    + "\",\"expire\":60}}");
        };
        server.route(HOST, "/api/SEND_MOBILE_AUTH_CODE", seeCarCode);
        server.route(HOST, "/urls/SEND_MESSAGE", seeCarCode);
        server.route(HOST, "/api/SUBMIT_MOBILE_AUTH_CODE", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            String occupyId = p.get("occupyId");
            Object code = s.state.get("evnero.seeCarCode." + occupyId);
            Object mobile = s.state.get("evnero.owner." + occupyId);
            if (code == null || !code.equals(p.get("authCode")) || mobile == null || !mobile.equals(p.get("mobile"))) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"验证码错误\"}");
            }
            s.state.remove("evnero.seeCarCode." + occupyId);
            s.state.put("evnero.seeCarConfirmed." + occupyId, String.valueOf(p.get("visitCoordinate")));
            return AppServer.Response.json("{\"code\":0,\"tip\":\"确认看车成功\"}");
        });
        server.route(HOST, "/api/SUBMIT_VISIT_INFO", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            String occupyId = p.get("occupyId");
            if (!s.state.containsKey("evnero.owner." + occupyId)) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"未找到占位车辆\"}");
            }
            String photo = p.get("photo");
            if (photo == null || !photo.startsWith(PICTURES) || !s.state.containsKey("files.pictures." + photo.substring(PICTURES.length()))) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"请上传看车照片\"}");
            }
            try {
                s.state.put("evnero.visit." + occupyId, new JSONObject().put("visitCoordinate", p.get("visitCoordinate"))
                        .put("visitAddress", p.get("visitAddress")).put("photo", photo).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return AppServer.Response.json("{\"code\":0,\"tip\":\"提交成功\"}");
        });
        server.route(HOST, "/api/ORDER_DETAIL", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                JSONObject order = heldOrder(p.get("occupyId"), s.state);
                if (order == null) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"未找到订单\"}");
                }
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "").put("data", order).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/api/SUBMIT_TRANSFER", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                JSONArray kept = new JSONArray(String.valueOf(s.state.getOrDefault("evnero.orders", "[]")));
                JSONObject order = null;
                for (int i = 0; i < kept.length(); i++) {
                    if (kept.getJSONObject(i).optString("orderSerial").equals(p.get("orderSerial"))) {
                        order = kept.getJSONObject(i);
                    }
                }
                if (order == null || order.optInt("subStatus") != 70) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"该订单无需上传过户凭证\"}");
                }
                JSONObject voucher = new JSONObject().put("transferType", p.get("transferType"));
                for (int i = 1; i <= 7; i++) {
                    String img = p.get("img" + i) == null ? "" : p.get("img" + i);
                    if (!img.isEmpty() && !(img.startsWith(PICTURES) && s.state.containsKey("files.pictures." + img.substring(PICTURES.length())))) {
                        return AppServer.Response.json("{\"code\":1,\"tip\":\"请上传全部照片\"}");
                    }
                    voucher.put("img" + i, img);
                }
                s.state.put("evnero.transfer." + p.get("orderSerial"), voucher.toString());
                order.put("subStatus", 80);
                s.state.put("evnero.orders", kept.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"提交成功\"}");
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/api/RELEASE_MONEY", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                JSONArray kept = new JSONArray(String.valueOf(s.state.getOrDefault("evnero.orders", "[]")));
                JSONObject order = null;
                for (int i = 0; i < kept.length(); i++) {
                    JSONObject o = kept.getJSONObject(i);
                    if (o.optString("occupyId").equals(p.get("occupyId")) && o.optString("orderSerial").equals(p.get("orderId"))) {
                        order = o;
                    }
                }
                if (order == null) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"未找到订单\"}");
                }
                boolean first = "1".equals(p.get("type"));
                if (!first && !"2".equals(p.get("type"))) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"参数错误\"}");
                }
                if (order.optInt("subStatus") != (first ? 50 : 60)) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"该订单当前不能释放" + (first ? "首款" : "尾款") + "\"}");
                }
                order.put("subStatus", first ? 55 : 65);
                s.state.put("evnero.orders", kept.toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":\"申请成功\"}");
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        AppServer.Handler upload = (req, s) -> {
            String body = req.body == null ? "" : req.body;
            int at = body.indexOf("name=\"file\"; filename=\"");
            if (at < 0) {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"上传失败\"}");
            }
            int start = at + "name=\"file\"; filename=\"".length();
            String name = body.substring(start, body.indexOf('"', start));
            int content = body.indexOf("\r\n\r\n", start);
            int end = content < 0 ? -1 : body.indexOf("\r\n--", content + 4);
            s.state.put("files.pictures." + name, end < 0 ? "" : body.substring(content + 4, end));
            return AppServer.Response.json("{\"code\":1,\"tip\":\"\",\"data\":{\"pic\":\"" + PICTURES + name + "\"}}");
        };
        server.route(FILES_HOST, "/upload.php", upload);
        server.route(IMAGES_HOST, "/upload.php", upload);
        server.route(MEDIA_HOST, "/upload.php", upload);
        server.route(HOST, "/api/SUBMIT_CAR_OWNER_INFO", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                if (heldOrder(p.get("occupyId"), s.state) == null) {
                    return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"code\":1,\"msg\":\"未找到占位车辆\"}}");
                }
                JSONObject owner = new JSONObject();
                for (String key : new String[]{"bankCardNo", "name", "idNo", "mobile", "idCardFront", "idCardBack",
                        "vin", "vinImgUrl", "ownerName", "carNo", "carBrand", "sendMsg"}) {
                    owner.put(key, p.get(key) == null ? "" : p.get(key));
                }
                s.state.put("evnero.carOwner." + p.get("occupyId"), owner.toString());
                JSONObject sign = new JSONObject(String.valueOf(s.state.getOrDefault("evnero.signStatus." + p.get("occupyId"), "{}")));
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "")
                        .put("data", new JSONObject().put("code", 0).put("signUrl", sign.optString("signUrl"))).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/api/REPORT_OCR_RESULT", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            s.state.put("evnero.ocr." + p.get("occupyId"), p.get("status") + ":" + (p.get("result") == null ? "" : p.get("result")));
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\"}");
        });
        server.route(HOST, "/api/QUERY_SIGN_STATUS", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object sign = s.state.get("evnero.signStatus." + p.get("occupyId"));
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (sign == null ? "{\"status\":0}" : sign) + "}");
        });
        server.route(HOST, "/api/SUBMIT_CONTRACT_REVIEW", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                Object sign = s.state.get("evnero.signStatus." + p.get("occupyId"));
                if (sign == null || new JSONObject(sign.toString()).optInt("status") != 3) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"合同尚未签署完成\"}");
                }
                if (s.state.containsKey("evnero.contractReview." + p.get("occupyId"))) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"合同已提交审核\"}");
                }
                s.state.put("evnero.contractReview." + p.get("occupyId"),
                        new JSONObject().put("publishId", p.get("publishId")).toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":\"提交成功\"}");
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/api/SEARCH_FILTER_URL", (req, s) -> {
            Map<String, String> p = req.params;
            Object session = s.state.get("auction.sessionId");
            if (session == null || !session.equals(p.get("sessionId"))) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            String text = p.get("search") == null ? "" : p.get("search");
            try {
                JSONObject data = new JSONObject()
                        .put("brandIdList", named(s.state.get("auction.brands"), "brandName", text))
                        .put("serialIdList", named(s.state.get("auction.serials"), "serialName", text));
                Matcher price = Pattern.compile("(\\d+)-(\\d+)万").matcher(text);
                if (price.find()) {
                    data.put("minPrice", Integer.parseInt(price.group(1))).put("maxPrice", Integer.parseInt(price.group(2)));
                }
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/personalapi/PERSONAL_CAR_LIST", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                JSONObject query = new JSONObject(p.get("req") == null ? "{}" : p.get("req"));
                JSONArray states = query.optJSONArray("statusArry");
                JSONArray all = new JSONArray(String.valueOf(s.state.getOrDefault("evnero.personalCars", "[]")));
                JSONArray found = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject car = all.getJSONObject(i);
                    if (states == null || states.length() == 0 || states.toString().contains("\"" + car.optInt("activeStatus") + "\"")) {
                        found.put(car);
                    }
                }
                int page = Math.max(1, query.optInt("page", 1));
                int size = query.optInt("pageSize", 20) <= 0 ? 20 : query.optInt("pageSize", 20);
                JSONArray list = new JSONArray();
                for (int i = 0; i < Math.min(found.length(), page * size); i++) {
                    list.put(found.get(i));
                }
                JSONObject data = new JSONObject(String.valueOf(s.state.getOrDefault("evnero.personalDealer", "{}")))
                        .put("list", list).put("count", found.length()).put("currentPage", page)
                        .put("hasNextPage", page * size < found.length())
                        .put("reqTimeMillis", query.optLong("reqTimeMillis"));
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        AppServer.Handler grab = (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "")
                        .put("data", grab(p.get("publishId"), s.state)).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        };
        server.route(HOST, "/personalapi/GRAB_PERSONAL_CAR", grab);
        server.route(HOST, "/api/ROB_CAR", grab);
        server.route(HOST, "/url/ROB_CAR", grab);
        server.route(HOST, "/api/URL_FOLLOW_UP_LEVEL", (req, s) -> followUp(req.params, s.state, (order, p) -> {
            int level = p.get("followUpLevel") == null || !p.get("followUpLevel").matches("[1-5]") ? 0
                    : Integer.parseInt(p.get("followUpLevel"));
            if (level == 0) {
                return "跟进等级错误";
            }
            order.put("followUpLevel", level);
            return null;
        }));
        server.route(HOST, "/api/URL_FOLLOW_UP_REMARK", (req, s) -> followUp(req.params, s.state, (order, p) -> {
            String remark = p.get("remark") == null ? "" : p.get("remark").trim();
            if (remark.isEmpty()) {
                return "请添加您的备注";
            }
            JSONArray remarks = order.has("followUpRemarks") ? order.getJSONArray("followUpRemarks") : new JSONArray();
            remarks.put(new JSONObject().put("remark", remark).put("createTime",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date())));
            order.put("followUpRemarks", remarks);
            return null;
        }));
        server.route(HOST, "/personalapi/SUBMIT_QUESTIONNAIRE", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                JSONArray answers = new JSONArray(String.valueOf(p.get("questionnaireItemAnswerReqList")));
                if (answers.length() == 0) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"请填写问卷\"}");
                }
                JSONArray kept = new JSONArray(String.valueOf(s.state.getOrDefault("evnero.questionnaires", "[]")));
                kept.put(new JSONObject().put("infoId", p.get("infoId")).put("answers", answers));
                s.state.put("evnero.questionnaires", kept.toString());
                JSONObject dealer = new JSONObject(String.valueOf(s.state.getOrDefault("evnero.personalDealer", "{}")));
                s.state.put("evnero.personalDealer", dealer.put("questionnaireAnswered", "1").toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"提交成功\"}");
            } catch (JSONException e) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"请填写问卷\"}");
            }
        });
        server.route(HOST, "/api/CONTRACT_CAR_INFO", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            String occupyId = p.get("occupyId");
            if (occupyId == null || !s.state.containsValue(occupyId)) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"未找到占位车辆\"}");
            }
            try {
                JSONObject sign = new JSONObject(String.valueOf(s.state.getOrDefault("evnero.signStatus." + occupyId, "{}")));
                JSONObject data = new JSONObject().put("everPassed", sign.optInt("status") == 3 ? 1 : 0)
                        .put("virtualNum", s.state.get("evnero.virtualNum." + occupyId))
                        .put("virtualNumSpared", s.state.get("evnero.virtualNumSpared." + occupyId));
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/api/CAR_BASIC_INFO", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object car = s.state.get("evnero.car." + p.get("carId"));
            if (car == null) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"车辆不存在\"}");
            }
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + car + "}");
        });
        server.route(HOST, "/api/CAR_BID_STATUS", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object bid = s.state.get("evnero.bidStatus." + p.get("publishId"));
            if (bid == null) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"车辆不存在\"}");
            }
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + bid + "}");
        });
        server.route(HOST, "/api/QUERY_CLUB_STATUS", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                JSONObject order = heldOrder(p.get("occupyId"), s.state);
                if (order == null) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"未找到占位车辆\"}");
                }
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "")
                        .put("data", clubStatus(order, s.state)).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/urls/CHANGE_SEE_CAR_TIME", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Matcher begin = VIEWING_TIME.matcher(String.valueOf(p.get("expectBeginTime")));
            Matcher end = VIEWING_TIME.matcher(String.valueOf(p.get("expectEndTime")));
            try {
                if (heldOrder(p.get("occupyId"), s.state) == null || !begin.matches() || !end.matches()) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"参数错误\"}");
                }
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
            s.state.put("evnero.seeCarTime." + p.get("occupyId"),
                    begin.group(1) + " " + begin.group(2) + ":00-" + end.group(2) + ":00");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":\"修改成功\"}");
        });
        server.route(HOST, "/urls/ORDER_LIST", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                int page = Integer.parseInt(p.get("currPage"));
                int size = Integer.parseInt(p.get("pageSize"));
                int type = Integer.parseInt(p.get("occupyQueryType"));
                JSONArray kept = new JSONArray(String.valueOf(s.state.getOrDefault("evnero.orders", "[]")));
                JSONArray list = new JSONArray();
                int matched = 0;
                for (int i = 0; i < kept.length(); i++) {
                    JSONObject order = kept.getJSONObject(i);
                    if (!inOrderState(order, type) || !sameId(p.get("brandId"), order.optString("brandId"))
                            || !sameId(p.get("seriesId"), order.optString("serieId"))) {
                        continue;
                    }
                    if (matched >= (page - 1) * size && matched < page * size) {
                        list.put(order);
                    }
                    matched++;
                }
                JSONObject data = new JSONObject().put("currPage", page).put("pageSize", size).put("list", list);
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (JSONException | NumberFormatException e) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"参数错误\"}");
            }
        });
        server.route(HOST, "/api/INDIVIDUAL_DEPOSIT_RECORDS", (req, s) -> {
            Map<String, String> p = req.params;
            if (!signedIn(p, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                int page = Integer.parseInt(p.get("pageIndex"));
                int size = Integer.parseInt(p.get("pageSize"));
                JSONArray kept = new JSONArray(String.valueOf(s.state.getOrDefault("evnero.depositRecords." + p.get("type"), "[]")));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * size; i >= 0 && i < kept.length() && i < page * size; i++) {
                    list.put(kept.getJSONObject(i));
                }
                JSONObject data = new JSONObject().put("totalPage", (kept.length() + size - 1) / size)
                        .put("pageIndex", page).put("list", list);
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (JSONException | NumberFormatException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/personalapi/FREE_ORDER_LIST", (req, s) -> {
            if (!signedIn(req.params, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":"
                    + s.state.getOrDefault("evnero.freeOrders", "[]") + "}");
        });
        server.route(HOST, "/personalapi/MY_CLUE_PACKETS", (req, s) -> {
            if (!signedIn(req.params, s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                JSONArray kept = new JSONArray(String.valueOf(s.state.getOrDefault("evnero.myCluePackets", "[]")));
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "").put("data", kept).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(BIG_MEMBER_HOST, "/bigmember/queryrelation", (req, s) -> {
            Object url = s.state.get("evnero.bigmember." + req.params.get("userid"));
            if (url == null) {
                return AppServer.Response.json("{\"respCode\":1,\"respMsg\":\"未绑定\"}");
            }
            try {
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respMsg", "")
                        .put("respData", new JSONObject().put("url", url)).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
    }

    private interface FollowUp {
        /** Changes the order as asked: null when done, else the reason it is refused. */
        String change(JSONObject order, Map<String, String> params) throws JSONException;
    }

    /** A change of a held car's follow-up, kept in its order under "evnero.orders": code 1 with the reason when refused. */
    private static AppServer.Response followUp(Map<String, String> p, Map<String, Object> state, FollowUp change) {
        if (!signedIn(p, state)) {
            return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
        }
        try {
            JSONArray orders = new JSONArray(String.valueOf(state.getOrDefault("evnero.orders", "[]")));
            for (int i = 0; i < orders.length(); i++) {
                if (orders.getJSONObject(i).optString("occupyId").equals(p.get("occupyId"))) {
                    String refused = change.change(orders.getJSONObject(i), p);
                    if (refused != null) {
                        return AppServer.Response.json(new JSONObject().put("code", 1).put("tip", refused).toString());
                    }
                    state.put("evnero.orders", orders.toString());
                    return AppServer.Response.json("{\"code\":0,\"tip\":\"保存成功\",\"data\":{}}");
                }
            }
            return AppServer.Response.json("{\"code\":1,\"tip\":\"未找到占位车辆\"}");
        } catch (JSONException e) {
            return AppServer.Response.status(500);
        }
    }

    /**
     * The answer to a grab of the car publishId of "evnero.personalCars" by the dealer of "evnero.personalDealer": a
     * dealer of level 1 (VIP) takes the VIP seat (0) of a car on preview (activeStatus 1), or the VIP or normal seat of
     * a car being grabbed (2); a newcomer (level 3) the normal or the newcomer seat (1, 2); any other the normal one.
     * The seat taken is filled (status 1), the grab kept under "evnero.grab.PUBLISHID" (its occupyId) and the dealer's
     * robbedNumberAfterLatestDeal counted up; a dealer of level 2 becomes a newcomer (3) with its first car. Code 1 when no seat is left to the dealer, -2 for a car it has grabbed
     * already or that is not open to it.
     */
    /**
     * The order under "evnero.orders" that holds the occupyId, or null.
     */
    private static JSONObject heldOrder(String occupyId, Map<String, Object> state) throws JSONException {
        JSONArray kept = new JSONArray(String.valueOf(state.getOrDefault("evnero.orders", "[]")));
        for (int i = 0; i < kept.length(); i++) {
            JSONObject order = kept.getJSONObject(i);
            if (order.optString("occupyId").equals(occupyId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * A held car's state as the car detail reads it: the order's number, states, viewing and follow-up, and the
     * seat's order details (occupyId, publishId, the states).
     */
    private static JSONObject clubStatus(JSONObject order, Map<String, Object> state) throws JSONException {
        JSONObject watchCarInfo = order.has("watchCarInfo") ? order.getJSONObject("watchCarInfo") : new JSONObject();
        Object agreed = state.get("evnero.seeCarTime." + order.optString("occupyId"));
        if (agreed != null) {
            watchCarInfo.put("negotiatedTimeZone", agreed);
        }
        JSONObject seat = new JSONObject().put("occupyId", order.optInt("occupyId"))
                .put("publishId", order.optLong("publishId"))
                .put("occupyStatus", order.optInt("occupyStatus")).put("subStatus", order.optInt("subStatus"));
        JSONObject status = new JSONObject().put("occupyId", order.optInt("occupyId"))
                .put("orderId", order.optString("orderSerial"))
                .put("occupyStatus", order.optInt("occupyStatus")).put("subStatus", order.optInt("subStatus"))
                .put("activeDeal", order.optInt("activeDeal"))
                .put("linkSellerStatusOnDiscard", order.optInt("linkSellerStatusOnDiscard"))
                .put("followUpLevel", order.optInt("followUpLevel"))
                .put("followUpRemarks", order.has("followUpRemarks") ? order.getJSONArray("followUpRemarks") : new JSONArray())
                .put("contactTimeLeft", order.optInt("contactTimeLeft"))
                .put("publishSerial", order.optString("publishSerial"))
                .put("watchCarInfo", watchCarInfo)
                .put("seatAndOrderDetailsEntity", seat);
        return status;
    }

    private static JSONObject grab(String publishId, Map<String, Object> state) throws JSONException {
        JSONArray cars = new JSONArray(String.valueOf(state.getOrDefault("evnero.personalCars", "[]")));
        JSONObject dealer = new JSONObject(String.valueOf(state.getOrDefault("evnero.personalDealer", "{}")));
        String level = dealer.optString("dealerLevel");
        for (int i = 0; i < cars.length(); i++) {
            JSONObject car = cars.getJSONObject(i);
            if (publishId == null || !publishId.equals(car.optString("publishId"))) {
                continue;
            }
            int activeStatus = car.optInt("activeStatus");
            if (state.containsKey("evnero.grab." + publishId)) {
                return new JSONObject().put("code", -2).put("msg", "您已抢到该车");
            }
            if (activeStatus != 2 && !(activeStatus == 1 && "1".equals(level))) {
                return new JSONObject().put("code", -2).put("msg", "该车源当前不可竞抢");
            }
            int[] open = activeStatus == 1 ? new int[]{0} : "1".equals(level) ? new int[]{0, 1}
                    : "3".equals(level) ? new int[]{1, 2} : new int[]{1};
            JSONArray seats = car.optJSONArray("sitList") == null ? new JSONArray() : car.optJSONArray("sitList");
            for (int seat : open) {
                if (seat < seats.length() && seats.getJSONObject(seat).optInt("status") == 0) {
                    seats.getJSONObject(seat).put("status", 1);
                    state.put("evnero.personalCars", cars.toString());
                    String occupyId = "o-" + publishId;
                    state.put("evnero.grab." + publishId, occupyId);
                    dealer.put("robbedNumberAfterLatestDeal", dealer.optInt("robbedNumberAfterLatestDeal") + 1);
                    if ("2".equals(level)) {
                        dealer.put("dealerLevel", "3");
                    }
                    state.put("evnero.personalDealer", dealer.toString());
                    String contractTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                            .format(new java.util.Date(System.currentTimeMillis() + 2 * 3600_000L));
                    return new JSONObject().put("code", 0).put("msg", "")
                            .put("data", new JSONObject().put("publishId", publishId).put("occupyId", occupyId)
                                    .put("contractTime", contractTime));
                }
            }
            return new JSONObject().put("code", 1).put("msg", "该车席位已被抢完");
        }
        return new JSONObject().put("code", -2).put("msg", "该车源当前不可竞抢");
    }

    private static final java.util.Random RANDOM = new java.util.Random();

    /** whether the order is in the order state the list asks for (see the class comment) */
    private static boolean inOrderState(JSONObject order, int type) {
        int occupyStatus = order.optInt("occupyStatus");
        int subStatus = order.optInt("subStatus");
        if (type == 0) {
            return true;
        }
        if (type == 7) {
            return occupyStatus == 4;
        }
        if (occupyStatus == 3 || occupyStatus == 4 || occupyStatus == 5) {
            return false;
        }
        switch (type) {
            case 1:
                return subStatus == 10 || subStatus == 20;
            case 2:
                return subStatus == 30;
            case 3:
                return subStatus == 40;
            case 4:
                return subStatus >= 50 && subStatus <= 70;
            case 6:
                return subStatus == 80;
            default:
                return false;
        }
    }

    /** an empty asked id asks for any */
    private static boolean sameId(String asked, String id) {
        return asked == null || asked.isEmpty() || asked.equals(id);
    }

    private static boolean signedIn(Map<String, String> params, Map<String, Object> state) {
        Object session = state.get("auction.sessionId");
        return session != null && session.equals(params.get("sessionId"));
    }

    /** the entries of the kept JSON array whose name (under key) the text holds */
    private static JSONArray named(Object kept, String key, String text) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray all = kept == null ? new JSONArray() : new JSONArray(kept.toString());
        for (int i = 0; i < all.length(); i++) {
            String name = all.getJSONObject(i).optString(key);
            if (!name.isEmpty() && text.contains(name)) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }
}
