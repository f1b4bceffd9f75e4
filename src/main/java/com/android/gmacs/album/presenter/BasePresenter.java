package com.android.gmacs.album.presenter;

import com.android.gmacs.album.model.AlbumItem;
import com.android.gmacs.album.model.AlbumSegment;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;

import java.util.ArrayList;
import java.util.List;

/**
 * The album presenters' common work: the talks' pictures and videos from the message store, cut
 * into rows by month.
 */
public abstract class BasePresenter {

    /**
     * Asks the store for the media messages of each talk (newest first, at most pageSize a talk)
     * and hands all talks' rows to the callback once every talk has answered; a talk the store
     * can't answer for has no rows. The callback runs on the thread the store answers on.
     * talkType is the talks' kind, which the store's form does not take.
     */
    protected void queryAlbums(int clientIndex, final List<TalkOtherPair> pairs, int talkType, String[] category, final int rowCount, final int pageSize, final AlbumLoadCallback callback) {
        final List<List<AlbumItem>> answers = new ArrayList<>();
        for (int i = 0; i < pairs.size(); i++) {
            answers.add(null);
        }
        for (int i = 0; i < pairs.size(); i++) {
            final int index = i;
            final TalkOtherPair pair = pairs.get(i);
            WChatClient.at(clientIndex).getMessageManager(pair.getShopParams()).getMessagesByShowTypeForSingleTalk(pair.getOtherId(), pair.getOtherSource(), category, -1, pageSize, new MessageManager.GetMsgsWithTypeCb() {
                @Override
                public void done(int errorCode, String errorMessage, List<Message> list) {
                    List<Message> messages = new ArrayList<>();
                    if (errorCode == 0 && list != null) {
                        messages.addAll(list);
                    }
                    List<AlbumItem> all = null;
                    synchronized (answers) {
                        answers.set(index, toAlbums(pair, messages, rowCount));
                        if (!answers.contains(null)) {
                            all = new ArrayList<>();
                            for (List<AlbumItem> answer : answers) {
                                all.addAll(answer);
                            }
                        }
                    }
                    if (all != null && callback != null) {
                        callback.onAlbumsLoaded(all);
                    }
                }
            });
        }
    }

    /** a talk's rows: each month's messages, rowCount a row, the month's title on its first row */
    static List<AlbumItem> toAlbums(TalkOtherPair pair, List<Message> messages, int rowCount) {
        List<AlbumItem> albums = new ArrayList<>();
        for (AlbumSegment segment : AlbumSegment.fromMessages(messages)) {
            for (int s = segment.start; s <= segment.end; s += rowCount) {
                int end = Math.min(s + rowCount - 1, segment.end);
                albums.add(new AlbumItem(pair, messages, s, end, segment.sectionTime, s == segment.start ? segment.title : ""));
            }
        }
        return albums;
    }
}
