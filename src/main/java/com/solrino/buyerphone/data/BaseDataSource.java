/*
 * Base for the data sources: it takes both HTTP callback styles and keeps the context, the server
 * type and a session id read once at construction. The HttpCallback methods onFailure, onResponse
 * and onSessionInvalid each wrap their payload as bytes in a Message, with the flag or code in
 * what, and pass it to handleMessageImpl. That method logs the message and shows a toast for
 * network codes 10001 to 10004. The HttpResponseCallback methods are empty here; subclasses
 * override them to reach their listeners.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Message;

import com.solrino.base.net.PostWrapper;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.http.HttpResponseCallback;
import com.solrino.buyerphone.http.ThreadPoolHelper;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.util.JsonUtil;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.ToastUtil;

public class BaseDataSource implements HttpResponseCallback, HttpCallback {
    public static final int JAVA = 1;
    public static final int NET = 2;
    protected Context mContext;
    protected String TAG = "BaseDataSource";

    protected int mServerType; // 服务端类型: 1为JAVA, 2为NET

    /**
     * Built with this as its callback, so its results come back through onResponse, onFailure and
     * onSessionInvalid below.
     */
    protected PostWrapper mPostWrapper = new PostWrapper(this);

    /**
     * Replaced in the constructor and never refreshed, so a session id that changes after
     * construction is not seen here.
     */
    protected String mSessionId = "";

    public boolean handleMessageImpl(Message msg) {
        try {
            // A null obj makes the String constructor throw, so the method returns false before
            // any toast.
            String resp = new String((byte[]) msg.obj);
            LogUtil.i(TAG, resp);
        } catch (Exception e) {
            LogUtil.i(TAG, e.getMessage(), e);
            return false;
        }

        switch (msg.what) {
        case 10001: // network access error
            ToastUtil.showToast(mContext.getString(R.string.us_error_network_tip));
            break;
        case 10002: // unknown host
            ToastUtil.showToast(mContext.getString(R.string.us_error_address_tip));
            break;
        case 10003: // connect error
            ToastUtil.showToast(mContext.getString(R.string.us_error_network_tip));
            break;
        case 10004: // network timeout
            ToastUtil.showToast(mContext.getString(R.string.us_error_network_timeout_tip));
            break;
        }
        if (msg.obj != null) {
            String resp = new String((byte[]) msg.obj);
            LogUtil.e(TAG, "请求完成" + "obj不为空" + "resp=" + resp);
        }
        return true;
    }

    @Override
    public void onFailure(Exception e, String content, int flag) {
        Message msg = new Message();
        msg.obj = content.getBytes();
        msg.what = flag;
        handleMessageImpl(msg);
    }

    @Override
    public void onResponse(BaseGlobalBean dataBean, int requestCode) {
        Message msg = new Message();
        String respStr = JsonUtil.toJson(dataBean);
        msg.obj = respStr.getBytes();
        // The bean's own code becomes what, so a code of 10001 to 10004 here would toast just like
        // a failure flag.
        msg.what = dataBean.getCode();
        handleMessageImpl(msg);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {

    }

    @Override
    public void handleResponseError(String errorMsg, int requestCode) {

    }

    @Override
    public void onSessionInvalid(String flag, int what) {
        Message msg = new Message();
        msg.obj = flag.getBytes();
        msg.what = what;
        handleMessageImpl(msg);
    }


    @Override
    public void handleTokenInvalidError(String errInfo, int requestCode) {
    }

    public BaseDataSource(Context context, int serverType) {
        mContext = context;
        mServerType = serverType;
        if (mServerType == NET) {
            // Only the NET type requests the thread tool, passing 3 as its argument.
            ThreadPoolHelper.createThreadTool(3);
        }
        mSessionId = UserInfoHelper.getInstance(mContext).getSessionId();
    }
}
