/*
 * Lists active items in a pull-to-refresh list whose loading is driven by the presenter, while the
 * activity only switches between result states. After layout and view lookup it attaches itself to
 * the presenter and starts the first load, and the presenter then calls one of the show methods.
 * Every outcome ends the list's refresh animation; the no-data tip is made visible by
 * showNoDataView and hidden by showDataView. A lazily created Timer delays ending the refresh on
 * network loss and is cancelled in onDestroy.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTActivePresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.interfaces.ActiveView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.Timer;
import java.util.TimerTask;

public class CSTActiveActivity extends BaseActivity<CSTActivePresenter, ActiveView> implements ActiveView {

    private PullToRefreshListView mListView;
    private TextView mTextViewNoData;
    /**
     * Created on the first no-network callback and reused by later ones; a Timer runs its tasks on
     * its own background thread.
     */
    private Timer mTimer;

    public static void goActiveActivity(Context context) {
        Intent intent = new Intent(context, CSTActiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_active_layout);
        // Views are found before the presenter is attached, so getRefreshListView returns the list
        // rather than null.
        initView();
        mPresenter.attchView(this);
        mPresenter.loadActiveDatas(this, true);
    }

    private void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
        mTextViewNoData = (TextView) findViewById(R.id.tv_no_data_tip);
    }

    @Override
    public CSTActivePresenter createPresenter() {
        return new CSTActivePresenter();
    }

    @Override
    public void showNoNetView() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Ends the refresh 300 ms later; the TimerTask runs off the UI thread, so the widget call
        // is posted back with runOnUiThread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                CSTActiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                    }
                });
            }
        }, 300);
        // The alert is shown at once, while the refresh indicator closes only after the delay.
        Crouton.makeText(this, R.string.cst_fail_network, Style.ALERT).show();
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            // Cancelling ends the timer thread and drops any pending task, so a delayed callback
            // cannot reach the list after the activity is gone.
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showNetErroView(String netErroCotent) {
        mListView.onRefreshComplete();
        Crouton.makeText(this, netErroCotent, Style.ALERT).show();
    }

    @Override
    public void showDataView(BaseAdapter adapter) {
        mListView.onRefreshComplete();
        // Hides the tip that an earlier showNoDataView may have made visible.
        mTextViewNoData.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView(boolean isLoading) {
        // true turns the busy state on and false turns it off.
        setOnBusy(isLoading);
    }

    @Override
    public PullToRefreshListView getRefreshListView() {
        return mListView;
    }

    @Override
    public void showNoDataView() {
        mListView.onRefreshComplete();
        mTextViewNoData.setVisibility(View.VISIBLE);
    }
}
