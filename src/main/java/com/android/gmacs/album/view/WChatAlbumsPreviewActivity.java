/*
 * Shows a preview list of albums laid out with gridConfig. The presenter is created in onCreate
 * with this activity as its view callback, and initData asks it to load. Results come back through
 * onAlbumsLoaded, which copies them into the list shared with the adapter. onRefresh only redraws
 * what the list already holds.
 */
package com.android.gmacs.album.view;

import android.os.Bundle;
import android.widget.ListView;

import com.android.gmacs.R;
import com.android.gmacs.activity.BaseActivity;
import com.android.gmacs.album.AlbumConstants;
import com.android.gmacs.album.model.AlbumItem;
import com.android.gmacs.album.presenter.AlbumConfig;
import com.android.gmacs.album.presenter.WChatAlbumPreviewPresenter;

import java.util.ArrayList;
import java.util.List;

public class WChatAlbumsPreviewActivity extends BaseActivity implements WChatAlbumPreviewPresenter.ViewCallback {
    private WChatAlbumPreviewPresenter presenter;
    private final AlbumConfig gridConfig = new AlbumConfig(3, 4, AlbumConstants.albumType);
    private ListView mListView;
    private List<AlbumItem> albums = new ArrayList<AlbumItem>();
    private AlbumAdapter adapter;

    @Override
    protected void initView() {
        setTitle(R.string.album_preview);
        mListView = (ListView) findViewById(R.id.album_list);
    }

    @Override
    protected void initData() {
        presenter.loadAlbums();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is set before the layout is installed. initData calls loadAlbums on it
        // without a null check, so it must exist before initData runs.
        presenter = new WChatAlbumPreviewPresenter(clientIndex, this, gridConfig, this);
        setContentView(R.layout.wchat_activity_album);
    }

    private void refreshUI() {
        // The first result creates the adapter over this activity's albums list, passing false
        // where the browser screen passes true. Later results only notify, because the adapter
        // already reads the same list.
        if (adapter == null) {
            adapter = new AlbumAdapter(clientIndex, this, false, albums);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAlbumsLoaded(List<AlbumItem> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        refreshUI();
    }

    /**
     * Redraws from the current list without changing its contents.
     */
    @Override
    public void onRefresh() {
        refreshUI();
    }
}
