/*
 * A Runnable that posts one tag and message to a fixed report endpoint as form parameters through
 * HttpClient, marked with sys=androidDebug. The uid is added only when a User instance exists.
 * Both response callbacks are empty, so the outcome of the post is not seen by anything.
 */
package air.com.wuba.cardealertong.common.utils.log;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 上传日志到服务端的任务
 */
final class ReportTask implements Runnable {
    final String tag;
    final String msg;

    ReportTask(String tag, String msg) {
        this.tag = tag;
        this.msg = msg;
    }

    @Override
    public void run() {
        HttpClient hc = new HttpClient();
        RequestParams params = new RequestParams();
        if (User.getInstance() != null) {
            params.put("uid", User.getInstance().getUid());
        }
        String url = "http://203.0.113.7:8099/report";
        params.put("tag", tag);
        params.put("sys", "androidDebug");
        params.put("c", msg);
        hc.post(url, params, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawData, Throwable e) {

            }
        });
    }
}
