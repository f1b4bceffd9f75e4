/*
 * Shows an album list for the user and shop named in the launching intent, paging in more items as
 * the list is scrolled to its end. initData reads the intent extras into an AlbumBrowserParam,
 * hands it to the presenter and asks for the first page. The scroll listener asks for further
 * pages. Each result comes back through onAlbumsLoaded, which refills the list shared with the
 * adapter and redraws it.
 */
package com.android.gmacs.album.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.gmacs.R;
import com.android.gmacs.activity.BaseActivity;
import com.android.gmacs.album.AlbumConstants;
import com.android.gmacs.album.model.AlbumItem;
import com.android.gmacs.album.presenter.AlbumBrowserParam;
import com.android.gmacs.album.presenter.AlbumLoadCallback;
import com.android.gmacs.album.presenter.WChatAlbumBrowserPresenter;
import com.android.gmacs.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WChatAlbumBrowserActivity extends BaseActivity implements AlbumLoadCallback {
    /**
     * This is the width of one cell when four cells and three gaps share the screen width. For
     * example, a 1080-pixel screen with 8-pixel padding gives (1080 - 24) / 4 = 264. With a
     * 1920-pixel height, pageSize is then ceil(1920 / 264) = 8 rows, or 32 items.
     */
    private final int imageWidth = (ScreenUtils.screenWidth - ScreenUtils.appContext.getResources().getDimensionPixelOffset(R.dimen.album_image_padding) * 3) / 4;
    // enough images to fill one screen, four per row
    private final int pageSize = (int) Math.ceil((double) ScreenUtils.screenHeight / imageWidth) * 4;

    private WChatAlbumBrowserPresenter presenter;
    /**
     * The adapter is built over this same list, so new pages reach the screen by refilling the
     * list in place and notifying the adapter.
     */
    private List<AlbumItem> albums = new ArrayList<AlbumItem>();
    private ListView mListView;
    private AlbumAdapter adapter;

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.album_list);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        // If a source extra is missing, it defaults to -1.
        int userSource = intent.getIntExtra("userSource",-1);
        String shopId = intent.getStringExtra("shopId");
        int shopSource = intent.getIntExtra("shopSource", -1);
        setTitle(getIntent().getStringExtra("albumTitle"));
        // The page size passed here is the screenful computed in pageSize, so each request asks
        // for about one screen of images.
        AlbumBrowserParam browserParam = new AlbumBrowserParam(userId, userSource, shopId, shopSource, pageSize, 4, AlbumConstants.albumType);
        presenter = new WChatAlbumBrowserPresenter(clientIndex, this, browserParam, this);
        presenter.loadAlbums();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A new page is requested only when scrolling stops with the last row visible.
                // Each such stop at the bottom calls loadAlbums again.
                if (scrollState == SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    presenter.loadAlbums();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wchat_activity_album);
    }

    @Override
    public void onAlbumsLoaded(List<AlbumItem> data) {
        // The list is replaced by what the presenter delivers, not appended to, so anything
        // missing from data drops off the screen.
        albums.clear();
        albums.addAll(data);
        if (adapter == null) {
            adapter = new AlbumAdapter(clientIndex, this, true, albums);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            // On every load after the first, the list moves down by half a cell over 800 ms to
            // reveal rows added below.
            mListView.smoothScrollBy(imageWidth / 2, 800);
        }
    }
}
