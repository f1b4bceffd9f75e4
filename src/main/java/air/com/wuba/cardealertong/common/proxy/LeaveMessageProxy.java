/*
 * Wraps the server's leave-message endpoints: the total count, a paged list, one message's detail,
 * replying and deleting. Each public method builds a URL under Config.BASE_URL and sends an async
 * GET or POST through HttpClient. The HttpResponse callback decodes the body as UTF-8 JSON and
 * reports through callback() with a ProxyEntity. That entity's action is one of the string
 * constants below, and its data is the parsed value object or the server's message. In every
 * method only respCode 0 counts as success. The list methods share mPageIndex across calls:
 * refresh resets it to 1 and each non-empty page advances it, so repeated getMyMessageList calls
 * walk forward through pages.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.vo.LeaveMessageCountVo;
import air.com.wuba.cardealertong.common.model.vo.LeaveMessageDetailVo;
import air.com.wuba.cardealertong.common.model.vo.LeaveMessageVo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMessageProxy extends BaseProxy {

    /**
     * Has no matching fail action, because getAllCount sends nothing when the count can't be read.
     */
    public final static String GET_ALL_COUNT = "GET_ALL_COUNT";

    /**
     * The list actions come in two pairs. The plain pair is used when the response is handled
     * while mPageIndex is 1, and the MORE pair for any later page.
     */
    public final static String GET_LEAVE_MESSAGE_LIST_SUCCESS = "GET_LEAVE_MESSAGE_LIST_SUCCESS";
    public final static String GET_LEAVE_MESSAGE_LIST_FAIL = "GET_LEAVE_MESSAGE_LIST_FAIL";

    public final static String GET_MORE_LEAVE_MESSAGE_LIST_SUCCESS = "GET_MORE_LEAVE_MESSAGE_LIST_SUCCESS";
    public final static String GET_MORE_LEAVE_MESSAGE_LIST_FAIL = "GET_MORE_LEAVE_MESSAGE_LIST_FAIL";

    public final static String GET_LEAVE_MESSAGE_DETAIL_SUCCESS = "GET_LEAVE_MESSAGE_DETAIL_SUCCESS";
    public final static String GET_LEAVE_MESSAGE_DETAIL_FAIL = "GET_LEAVE_MESSAGE_DETAIL_FAIL";

    public final static String REPLY_MESSAGE_SUCCESS = "REPLY_MESSAGE_SUCCESS";
    public final static String REPLY_MESSAGE_FAIL = "REPLY_MESSAGE_FAIL";

    public final static String DELETE_MESSAGE_SUCCESS = "DELETE_MESSAGE_SUCCESS";
    public final static String DELETE_MESSAGE_FAIL = "DELETE_MESSAGE_FAIL";

    private int mPageSize; //记录每一页的条数
    /**
     * Starts at 1 and is also what decides whether a list result is reported with the first-page
     * or the MORE actions.
     */
    private int mPageIndex; //记录请求的页数

    public LeaveMessageProxy(Handler callbackHandler) {
        super(callbackHandler);
        // Both constructors start at page 1 with 20 items per page; nothing else in this class
        // changes mPageSize.
        mPageSize = 20;
        mPageIndex = 1;
    }

    public LeaveMessageProxy(Handler callbackHandler, Context context) {
        super(callbackHandler, context);
        mPageSize = 20;
        mPageIndex = 1;
    }

    /**
     * 获取全部留言的条数
     */
    public void getAllCount() {
        // This request takes no query parameters, unlike the list and detail endpoints.
        String url = Config.BASE_URL + "/comm/leavemessage/getallcount";
        HttpClient httpClient = new HttpClient();
        final ProxyEntity proxyEntity = new ProxyEntity();
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String content = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    int respCode = jsonObject.optInt("respCode");

                    // Any non-zero respCode, a parse error or a network failure produces no
                    // callback at all, so a listener waiting for GET_ALL_COUNT must not rely on
                    // getting one. A success code with no respData object is treated the same
                    // way.
                    JSONObject respData = jsonObject.optJSONObject("respData");
                    if (respCode == 0 && respData != null) {
                        LeaveMessageCountVo leaveMessageCountVo = new LeaveMessageCountVo();
                        // A missing count or max field becomes 0 rather than failing the parse.
                        leaveMessageCountVo.setCount(respData.optInt("count", 0));
                        leaveMessageCountVo.setMax(respData.optInt("max", 0));
                        proxyEntity.setAction(GET_ALL_COUNT);
                        proxyEntity.setData(leaveMessageCountVo);
                        callback(proxyEntity);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }

    /**
     * 刷新留言列表
     * @param leaveMessageStatus 留言标记
     */
    public void refreshMyMessageList(String leaveMessageStatus) {
        // Resetting before the request makes it ask for pagenum=1 and report with
        // GET_LEAVE_MESSAGE_LIST_* actions, discarding any paging progress.
        mPageIndex = 1;
        getMyMessageList(leaveMessageStatus);
    }

    /**
     * Requests the page at the current mPageIndex, so after a refresh that returns 20 rows
     * mPageIndex is 2 and the next call asks for pagenum=2 and reports
     * GET_MORE_LEAVE_MESSAGE_LIST_*.
     */
    public void getMyMessageList(String leaveMessageStatus) {
        // With default state this yields ...getmylist?pagesize=20&pagenum=1&status= followed by
        // the status string as passed.
        String url = Config.BASE_URL + "/comm/leavemessage/getmylist" + "?pagesize=" + mPageSize + "&pagenum=" + mPageIndex + "&status=" + leaveMessageStatus;
        HttpClient httpClient = new HttpClient();
        final ProxyEntity proxyEntity = new ProxyEntity();
        // mPageIndex is read when the response arrives, not captured when the URL is built, so the
        // action choice reflects the field's value at that moment.
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    String content = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    int respCode = jsonObject.optInt("respCode");

                    // Success needs both respCode 0 and an array under respData; a success code
                    // with any other respData goes to the fail branch below.
                    if (respCode == 0) {
                        JSONArray respData = jsonObject.optJSONArray("respData");
                        ArrayList<LeaveMessageVo> leaveMessageVos = new ArrayList<LeaveMessageVo>();
                        if (respData != null) {
                            int length = respData.length();

                            for (int index = 0; index < length; index ++) {
                                // getJSONObject throws if an element is not an object, which
                                // abandons the whole page through the JSONException handler before
                                // setData, so the failure callback carries no partial list.
                                JSONObject jsonObjectTemp = respData.getJSONObject(index);
                                LeaveMessageVo leaveMessageVo = new LeaveMessageVo();
                                leaveMessageVo.setLeaveContent(jsonObjectTemp.optString("leave_content", ""));
                                leaveMessageVo.setLeaveTime(jsonObjectTemp.optLong("leave_time", 0));
                                // A missing status becomes -1 and a missing userid or leave_time
                                // becomes 0, so callers can't tell absent fields from real zeros
                                // except for status.
                                leaveMessageVo.setStatus(jsonObjectTemp.optInt("status", -1));
                                leaveMessageVo.setUserid(jsonObjectTemp.optLong("userid", 0));
                                leaveMessageVo.setUserName(jsonObjectTemp.optString("user_name", ""));
                                leaveMessageVos.add(leaveMessageVo);
                            }

                            // An empty array still yields a SUCCESS action with an empty list,
                            // which is how callers learn there are no more rows.
                            proxyEntity.setData(leaveMessageVos);

                            // Decided before the increment below, so the page that was just
                            // fetched determines the action.
                            if (mPageIndex == 1) {
                                proxyEntity.setAction(GET_LEAVE_MESSAGE_LIST_SUCCESS);
                            } else {
                                proxyEntity.setAction(GET_MORE_LEAVE_MESSAGE_LIST_SUCCESS);
                            }

                            // The page index only advances on a non-empty page. If pages 1 and 2
                            // are full and page 3 comes back empty, mPageIndex stays 3 and the
                            // next load asks for page 3 again.
                            if (leaveMessageVos.size() > 0) {
                                mPageIndex++;
                            }

                        } else {
                            if (mPageIndex == 1) {
                                proxyEntity.setAction(GET_LEAVE_MESSAGE_LIST_FAIL);
                            } else {
                                proxyEntity.setAction(GET_MORE_LEAVE_MESSAGE_LIST_FAIL);
                            }
                        }
                    } else {
                        if (mPageIndex == 1) {
                            proxyEntity.setAction(GET_LEAVE_MESSAGE_LIST_FAIL);
                        } else {
                            proxyEntity.setAction(GET_MORE_LEAVE_MESSAGE_LIST_FAIL);
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    // Decode and parse errors map to the same page-dependent fail action and then
                    // fall through to the single callback below.
                    e.printStackTrace();
                    if (mPageIndex == 1) {
                        proxyEntity.setAction(GET_LEAVE_MESSAGE_LIST_FAIL);
                    } else {
                        proxyEntity.setAction(GET_MORE_LEAVE_MESSAGE_LIST_FAIL);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mPageIndex == 1) {
                        proxyEntity.setAction(GET_LEAVE_MESSAGE_LIST_FAIL);
                    } else {
                        proxyEntity.setAction(GET_MORE_LEAVE_MESSAGE_LIST_FAIL);
                    }
                }


                // Every path through onSuccess ends here, so exactly one callback is sent per
                // successful HTTP response. On failure paths the entity's data is never set.
                callback(proxyEntity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A transport failure leaves mPageIndex unchanged, so a retry requests the same
                // page.
                if (mPageIndex == 1) {
                    proxyEntity.setAction(GET_LEAVE_MESSAGE_LIST_FAIL);
                } else {
                    proxyEntity.setAction(GET_MORE_LEAVE_MESSAGE_LIST_FAIL);
                }
                callback(proxyEntity);
            }
        });


    }

    /**
     * A message is addressed by the user id together with its leave time; status is passed through
     * to the server as given.
     */
    public void getMessageDetail(long userId, long leaveTime, int status) {

        String url = Config.BASE_URL + "/comm/leavemessage/getmesdetail"
                + "?userid=" + userId + "&leavetime=" + leaveTime + "&status=" + status;
        HttpClient httpClient = new HttpClient();
        final ProxyEntity proxyEntity = new ProxyEntity();
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    String content = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    int respCode = jsonObject.optInt("respCode");
                    // With respCode 0 the action is SUCCESS even if respData is missing or empty,
                    // in which case the detail object is sent with none of its fields set.
                    if (respCode == 0) {
                        JSONArray respData = jsonObject.optJSONArray("respData");
                        LeaveMessageDetailVo leaveMessageDetailVo = new LeaveMessageDetailVo();
                        if (respData != null && respData.length() != 0) {
                            // Only the first array element is read; any further elements are
                            // ignored.
                            JSONObject jsonObjectTemp = respData.getJSONObject(0);
                            // A missing user name falls back to a fixed placeholder name instead
                            // of an empty string.
                            leaveMessageDetailVo.setUserName(jsonObjectTemp.optString("user_name", "访客"));
                            leaveMessageDetailVo.setStatus(jsonObjectTemp.optInt("status", -1));
                            leaveMessageDetailVo.setUserPhone(jsonObjectTemp.optString("user_phone", ""));
                            leaveMessageDetailVo.setReplyContent(jsonObjectTemp.optString("reply_content", ""));
                            leaveMessageDetailVo.setLeaveTime(jsonObjectTemp.optLong("leave_time", 0));
                            leaveMessageDetailVo.setUserId(jsonObjectTemp.optLong("userid", 0));
                            leaveMessageDetailVo.setReplyTime(jsonObjectTemp.optLong("reply_time", 0));
                            leaveMessageDetailVo.setLeaveContent(jsonObjectTemp.optString("leave_content", ""));
                        }
                        proxyEntity.setData(leaveMessageDetailVo);
                        proxyEntity.setAction(GET_LEAVE_MESSAGE_DETAIL_SUCCESS);

                    } else {
                        proxyEntity.setAction(GET_LEAVE_MESSAGE_DETAIL_FAIL);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    proxyEntity.setAction(GET_LEAVE_MESSAGE_DETAIL_FAIL);
                } catch (JSONException e) {
                    e.printStackTrace();
                    proxyEntity.setAction(GET_LEAVE_MESSAGE_DETAIL_FAIL);
                }

                // Sent once for every outcome of onSuccess, with data only on the success path.
                callback(proxyEntity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                proxyEntity.setAction(GET_LEAVE_MESSAGE_DETAIL_FAIL);
                callback(proxyEntity);
            }
        });

    }


    /**
     * Posts the reply as form parameters. Both the new status and oldStatus go to the server,
     * which decides what to do with them.
     */
    public void replyMessage(long userId, String replyContent, long leaveTime, int status, int oldStatus) {

        String url = Config.BASE_URL + "/comm/leavemessage/reply";
        HttpClient httpClient = new HttpClient();
        RequestParams params = new RequestParams();
        // The recipient is sent under touid here, while deleteMessage sends the same kind of id
        // under userid.
        params.put("touid", userId);
        params.put("leavetime", leaveTime);
        params.put("message", replyContent);
        params.put("status", status);
        params.put("oldstatus", oldStatus);

        final ProxyEntity proxyEntity = new ProxyEntity();

        httpClient.post(url, params, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String content = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    int respCode = jsonObject.optInt("respCode");
                    if (respCode == 0) {
                        // The server's respMsg, or an empty string if absent, becomes the callback
                        // data so the caller can show it.
                        String respMsg = jsonObject.optString("respMsg", "");
                        proxyEntity.setData(respMsg);
                        proxyEntity.setAction(REPLY_MESSAGE_SUCCESS);

                    } else {
                        proxyEntity.setAction(REPLY_MESSAGE_FAIL);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    proxyEntity.setAction(REPLY_MESSAGE_FAIL);
                } catch (JSONException e) {
                    e.printStackTrace();
                    proxyEntity.setAction(REPLY_MESSAGE_FAIL);
                }

                callback(proxyEntity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network failures report REPLY_MESSAGE_FAIL with no data, the same as a non-zero
                // respCode.
                proxyEntity.setAction(REPLY_MESSAGE_FAIL);
                callback(proxyEntity);
            }
        });

    }

    /**
     * Deletes the message identified by user id and leave time; the result handling mirrors
     * replyMessage, with DELETE_* actions.
     */
    public void deleteMessage(long userId, long leaveTime) {
        String url = Config.BASE_URL + "/comm/leavemessage/delete";
        HttpClient httpClient = new HttpClient();
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("leavetime", leaveTime);

        final ProxyEntity proxyEntity = new ProxyEntity();

        httpClient.post(url, params, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String content = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(content);
                    int respCode = jsonObject.optInt("respCode");
                    if (respCode == 0) {
                        // As in replyMessage, respMsg defaults to an empty string and is passed on
                        // as the callback data.
                        String respMsg = jsonObject.optString("respMsg", "");
                        proxyEntity.setData(respMsg);
                        proxyEntity.setAction(DELETE_MESSAGE_SUCCESS);

                    } else {
                        proxyEntity.setAction(DELETE_MESSAGE_FAIL);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    proxyEntity.setAction(DELETE_MESSAGE_FAIL);
                } catch (JSONException e) {
                    e.printStackTrace();
                    proxyEntity.setAction(DELETE_MESSAGE_FAIL);
                }

                // One callback per response, whether parsing succeeded or hit one of the caught
                // exceptions.
                callback(proxyEntity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A transport failure sends DELETE_MESSAGE_FAIL without any data attached.
                proxyEntity.setAction(DELETE_MESSAGE_FAIL);
                callback(proxyEntity);
            }
        });
    }

}
