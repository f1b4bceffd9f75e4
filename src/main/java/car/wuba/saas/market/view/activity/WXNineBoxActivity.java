/*
 * Shows a listing's pictures in a three-column grid that can be dragged to reorder, with controls
 * to add photos from a gallery and to share. The info id and the picture list arrive as query
 * parameters of the launch link, or as extras when there is no link. init wires the views and then
 * asks the presenter to load the pictures. The presenter hands back an adapter, and gallery
 * results are passed to it through onActivityResult.
 */
package car.wuba.saas.market.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.market.NineBoxContract;
import car.wuba.saas.market.R;
import car.wuba.saas.market.presenter.WXNineBoxPresenter;
import car.wuba.saas.tools.GeneralUtils;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.recyclerview.divider.GridSpacingItemDecoration;
import car.wuba.saas.ui.recyclerview.drag.DragRecyclerView;

public class WXNineBoxActivity extends BaseActivity<WXNineBoxPresenter, NineBoxContract.IView> implements View.OnClickListener, NineBoxContract.IView {
    private static final String PIC_KEY = "pic_key";
    private static final String INFO_ID_KEY = "infoId_key";
    DragRecyclerView dragView;

    /**
     * The pictures travel as one string under a single key, so any splitting into separate images
     * happens outside this class.
     */
    public static void start2NineBoxActivity(Context context, String infoId, String pics) {
        // Both values are encoded into the query, so a list that holds "&" or "#" is read back
        // whole by getPics.
        String url = "wubacst://jumppage/wxninebox_nativepage" + "?" + INFO_ID_KEY + "=" + Uri.encode(infoId) + "&" + PIC_KEY + "=" + Uri.encode(pics);
        Intent intent = new Intent();
        Uri wxMarketingPath = Uri.parse(url);
        intent.setData(wxMarketingPath);
        context.startActivity(intent);
    }

    @Override
    public WXNineBoxPresenter createPresenter() {
        return new WXNineBoxPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_wx_ninebox_layout;
    }

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        dragView = findViewById(R.id.recyclerView);
        // The span of 3 matches the layout manager, and the spacing of 15 is passed without any
        // density conversion.
        dragView.addItemDecoration(new GridSpacingItemDecoration(3, 15, true));
        dragView.setLayoutManager(new GridLayoutManager(this, 3));
        ImageView addIcon = findViewById(R.id.addIcon);
        GeneralUtils.setImageViewColor(addIcon, R.color.color_FF552E);
        TextView addPhotos = findViewById(R.id.addPhotos);
        // The icon and the label share one listener, so tapping either opens the gallery.
        addIcon.setOnClickListener(this);
        addPhotos.setOnClickListener(this);

        HeaderView header = findViewById(R.id.hv);
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is left entirely to the presenter, which works from its own picture
                // state.
                mPresenter.doShareOpt();
            }
        });
        TextView shareBtn = header.findViewById(R.id.header_right_text);
        shareBtn.setTextColor(getResources().getColor(R.color.color_FF552E));
        // Loading starts only after every view is wired, so the adapter the presenter delivers
        // always finds dragView assigned.
        mPresenter.doGetCarPics();
    }

    @Override
    public void showLoading(boolean loading) {
        setOnBusy(loading);
    }

    @Override
    public void onClick(View v) {
        // No view id is checked, because only the two add controls register this listener.
        mPresenter.doJumpGallery();
    }

    @Override
    public void setNineBoxAdapter(RecyclerView.Adapter adapter) {
        dragView.setAdapter(adapter);
        // Dragging is switched on only after the adapter is set, so reordering acts on the current
        // items.
        dragView.startDrag();
    }

    @Override
    public String getInfoId() {
        return getIntentParams(INFO_ID_KEY);
    }

    @Override
    public String getPics() {
        return getIntentParams(PIC_KEY);
    }

    private Uri getIntentUri() {
        Uri uri = getIntent().getData();
        return uri;
    }

    /**
     * The lookup matches the marketing screen: the Uri query comes first, and extras are used only
     * when there is no data Uri.
     */
    private String getIntentParams(String key) {
        Uri uri = getIntentUri();
        if (uri == null) {
            return getIntent().getStringExtra(key);
        }
        return uri.getQueryParameter(key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode, so the presenter must pick out its
        // own gallery request.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the presenter's Context.
        return this;
    }
}
