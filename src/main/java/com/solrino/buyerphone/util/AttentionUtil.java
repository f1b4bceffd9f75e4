package com.solrino.buyerphone.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrino.base.api.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.event.AttentionChangeEvent;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention;
import com.solrino.library.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The follow button of the car lists: follows or unfollows one car through the server
 * (AUCTION_ATTENTION) and tells the lists the car's new state by an AttentionChangeEvent; a session
 * no longer valid is told by the event's error message, which the lists show.
 */
public class AttentionUtil {
    private static final int REQUEST_ATTENTION = 13059;
    private static AttentionUtil sInstance;

    private final Context mContext;

    private AttentionUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AttentionUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AttentionUtil(context);
        }
        return sInstance;
    }

    /**
     * @param publishId   the car (or packaged lot) to follow or unfollow
     * @param carSourceId its car source id, empty for a packaged lot
     * @param isAttention whether it is followed now: true unfollows it, false follows it
     * @param isPackage   a packaged lot rather than a single car
     */
    public void attentionOneCar(final String publishId, String carSourceId, final boolean isAttention, boolean isPackage) {
        UserInfoHelper user = UserInfoHelper.getInstance(mContext);
        ReqAuctionAttention req = new ReqAuctionAttention(publishId, isPackage ? "" : carSourceId, "5",
                user.getLat(), user.getLon());
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", user.getSessionId());
        params.put("req", req.toJson());
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onReply(msg, publishId, isAttention);
            }
        };
        new HttpPostWrapper(handler, mContext).post(REQUEST_ATTENTION, ApiConstants.Api.AUCTION_ATTENTION, params);
    }

    private void onReply(Message msg, String publishId, boolean isAttention) {
        switch (msg.what) {
            case HttpPostWrapper.SESSION_INVALID:
                EventBus.getDefault().post(new AttentionChangeEvent(publishId, isAttention, String.valueOf(msg.obj)));
                return;
            case REQUEST_ATTENTION:
                break;
            default:
                ToastUtil.showToast(mContext.getString(R.string.us_error_network_tip));
                return;
        }
        try {
            JSONObject reply = new JSONObject(new String((byte[]) msg.obj, "UTF-8"));
            // the data holds a second envelope, whose result tells how the change went
            int result = reply.optInt("result") == 0 ? new JSONObject(reply.optString("data")).optInt("result") : -1;
            if (result == 0) {
                EventBus.getDefault().post(new AttentionChangeEvent(publishId, !isAttention, null));
            } else if (result == 99) {
                ToastUtil.showToast("已出价的车辆不能进行取消关注操作");
            } else {
                ToastUtil.showToast("操作失败！");
            }
        } catch (Exception e) {
            ToastUtil.showToast("操作失败！");
        }
    }
}
