/*
 * Lists saved publishing drafts for one category and lets the user switch between normal and edit
 * mode to delete them. The activity serves as the view of a DraftPresenter. onCreate builds the
 * RecyclerView around the presenter's adapter, then asks the presenter for data. The presenter
 * answers through showLoadingView, showDatas, showNodataView, showModifyState and showNormalState.
 * Taps on the header's right text and on delete buttons go to the presenter. getCateId reads the
 * category from the launch intent, with a fallback to a serialized bean.
 */
package air.com.wuba.cardealertong.car.android.view.publish.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDefOptBaseBean;
import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDraftPublishBean;
import air.com.wuba.cardealertong.car.android.presenter.publish.DraftPresenter;
import air.com.wuba.cardealertong.car.android.widgets.NullViewFactory;
import air.com.wuba.cardealertong.car.contract.DraftContract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import java.util.List;

public class HybridDraftActivity extends BaseActivity implements DraftContract.DraftView2, View.OnClickListener {

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * A separate factory, so a subclass can supply its own presenter. Every cast in this class
     * needs a DraftPresenter.
     */
    public DraftPresenter newPresenter() {
        return new DraftPresenter();
    }

    /**
     * start launches with this request code, so the caller's onActivityResult must match it.
     */
    public static final int REQUEST_CODE = 120;
    public static final int RESULT_CODE = 2098;

    private HeaderView mHeaderView;
    private RecyclerView mRecyclerView;
    public static final String DRAFT_DATA = "draftData";

    private static final String CATEID_KEY = "cateId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_hybrid_draft_layout);
        // initView must run before getDraftDatas, because it creates the adapter that showDatas
        // later fills.
        initView();
        ((DraftPresenter) mPresenter).getDraftDatas();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the delete buttons, set through the adapter, and the header's
        // right text. Taps on other ids are ignored.
        switch(v.getId()){
            case R.id.delButton:
                ((DraftPresenter) mPresenter).delDraftItemClick(v);
                break;
            case R.id.header_right_text:
                ((DraftPresenter) mPresenter).rightTextClick();
                break;
        }
    }

    /**
     * The context is cast to Activity so it can start for a result, so callers must pass an
     * Activity.
     */
    public static void start(Context context, int cateId) {
        Intent intent = new Intent(context, HybridDraftActivity.class);
        intent.putExtra(CATEID_KEY, cateId);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    private void initView() {
        mHeaderView = (HeaderView) findViewById(R.id.headerView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 2, getResources().getColor(R.color.color_F5F5F5)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mHeaderView.setRightClickListener(this);
        ((DraftPresenter) mPresenter).initAdapter(this);
        mRecyclerView.setAdapter(((DraftPresenter) mPresenter).draftAdapter);
        ((DraftPresenter) mPresenter).draftAdapter.setDeleteDraftListener(this);
    }

    @Override
    public int getCateId() {
     // Any value of 0 or less, including the default -1, triggers the fallback: the "cateid" jump
     // parameter of the HbDefOptBaseBean stored as "intent_hyBaseBean" in the "intent_bundle"
     // extra. For example, an extra of 0 with the parameter "12" returns 12. A non-numeric
     // parameter throws NumberFormatException, which is caught, so the intent value is returned.
     int  cateId = getIntent().getIntExtra(CATEID_KEY, -1);
     if (cateId<=0) {
         Bundle options = getIntent().getBundleExtra("intent_bundle");
         if (options != null) {
             try {
                 HbDefOptBaseBean HbDefOptBaseBean = (HbDefOptBaseBean) options.getSerializable("intent_hyBaseBean");
                 if (HbDefOptBaseBean != null && HbDefOptBaseBean!= null && HbDefOptBaseBean.getData()!=null && HbDefOptBaseBean.getData().getJumpParameter()!=null) {
                     String parameterCate = HbDefOptBaseBean.getData().getJumpParameter().get("cateid");
                     if (!TextUtils.isEmpty(parameterCate)) {
                        cateId =Integer.parseInt(parameterCate);
                     }
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
     }
        return cateId;
    }

    @Override
    public void showDatas(List<HbDraftPublishBean.DraftPublishBean> dataList) {
        // The busy indicator is cleared before the list is handed to the adapter.
        setOnBusy(false);
        ((DraftPresenter) mPresenter).draftAdapter.setData(dataList);
    }

    @Override
    public void showNoPendingToast() {
        WBToast.make(this, "您目前没有任何待发布信息", Style.FAIL).show();
    }

    @Override
    public void showLoadingView() {
        setOnBusy(true);
    }

    @Override
    public void showNodataView() {
        // The empty state also puts the adapter in normal mode, replaces the list with a
        // placeholder and greys out the header's right text.
        setOnBusy(false);
        showNormalState();
        addEmptyView(NullViewFactory.getNullView(this, "您可以把暂时不想发布的信息都保存到这里"));
        mHeaderView.setRightTextColor(Color.GRAY);
    }

    private void addEmptyView(View view) {
        mRecyclerView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The placeholder goes into the RecyclerView's parent with LinearLayout params, so the
        // gravity applies only when that parent is a LinearLayout.
        params.gravity = Gravity.CENTER;
        ((ViewGroup) mRecyclerView.getParent()).addView(view, params);
    }

    @Override
    public void showModifyState() {
        // 2: edit mode
        ((DraftPresenter) mPresenter).draftAdapter.toggleMode(2);
        // Mode 2 is edit and mode 1 is normal. The right text names the action that leaves the
        // current mode, so it switches between the two labels here and in showNormalState.
        mHeaderView.setRightText("完成");
    }

    @Override
    public void showNormalState() {
        // 1: normal mode
        ((DraftPresenter) mPresenter).draftAdapter.toggleMode(1);
        mHeaderView.setRightText("编辑");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
