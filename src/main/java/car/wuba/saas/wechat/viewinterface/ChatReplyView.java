/*
 * Single view callback that receives the fast replies to show.
 */
package car.wuba.saas.wechat.viewinterface;

import car.wuba.saas.wechat.db.ChatFastReply;

import java.util.List;

public interface ChatReplyView {
    void showFastReplies(List<ChatFastReply> mReplyList);
}
