/*
 * Shows one car listing's details, taking the listing id and owner id from the extras that
 * goCarDetailActivity sets. onCreate inflates the layout, wires the views, reads the extras and
 * then asks the presenter to load data for infoId. The presenter answers through updateView, the
 * error methods, showLoading and addBanner, and reads the ids back through getInfoid and
 * getOwnerIds. The header's right button and the call and chat tabs all share the presenter's
 * click listener.
 */
package air.com.wuba.cardealertong.car.android.view.clues.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTCarDetailPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTCarDetailAdapter;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
import air.com.wuba.cardealertong.car.android.widgets.TabItemView;
import air.com.wuba.cardealertong.car.android.widgets.banner.Banner;
import air.com.wuba.cardealertong.car.interfaces.CarDetailView;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class CSTCarDetailActivity extends BaseActivity<CSTCarDetailPresenter, CarDetailView>
        implements CarDetailView {

    private static final String INTENT_INFOID_KEY = "infoId";
    private static final String INTENT_OWENERID_KEY = "ownerId";

    private HeaderView mHeader;
    private ListView mContent;
    private TabItemView mCallView;
    private TabItemView mChatView;
    private TextView mUserName;
    private TextView mPhoneNum;
    private TextView mUserStyle;
    private CSTCarDetailAdapter mAdapter;
    private String infoId;
    private String owenId;

    /**
     * Uses a plain startActivity, so no result comes back to the caller; either id is stored as
     * given, null included.
     */
    public static void goCarDetailActivity(Context context, String infoId, String owenId) {
        Intent intent = new Intent(context, CSTCarDetailActivity.class);
        intent.putExtra(INTENT_INFOID_KEY, infoId);
        intent.putExtra(INTENT_OWENERID_KEY, owenId);
        context.startActivity(intent);
    }

    @Override
    public CSTCarDetailPresenter createPresenter() {
        return new CSTCarDetailPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_car_detail_layout);
        initView();
        // Must come before loadCarDetailData, which receives infoId; until this line both id
        // fields are null.
        getIntentData();

        mPresenter.loadCarDetailData(this, infoId);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        infoId = intent.getStringExtra(INTENT_INFOID_KEY);
        owenId = intent.getStringExtra(INTENT_OWENERID_KEY);

    }

    private void initView() {
        mHeader = (HeaderView) findViewById(R.id.headerView);
        mContent = (ListView) findViewById(R.id.contentList);
        mCallView = (TabItemView) findViewById(R.id.callView);
        mChatView = (TabItemView) findViewById(R.id.chatView);

        mUserName = (TextView) findViewById(R.id.userRealName);
        mPhoneNum = (TextView) findViewById(R.id.phoneNum);
        mUserStyle = (TextView) findViewById(R.id.userStyle);
        mCallView.setTabTextColor(getResources().getColor(R.color.color_ff7700_orange));
        mChatView.setTabTextColor(getResources().getColor(R.color.color_ff7700_orange));

        // mPresenter is already needed here, so it has to be set by the time initView runs.
        mHeader.setRightClickListener(mPresenter.getClickListener());
        mAdapter = new CSTCarDetailAdapter(this);
        mContent.setAdapter(mAdapter);

        mCallView.setOnClickListener(mPresenter.getClickListener());
        mChatView.setOnClickListener(mPresenter.getClickListener());
    }

    @Override
    public void updateView(CarCollectDetailVo carCollectDetailVo) {
        mPhoneNum.setText(carCollectDetailVo.getPhoneNumber());
        mUserName.setText(carCollectDetailVo.getOwnerName());
        mUserStyle.setText(carCollectDetailVo.getOwnerStyle());

        // The adapter takes the whole value object for the list content, while the owner name,
        // phone and style go to separate text views above.
        mAdapter.setDatas(carCollectDetailVo);
    }

    @Override
    public void showNoNetView() {
        Crouton.makeText(this, "网络异常,请重试", Style.ALERT).show();
    }

    @Override
    public void showNetErrorView(String msg) {
        Crouton.makeText(this, msg, Style.ALERT).show();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // One flag both opens and closes the loading indicator.
        setOnBusy(isLoading);
    }

    @Override
    public void addBanner(Banner bannerView) {
        // The banner becomes a list header, so it scrolls with the detail content and takes list
        // positions ahead of the adapter's items.
        mContent.addHeaderView(bannerView);
    }

    @Override
    public String getInfoid() {
        return infoId;
    }

    @Override
    public String getOwnerIds() {
        return owenId;
    }
}
