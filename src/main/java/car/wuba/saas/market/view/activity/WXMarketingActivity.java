/*
 * Shows a two-column grid of marketing items for one listing, opened through a deep link that
 * carries a picture, an info id and a category id. The link parameters are read back from the
 * launching Intent by getPic, getInfoId and getCateId, with extras used when the Intent has no
 * data Uri. onCreate asks the presenter for data, and the presenter returns a ready adapter
 * through setMarketAdapter. setMarketAdapter needs init to have assigned mRecycleView first.
 */
package car.wuba.saas.market.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.market.R;
import car.wuba.saas.market.WXMarketContact;
import car.wuba.saas.market.presenter.WXMarketingPresenter;
import car.wuba.saas.ui.recyclerview.divider.GridSpacingItemDecoration;

public class WXMarketingActivity extends BaseActivity<WXMarketingPresenter, WXMarketContact.ContactView> implements WXMarketContact.ContactView {
    private RecyclerView mRecycleView;

    private static final String PIC_KEY = "pic";
    private static final String INFO_KEY = "infoid";
    private static final String CATEID_KEY = "cateid";

    public static void startWXMarketingFromDetail(Context context, String pic, String infoId, String cateId) {
        // Values are encoded before being joined into the query, so a value holding "&", "="
        // or "#" is read back whole by getIntentParams.
        String url = "wubacst://jumppage/wxmarket_nativepage" + "?" + PIC_KEY + "=" + Uri.encode(pic) + "&" + INFO_KEY + "=" + Uri.encode(infoId) + "&" + CATEID_KEY + "=" + Uri.encode(cateId);
        // The Intent carries only the data Uri, so the target screen is resolved from the link
        // itself.
        Intent intent = new Intent();
        Uri wxMarketingPath = Uri.parse(url);
        intent.setData(wxMarketingPath);
        context.startActivity(intent);
    }

    @Override
    public WXMarketingPresenter createPresenter() {
        return new WXMarketingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.getWXMarketData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_wx_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // The span count of 2 must match the count given to GridSpacingItemDecoration below, or
        // the spacing is worked out for the wrong number of columns.
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        int divide = getResources().getDimensionPixelSize(R.dimen.market_wx_item_divide);
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(2, divide, true));
    }

    @Override
    public void setMarketAdapter(RecyclerView.Adapter adapter) {
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public String getPic() {
        return getIntentParams(PIC_KEY);
    }

    @Override
    public String getInfoId() {
        return getIntentParams(INFO_KEY);
    }

    @Override
    public String getCateId() {
        return getIntentParams(CATEID_KEY);
    }

    private Uri getIntentUri() {
        Uri uri = getIntent().getData();
        return uri;
    }

    /**
     * Query parameters win whenever a data Uri exists. If the Uri lacks the key, null is returned
     * and the extras are not checked. For example, "...?pic=a.jpg&infoid=12" makes getCateId
     * return null.
     */
    private String getIntentParams(String key) {
        Uri uri = getIntentUri();
        if (uri == null) {
            return getIntent().getStringExtra(key);
        }
        return uri.getQueryParameter(key);
    }
}
