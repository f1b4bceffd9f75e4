package air.com.wuba.cardealertong.car.android.model.socket.message.opt;

import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.model.orm.ConversationDao;

import android.os.AsyncTask;

import java.util.List;

/**
 * Reads the stored conversations (newest first) off the main thread and counts their unread messages.
 */
public class MessageOpt {

    public interface GetContactListener {
        void onSuccess(List<Conversation> listConversations);

        void onFail();
    }

    public void getUnReadMessage(final GetContactListener listener) {
        new AsyncTask<Void, Void, List<Conversation>>() {
            @Override
            protected List<Conversation> doInBackground(Void... params) {
                ConversationDao dao = IMUserDaoMgr.getInstance().getConversationDao();
                if (dao == null) {
                    return null;
                }
                return dao.queryBuilder().orderDesc(ConversationDao.Properties.Time).list();
            }

            @Override
            protected void onPostExecute(List<Conversation> result) {
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onFail();
                } else {
                    listener.onSuccess(result);
                }
            }
        }.execute();
    }

    public int getUnReadMessageCount(List<Conversation> listConversations) {
        int count = 0;
        if (listConversations != null) {
            for (Conversation conversation : listConversations) {
                if (conversation != null && conversation.getUnread() != null) {
                    count += conversation.getUnread();
                }
            }
        }
        return count;
    }
}
