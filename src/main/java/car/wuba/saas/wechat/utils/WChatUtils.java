/*
 * Wraps RecentTalkManager's asynchronous talk lookup in an RxJava Observable that emits one
 * RouterResult carrying an unread count and then completes.
 */
package car.wuba.saas.wechat.utils;

import android.util.Log;

import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.wechat.imcore.msg.MessageTypes;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.talk.Talk;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WChatUtils {
    public static Observable<RouterResult> updateUnreadMessage(final String className) {
        // Created once per updateUnreadMessage call, so every subscription to the returned
        // Observable reuses and overwrites this same object.
        final RouterResult routerResult = new RouterResult();
        // subscribeOn starts the query on an IO thread; the thread that runs done is decided by
        // RecentTalkManager.
        return Observable.create(new Observable.OnSubscribe<RouterResult>() {
            @Override
            public void call(Subscriber<? super RouterResult> subscriber) {
                // Queries system, normal and report talks with Integer.MAX_VALUE as the limit;
                // only the returned count is used.
                RecentTalkManager.getInstance().getTalkByMsgTypeAsync(new int[]{
                                Gmacs.TalkType.TALKTYPE_SYSTEM.getValue(),
                                Gmacs.TalkType.TALKTYPE_NORMAL.getValue(),
                                MessageTypes.CstTalkType.TALKTYPE_CST_REPORT.getValue(),
                        },
                        Integer.MAX_VALUE,
                        new RecentTalkManager.GetTalkByMsgTypeCb() {
                            @Override
                            public void done(int err_code, String err_msg, List<Talk> talks, int count) {
                                if (talks != null) {
                                    Log.d("---", talks.toString() + count);
                                }
                                // err_code is not consulted: the code is always 1 and the count is
                                // sent as a string, so a count of 3 gives the result "3".
                                routerResult.setCode(1);
                                routerResult.setResult("" + count);
                                subscriber.onNext(routerResult);
                                subscriber.onCompleted();
                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }
}
