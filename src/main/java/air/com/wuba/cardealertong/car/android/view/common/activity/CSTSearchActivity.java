/*
 * Hosts a search bar above a content frame that shows one presenter-supplied view at a time.
 * onCreate inflates the layout, wires the search bar to the presenter's listener and gives the
 * presenter the frame. The presenter then swaps views in: an action view keeps the input focused,
 * while a result view clears focus and hides the keyboard. The back key always finishes the
 * activity.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTSearchPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.interfaces.CSTSearchView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dortefen.bangbang.uicomponents.IMHomeSearchView;

public class CSTSearchActivity extends BaseActivity<CSTSearchPresenter, CSTSearchView> implements CSTSearchView {

    private IMHomeSearchView mSearchView;
    private FrameLayout mContentView;

    public static void goThisActivity(Context context) {
        Intent intent  = new Intent(context, CSTSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CSTSearchPresenter createPresenter() {
        return new CSTSearchPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_search_layout);
        initView();
        mPresenter.onAttachContent(mContentView);
    }

    private void initView() {
        mSearchView = (IMHomeSearchView) findViewById(R.id.home_search_view);
        mContentView = (FrameLayout) findViewById(R.id.content);
        // mPresenter must already exist here, since its search listener is read during initView.
        mSearchView.setSearchResultListener(mPresenter.getSearchListener());
    }

    @Override
    public IMHomeSearchView getSearchView() {
        return mSearchView;
    }

    @Override
    public void showSearchActionView(View view) {
        // Compares by identity with the first child, so showing the view already in the frame
        // skips the rebuild and the focus request.
        if (mContentView.getChildAt(0) != view) {
            mContentView.removeAllViews();
            mContentView.addView(view);
            mSearchView.editGetFocus();
        }

    }

    @Override
    public void showSearchResultView(View view) {
        // Always replaces the content, even with the same view, unlike showSearchActionView.
        mContentView.removeAllViews();
        mContentView.addView(view);
        mSearchView.editclearFocus();
        closeKeyBoard(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true for back, marking the key as consumed; any other key returns what the
        // superclass decides.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
