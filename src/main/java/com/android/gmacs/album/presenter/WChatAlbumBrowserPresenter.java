/*
 * Loads and pages the media album of one single-talk partner as rows (AlbumItem), each a
 * [startIndex, endIndex] window of at most rowCount messages into a message list, with a title
 * only on the first row of each time section. The first loadAlbums call builds the rows through
 * queryAlbums. Later calls fetch the next page, starting from the local id of the last loaded
 * message, and append it to the rows. Fetch callbacks can arrive off the main thread, so every
 * change to albumGroups and loading is posted to the UI thread. An inner lifecycle observer
 * registers a global delete listener, takes deleted messages out of the rows, and tears everything
 * down when the owner is destroyed.
 */
package com.android.gmacs.album.presenter;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.gmacs.album.model.AlbumItem;
import com.android.gmacs.album.model.AlbumSegment;
import com.android.gmacs.utils.ThreadUtil;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.utils.GLog;

import java.util.Collections;
import java.util.List;

public class WChatAlbumBrowserPresenter extends BasePresenter {

    /**
     * Null until the first delivery: null makes the next loadAlbums run a full query, and an empty
     * list means there is nothing to page. Rows built here reuse the last row's messageList, and
     * deletion searches the first row's list, so indices are positions in one shared list.
     */
    private List<AlbumItem> albumGroups;
    private AlbumLoadCallback callback;
    private AlbumBrowserParam param;
    private int clientIndex;
    private List<TalkOtherPair> pairs;
    private volatile Lifecycle lifecycle;
    /**
     * Set when the owner is missing or destroyed, param is null, the user is invalid, or after
     * ON_DESTROY; loadAlbums does nothing once it is set.
     */
    private boolean released;
    /**
     * Blocks overlapping loads; it is cleared on the UI thread after a delivery or after an empty
     * or failed page.
     */
    private boolean loading;

    @MainThread
    public WChatAlbumBrowserPresenter(int clientIndex, LifecycleOwner lifecycleOwner, AlbumBrowserParam param, AlbumLoadCallback callback) {
        this.clientIndex = clientIndex;
        released = (lifecycleOwner == null || (lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)) || param == null;
        if(!released) {
            this.param = param;
            if(param != null) {
                // An invalid partner marks the presenter released without keeping the callback or
                // observing the lifecycle.
                if(WChatClient.checkUserValidate(param.otherId, param.otherSource)) {
                    this.callback = callback;
                    // A single-element pair list, in the form queryAlbums expects.
                    pairs = Collections.singletonList(new TalkOtherPair(param.otherId, param.otherSource, new ShopParams(param.shopId, param.shopSource)));
                    lifecycle = lifecycleOwner.getLifecycle();
                    lifecycle.addObserver(new InternalImpl());
                } else {
                    released = true;
                   GLog.e("WChatAlbumBrowserPresenter", "非法用户：id= " + param.otherId + "，source=" + param.otherSource);
                }
            } else {
               GLog.e("WChatAlbumBrowserPresenter", "非法参数：AlbumBrowserParam没有初始化！！！ ");
            }
        }
    }

    @MainThread
    public void loadAlbums() {
        // Calls made while a load is in flight, or after release, are dropped rather than queued.
        if(!loading && !released) {
            loading = true;
            if(albumGroups == null) {
                queryAlbums(clientIndex, pairs, param.talkType, param.category, param.rowCount, Integer.MAX_VALUE, new AlbumLoadCallback() {
                    @Override
                    public void onAlbumsLoaded(List<AlbumItem> albums) {
                        deliverAlbums(albums);
                    }
                });
            } else if(!albumGroups.isEmpty()) {
                AlbumItem lastAlbum = albumGroups.get(albumGroups.size() - 1);
                // The paging cursor is the mLocalId of the last message in the last row's list, or
                // -1 when that list is empty.
                loadMessages(lastAlbum.messageList != null && !lastAlbum.messageList.isEmpty() ? lastAlbum.messageList.get(lastAlbum.messageList.size() - 1).mLocalId : -1, new AlbumLoadCallback() {
                    @Override
                    public void onAlbumsLoaded(List<AlbumItem> albums) {
                        deliverAlbums(albums);
                    }
                });
            } else {
                // Nothing to page from, so loading is cleared at once.
                loading = false;
            }
        }
    }

    private void loadMessages(final long lastCreateTime, final AlbumLoadCallback loadCallback) {
        WChatClient.at(clientIndex).getMessageManager(new ShopParams(param.shopId, param.shopSource)).getMessagesByShowTypeForSingleTalk(param.otherId, param.otherSource, param.category, lastCreateTime, param.pageSize, new MessageManager.GetMsgsWithTypeCb() {
            @Override
            public void done(int code, String info, final List<Message> list) {
                // An error or an empty page only clears loading; the callback is not called, so
                // the caller gets no new rows.
                if(code == 0 && list != null && !list.isEmpty()) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(albumGroups != null && !albumGroups.isEmpty()) {
                                AlbumItem laseAlbum = albumGroups.get(albumGroups.size() - 1);
                                int offset = 0;
                                Message message = null;
                                for(offset = 0; offset< list.size(); offset++) {
                                    message = list.get(offset);
                                    if(message.mMsgUpdateTime < laseAlbum.sectionTime) { // 加载的消息不属于当前段落，则退出
                                        break;
                                    }
                                    // 添加新消息到相册中
                                    if(laseAlbum.endIndex - laseAlbum.startIndex < param.rowCount - 1) {// 如果相册没有满，则新增一条消息，不重建相册
                                        laseAlbum.endIndex++;
                                    } else {
                                        // The new row starts and ends just after the previous row
                                        // and has an empty title, so it continues the same section
                                        // without a header.
                                        AlbumItem nextAlbum = new AlbumItem(laseAlbum.userInfo, laseAlbum.messageList, laseAlbum.endIndex + 1, laseAlbum.endIndex + 1, laseAlbum.sectionTime, "");
                                        albumGroups.add(nextAlbum);
                                        laseAlbum = nextAlbum;
                                    }
                                    laseAlbum.messageList.add(message);
                                }
                                // 剩余的消息属于新的段落
                                if(offset < list.size()) {
                                    // Messages from the first one older than the last row's
                                    // section are appended to the shared list and split into
                                    // sections by AlbumSegment.fromMessages.
                                    List<Message> left = list.subList(offset, list.size());
                                    laseAlbum.messageList.addAll(left);
                                    List<AlbumSegment> albumSegments = AlbumSegment.fromMessages(left);
                                    for(int i = 0; i < albumSegments.size(); i++) {
                                        AlbumSegment segment = albumSegments.get(i);
                                        for(int s = segment.start; s<= segment.end; s+= param.rowCount) {
                                            String title = s == segment.start ? segment.title : "";
                                            int endIndex = s + param.rowCount - 1 > segment.end ? segment.end : s + param.rowCount - 1;
                                            // Segment indices are relative to left, so they are
                                            // offset by laseAlbum.endIndex+1. Example: endIndex
                                            // 11, rowCount 4, segment 0..5 gives row 12..15 with
                                            // the title, then s=4 with end min(7,5)=5 gives row
                                            // 16..17 with no title.
                                            AlbumItem album = new AlbumItem(laseAlbum.userInfo, laseAlbum.messageList, laseAlbum.endIndex + s + 1, laseAlbum.endIndex + endIndex + 1, segment.sectionTime, title);
                                            albumGroups.add(album);
                                        }
                                    }
                                }
                                if(loadCallback != null) {
                                    // Hands over the same list object; the caller's callback
                                    // forwards it to deliverAlbums, which also clears loading.
                                    loadCallback.onAlbumsLoaded(albumGroups);
                                }
                            }
                        }
                    });
                } else {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                        }
                    });
                }

            }
        });
    }

    /**
     * Runs on the UI thread. After destroy, callback is null, so the rows are stored but no one is
     * notified.
     */
    private void deliverAlbums(List<AlbumItem> albums) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                albumGroups = albums;
                if(callback != null) {
                    callback.onAlbumsLoaded(albumGroups);
                }
                loading = false;
            }
        });
    }

    private class InternalImpl implements LifecycleObserver, MessageManager.DeleteMsgListener {

        /**
         * ON_ANY delivers every lifecycle event; only create and destroy are handled.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            switch (event) {
                case ON_CREATE:
                    WChatClient.at(clientIndex).getMessageManager().addGlobalDeleteMsgListener(this);
                    break;
                case ON_DESTROY:
                    // Detaches the observer, drops the callback, and marks the presenter released
                    // so later loads are ignored, then unregisters the delete listener.
                    lifecycle.removeObserver(this);
                    lifecycle = null;
                    callback = null;
                    released = true;
                    WChatClient.at(clientIndex).getMessageManager().removeGlobalDeleteMsgListener(this);
                    break;
            }
        }

        @Override
        public void onAfterDeleteMessage(int code, String info, final String otherId, final int otherSource, long localId) {
            if(code == 0) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        // Only successful deletes for this partner with rows loaded are handled;
                        // the position comes from a localId search in the first row's messageList.
                        if(albumGroups != null && !albumGroups.isEmpty() && TextUtils.equals(otherId, param.otherId) && otherSource == param.otherSource) {
                            AlbumItem firstAlbum = albumGroups.get(0);
                            Message message = null;
                            int targetIndex = 0;
                            for(targetIndex = 0; targetIndex < firstAlbum.messageList.size(); targetIndex++) {
                                message = firstAlbum.messageList.get(targetIndex);
                                if(message.mLocalId == localId) {
                                    break;
                                }
                            }
                            // 表明：要删除的消息存在于内存中，需要局部刷新，否则忽略
                            if(targetIndex < firstAlbum.messageList.size()) {
                                int offset = 0;
                                // 在所有段落中查找真实的包含次消息的段落
                                AlbumItem preAlbum = null;
                                for(offset = 0; offset < albumGroups.size(); offset++) {
                                    preAlbum = albumGroups.get(offset);
                                    if(preAlbum.startIndex <= targetIndex && preAlbum.endIndex >= targetIndex) {
                                        break;
                                    }
                                }
                                // 从包含次消息的段落的下一个段落开始，查找同一时间段的最后一个段落
                                int uiOffset = offset + 1;
                                AlbumItem nextAlbum = null;
                                for(offset = uiOffset; offset < albumGroups.size(); offset++) {
                                    nextAlbum = albumGroups.get(offset);
                                    if(preAlbum.sectionTime != nextAlbum.sectionTime) {
                                        break;
                                    } else {
                                        preAlbum = nextAlbum;
                                    }
                                }
                                // 存在不同时间段的后续段落，后续段落的下标前移
                                if(preAlbum != nextAlbum && nextAlbum != null) {
                                    for(int i = offset; i<albumGroups.size(); i++) {
                                        nextAlbum = albumGroups.get(i);
                                        nextAlbum.startIndex--;
                                        nextAlbum.endIndex--;
                                    }
                                    preAlbum.endIndex--; // 先更新本段落
                                    preAlbum.messageList.remove(targetIndex);
                                    // 段落没有消息了，则移除
                                    if(preAlbum.startIndex > preAlbum.endIndex) {
                                        albumGroups.remove(preAlbum);
                                    }
                                } else {
                                    // No later section exists, so only the section's last row
                                    // shrinks and nothing needs shifting.
                                    preAlbum.endIndex--; // 先更新本段落
                                    preAlbum.messageList.remove(targetIndex);
                                    // 段落没有消息了，则移除
                                    if(preAlbum.startIndex > preAlbum.endIndex) {
                                        albumGroups.remove(preAlbum);
                                    }
                                }
                                // Redelivers the same list so the UI refreshes with the changed
                                // rows.
                                deliverAlbums(albumGroups);
                            }
                        }
                    }
                });
            }
        }
    }
}
