/*
 * Functions screen that acts as the view half of CSTHomeFunctionPresenter. It finds its recycler,
 * tab indicator and header, then hands control to the presenter through attachView. It exposes
 * these views, along with title and busy-state setters, through the CSTHomeFunctionView methods.
 */
package air.com.wuba.cardealertong.car.android.home.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.interfaces.CSTHomeFunctionView;
import air.com.wuba.cardealertong.car.android.home.presenter.CSTHomeFunctionPresenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.tools.StatusBarUtil;
import car.wuba.saas.ui.headerview.HeaderView;


import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 功能页
 */
public class CSTHomeFunctionActivity extends BaseActivity<CSTHomeFunctionPresenter, CSTHomeFunctionView> implements CSTHomeFunctionView, View.OnClickListener {

    private static final String TAG = "CSTHomeFunctionActivity";

    private RecyclerView functin_recycler;
    private MagicIndicator magicIndicator;
    private HeaderView function_header;
    /**
     * Starts the screen with a bare intent; it needs no extras.
     */
    public static void gotoThisActivity(Context context){
        context.startActivity(new Intent(context,CSTHomeFunctionActivity.class));
    }

    @Override
    public CSTHomeFunctionPresenter createPresenter() {
        return new CSTHomeFunctionPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar is switched to dark mode and made fully transparent before super.onCreate
        // runs.
        StatusBarUtil.darkMode(this,true);
        getWindow().setStatusBarColor(Color.argb(0,0,0,0));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_home_function_activity);
        initView();
    }

    private void initView() {
        functin_recycler = findViewById(R.id.function_recycler);
        function_header = findViewById(R.id.function_header);
        function_header.setHeaderElement(1);
        function_header.setBackClickListener(this);
        magicIndicator = findViewById(R.id.magic_indicator);
        // attachView must come after every findViewById above, because the getters hand out these
        // fields and would return null if called earlier.
        mPresenter.attachView();
    }

    @Override
    public void setHeaderTitle(String title) {
        function_header.setTitleText(title);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return functin_recycler;
    }

    @Override
    public void showLoading(boolean show) {
        setOnBusy(show);
    }

    @Override
    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled; it reaches here because initView registers this
        // activity as the header's back listener.
        switch (v.getId()){
            case R.id.header_back_button:
                finish();
                break;
        }
    }
}
