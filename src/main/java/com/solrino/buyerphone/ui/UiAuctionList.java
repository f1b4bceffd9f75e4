/*
 * Hosts a SingleCarListFragment in R.id.container, passing it the launching intent's extras as its
 * arguments, and forwards back presses and new intents to it. onCreate builds the fragment, looks
 * up views, wires the top-left button to finish, and then places the fragment. setChannelName can
 * be called from outside to show or hide the channel label and location icon; it depends on
 * initView having run first. Page start and end are reported to analytics in onResume and onPause.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.SingleCarListFragment;
import com.solrino.buyerphone.util.StringUtils;

public class UiAuctionList extends BaseUi {

    public final static String ACTION = "UiAuctionList";
    private SingleCarListFragment carListFragment;

    private static final String pageTitle = "通道列表页面";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_vendor_car_list);
        initFragment();
        initView();
        initListener();
        initData();
    }

    /**
     * The extras are passed on as they are, so the arguments are null when the intent carried
     * none.
     */
    public void initFragment() {
        Bundle bundle = getIntent().getExtras();
        carListFragment = new SingleCarListFragment();
        carListFragment.setArguments(bundle);
    }

    private ImageView locationIcon;
    private TextView channelText;
    @Override
    protected void initView() {
        super.initView();
        locationIcon = (ImageView)findViewById(R.id.uiiv_location);
        channelText = (TextView)findViewById(R.id.uitv_channel);
    }

    @Override
    protected void initListener() {
        // The top-left button finishes the activity directly and skips the fragment's back
        // handling, unlike the system back key.
        findViewById(R.id.uiiv_left).setOnClickListener(view -> UiAuctionList.this.finish());
    }

    @Override
    protected void initData() {
        replaceFragment(R.id.container, carListFragment);
    }

    @Override
    public void replaceFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * super is not called; whether the screen closes is left to the fragment's onBackPressed.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (carListFragment != null) {
            carListFragment.onNewIntent(intent);
        }
    }

    public void goBack() {
        carListFragment.onBackPressed();
    }

    /**
     * A name that StringUtils.isEmpty rejects hides both the label and the icon; any other name
     * shows both, with the label set to the name.
     */
    public void setChannelName(String channelName){
        if(!StringUtils.isEmpty(channelName)){
            channelText.setVisibility(View.VISIBLE);
            channelText.setText(channelName);
            locationIcon.setVisibility(View.VISIBLE);
        } else {
            channelText.setVisibility(View.GONE);
            locationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the activity by class name in this app's package. When single is true, the flags are
     * replaced with CLEAR_TOP only. When finish is true, this activity closes after the launch.
     */
    @Override
    public void startTargetActivity(String name, boolean finish, boolean forResult, boolean single,
                                    Bundle data, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), name);
        if (single)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null) {
            intent.putExtras(data);
        }
        if (forResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        if (finish) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
        MobclickAgent.onPause(this);
    }
}
