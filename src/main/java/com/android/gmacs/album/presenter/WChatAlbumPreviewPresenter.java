package com.android.gmacs.album.presenter;

import android.content.Context;

import com.android.gmacs.album.model.AlbumItem;
import com.android.gmacs.conversation.talk.TalkConstants;
import com.android.gmacs.utils.ThreadUtil;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.parse.talk.Talk;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums preview's data: the client's recent talks (newest first) and, for each, its newest
 * pictures and videos as the config says, cut into month rows.
 */
public class WChatAlbumPreviewPresenter extends BasePresenter {

    public interface ViewCallback {
        /** all talks' rows, on the main thread */
        void onAlbumsLoaded(List<AlbumItem> albums);

        void onRefresh();
    }

    private final int clientIndex;
    private final AlbumConfig config;
    private final ViewCallback callback;

    public WChatAlbumPreviewPresenter(int clientIndex, Context context, AlbumConfig config, ViewCallback callback) {
        this.clientIndex = clientIndex;
        this.config = config;
        this.callback = callback;
    }

    public void loadAlbums() {
        WChatClient client = WChatClient.at(clientIndex);
        if (client == null) {
            deliver(new ArrayList<AlbumItem>());
            return;
        }
        client.getRecentTalkManager().getTalkByMsgTypeAsync(TalkConstants.sTalkMsgTypeList, Integer.MAX_VALUE, new RecentTalkManager.GetTalkByMsgTypeCb() {
            @Override
            public void done(int code, String error, List<Talk> talks, int unreadCount) {
                List<TalkOtherPair> pairs = new ArrayList<>();
                if (code == 0 && talks != null) {
                    for (Talk talk : talks) {
                        pairs.add(new TalkOtherPair(talk.mTalkOtherUserId, talk.mTalkOtherUserSource, talk.mShopParams));
                    }
                }
                if (pairs.isEmpty()) {
                    deliver(new ArrayList<AlbumItem>());
                    return;
                }
                queryAlbums(clientIndex, pairs, 0, config.category, config.rowCount, config.rowsPerTalk * config.rowCount, new AlbumLoadCallback() {
                    @Override
                    public void onAlbumsLoaded(List<AlbumItem> albums) {
                        deliver(albums);
                    }
                });
            }
        });
    }

    private void deliver(final List<AlbumItem> albums) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAlbumsLoaded(albums);
                }
            }
        });
    }
}
