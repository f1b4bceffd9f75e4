/*
 * Shows a three-column grid selector for web pictures described by a MediaCarPicBean. The
 * deprecated launch sends just the bean. The page-jump JSON path also sends the jump bean and asks
 * for a result. Once the view is bound, the presenter reads the Intent, attaches its listeners,
 * and fills the grid and header through setAdapter and showTitle.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.contract.MediaWebPicSelectorView;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.presenter.MediaWebPicSelectorPresenter;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.headerview.HeaderView;

import com.alibaba.fastjson.JSON;

public class MediaWebPicSelectorActivity extends BaseActivity implements MediaWebPicSelectorView {

    public static int REQUEST_CODE = 111;
    /**
     * PHOTO_BEAN_KEY is the extra name both launch paths use for the picture bean.
     */
    public static String PHOTO_BEAN_KEY = "photo_web_pic_bean";

    public RecyclerView mRecyclerView;
    public HeaderView mHeadBar;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 图片管理页面启动入口
     */
    @Deprecated
    public static void launch(Context context, MediaCarPicBean carPicObj) {
        // A null context or bean returns silently; startActivity means no result comes back.
        if (context == null || carPicObj == null) return;

        Intent intent = new Intent(context, MediaWebPicSelectorActivity.class);
        intent.putExtra(PHOTO_BEAN_KEY, carPicObj);
        context.startActivity(intent);
    }

    /**
     * @param context 页面
     * @param json    页面跳转的json
     */
    public static void launchFromJson(Context context, String json) {
        // A null or empty json is ignored. Otherwise the jump bean's query string is parsed into
        // the picture bean, the context must be an Activity, and the request code comes from the
        // jump bean.
        if (TextUtils.isEmpty(json)) return;
        PageJumpBean pageJumpBean = JSON.parseObject(json, PageJumpBean.class);
        MediaCarPicBean carPicObj = JSON.parseObject(pageJumpBean.getQuery(), MediaCarPicBean.class);

        Intent intent = new Intent(context, MediaWebPicSelectorActivity.class);
        intent.putExtra(PHOTO_BEAN_KEY, carPicObj);
        intent.putExtra("reqPageJumpBean", pageJumpBean);
        ((Activity) context).startActivityForResult(intent, pageJumpBean.getRequestCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_webpic_manager);
        // The presenter reads the Intent in init before it attaches its listeners.
        initView();
        ((MediaWebPicSelectorPresenter) mPresenter).init(getIntent());
        ((MediaWebPicSelectorPresenter) mPresenter).setListener();
    }

    public MediaWebPicSelectorPresenter newPresenter() {
        return new MediaWebPicSelectorPresenter(this);
    }

    private void initView() {
        mHeadBar = (HeaderView) findViewById(R.id.headerView);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        // The grid layout is set here because this page binds no listeners of its own to the list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showTitle(String title) {
        if (mHeadBar != null) {
            // A null or empty title leaves the header's current text unchanged.
            if (!TextUtils.isEmpty(title)) {
                mHeadBar.setTitleText(title);
            }
        }
    }
}
