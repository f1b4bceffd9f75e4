package com.android.gmacs.album.presenter;

import com.android.gmacs.album.model.AlbumItem;

import java.util.List;

/** Gets the album's rows, all of them each time, on the main thread. */
public interface AlbumLoadCallback {
    void onAlbumsLoaded(List<AlbumItem> albums);
}
