/*
 * Callback through which a fetch hands over its whole list of album beans in one call.
 */
package com.android.gmacs.album.presenter;

import com.android.gmacs.album.model.WChatAlbumBean;

import java.util.List;

public interface FetchWChatAlbumCallback {
    void onFetchWChatAlbumBean(List<WChatAlbumBean> event);
}
