/*
 * Shows the saved drafts for one category, with the presenter driving the screen. onCreate builds
 * the list and adapter, routes header and delete clicks to the presenter, then asks it to load
 * drafts. The presenter calls back into the show methods to switch between loading, data, empty,
 * edit and normal states. GoDraftActivity starts the screen for a result with REQUEST_CODE.
 */
package car.wuba.saas.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.adapter.CSTDraftAdapter;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.publish.interfaces.DraftView;
import car.wuba.saas.publish.presenter.CSTDraftPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import java.util.List;

public class CSTDraftActivity extends BaseActivity<CSTDraftPresenter, DraftView.DraftIntefaceView> implements DraftView.DraftIntefaceView {
    private ListView mDraftList;
    private CSTDraftAdapter mDraftAdapter;
    private HeaderView mHeaderView;

    private static final String CATEID_KEY = "cateId";
    /**
     * Request code used by GoDraftActivity with startActivityForResult.
     */
    public static final int REQUEST_CODE = 2099;
    public static final int RESULT_CODE = 2098;
    public static final String DRAFT_DATA = "draftData";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.publish_draft_layout);
        // The order matters: setListener needs the adapter that initView creates, and the data
        // load comes last so its callbacks find both ready.
        initView();
        setListener();
        mPresenter.getDraftDatas();
    }

    private void initView() {
        mDraftList = (ListView) findViewById(R.id.list);
        mHeaderView = (HeaderView) findViewById(R.id.headerView);
        mDraftAdapter = new CSTDraftAdapter(this, getCateId());
        mDraftList.setAdapter(mDraftAdapter);
    }

    private void setListener() {
        ViewClickListener viewClickListener = new ViewClickListener();
        mHeaderView.setRightClickListener(viewClickListener);
        mDraftAdapter.setDeleteDraftListener(viewClickListener);
    }

    @Override
    public int getCateId() {
        // Read again from the intent on each call; -1 when the extra is missing. The adapter also
        // receives this value when it is created.
        return getIntent().getIntExtra(CATEID_KEY, -1);
    }

    @Override
    public void showLoadngView() {
        setOnBusy(true);
    }

    @Override
    public void showDatas(List<PublishParamBean.PramsBean> datas) {
        setOnBusy(false);
        mDraftAdapter.setData(datas);
    }

    @Override
    public void showNodataView() {
        setOnBusy(false);
        // The empty state first drops back to normal mode, so the header reads "编辑" again.
        showNormalState();
        TextView empty = (TextView) LayoutInflater.from(this).inflate(R.layout.publish_common_null_view_layout, null);
        empty.setText("您可以把暂时不想发布的信息都保存到这里");
        addEmptyView(empty);
    }

    /**
     * Any earlier empty view is removed from the list's parent first, so repeated empty states do
     * not stack views; the parent must be a ViewGroup.
     */
    private void addEmptyView(View emptyView) {
        View viewById = mDraftList.getEmptyView();
        if (viewById != null) {
            ((ViewGroup) mDraftList.getParent()).removeView(viewById);
        }
        ((ViewGroup) mDraftList.getParent()).addView(emptyView);
        mDraftList.setEmptyView(emptyView);
    }

    @Override
    public void showModifyState() {
        // Mode 2 is paired with the header text "完成", and mode 1 below with "编辑".
        mDraftAdapter.toggleMode(2);
        mHeaderView.setRightText("完成");
    }

    @Override
    public void showNormalState() {
        mDraftAdapter.toggleMode(1);
        mHeaderView.setRightText("编辑");
    }

    @Override
    public CSTDraftAdapter getAdapter() {
        return mDraftAdapter;
    }

    @Override
    public CSTDraftPresenter createPresenter() {
        return new CSTDraftPresenter();
    }

    /**
     * One instance serves both the header's right button and the adapter's delete action; the
     * presenter tells them apart by the clicked view.
     */
    private class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mPresenter.onViewClick(v);
        }

    }

    /**
     * context must be an Activity, since it is cast for startActivityForResult.
     */
    public static void GoDraftActivity(Context context, int cateId) {
        Intent intent = new Intent(context, CSTDraftActivity.class);
        intent.putExtra(CATEID_KEY, cateId);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}
