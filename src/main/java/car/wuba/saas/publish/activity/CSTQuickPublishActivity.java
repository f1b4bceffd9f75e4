/*
 * Hosts two publishing forms, CSTJiQiuFragment and CSTJiShouFragment, as pages of a ViewPager
 * driven by a TabLayout. It opens on the page chosen by the "type" extra. goQuickPushActivity
 * starts it for a result. Because the fragments live in the support fragment manager,
 * onActivityResult relays results to them, and publishSuccess is the exit that reports a finished
 * publish to the caller.
 */
package car.wuba.saas.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import air.com.wuba.cardealertong.car.android.view.user.adapter.FragmentAdapter;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.fragment.CSTJiQiuFragment;
import car.wuba.saas.publish.fragment.CSTJiShouFragment;
import car.wuba.saas.publish.interfaces.CSTQuickPublishView;
import car.wuba.saas.publish.presenter.CSTQuickPublishPresenter;
import car.wuba.saas.wechat.view.component.ScrollableViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CSTQuickPublishActivity extends BaseActivity<CSTQuickPublishPresenter, CSTQuickPublishView> implements View.OnClickListener {
    /**
     * Callers pass one of these two values as the "type" extra. JIQIU_TYPE opens page 0, and any
     * other value, JISHOU_TYPE included, opens page 1.
     */
    public static final int JIQIU_TYPE = 678460;
    public static final int JISHOU_TYPE = 678461;

    public static final int RESULT_CODE_PUBLISH = 0;

    private TabLayout mTabLayout;
    private ScrollableViewPager mViewPager;
    private Button header_back_button;

    private int currentType;

    /**
     * The context must be an Activity, because it is cast in order to start this screen for a
     * result with request code 9872. The type and leftcount values travel as int extras.
     */
    public static void goQuickPushActivity(Context context, int type, int leftcount) {
        Intent intent = new Intent(context, CSTQuickPublishActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("leftcount", leftcount);
        ((Activity)context).startActivityForResult(intent,9872);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_quick_publish);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, the default is JIQIU_TYPE, which opens page 0. With a null intent
            // the field keeps its zero default, and zero is not JIQIU_TYPE, so setupViewPager
            // selects page 1.
            currentType = intent.getIntExtra("type", JIQIU_TYPE);
        }
        initView();
    }

    @Override
    public CSTQuickPublishPresenter createPresenter() {
        return new CSTQuickPublishPresenter(this);
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.quick_publish_tablayout);
        mViewPager = (ScrollableViewPager) findViewById(R.id.quick_publish_viewpager);
        // Turns off the pager's own scrolling flag, so page changes come from the tab listener set
        // in setupViewPager.
        mViewPager.setScrollable(false);
        mViewPager.requestDisallowInterceptTouchEvent(true);
        header_back_button = (Button) findViewById(R.id.header_back_button);
        header_back_button.setOnClickListener(this);
        setupViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands each result to every fragment the support manager holds, so a form page that
        // started another screen receives its reply.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment item : fragments) {
            item.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_button) {
            finish();
        }
    }

    /**
     * 发布成功
     */
    public void publishSuccess() {
        // Reports RESULT_CODE_PUBLISH with an empty intent before closing. The back button path in
        // onClick finishes without setting any result.
        setResult(RESULT_CODE_PUBLISH, new Intent());
        finish();
    }

    private void setupViewPager() {
        List<String> list = addTitle();
        List<Fragment> fragments = createFragments();
        // Titles and fragments are paired by index, so addTitle and createFragments must keep the
        // same order.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, list);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.getCurrentItem();
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(fragmentAdapter);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Jumps straight to the tapped page without a smooth-scroll animation.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This runs after the adapter is set, so the pager has pages to select. For example,
        // 678461 (JISHOU_TYPE) fails the test and selects index 1, the JiShou fragment.
        if (currentType == JIQIU_TYPE) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Adds both tabs directly and also returns their titles for the adapter. Index 0 holds the
     * JiQiu title and index 1 the JiShou title.
     */
    private List<String> addTitle() {
        List<String> list = new ArrayList<>();
        list.add("发布急求");
        list.add("发布急售");
        mTabLayout.addTab(mTabLayout.newTab().setText(list.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(list.get(1)));
        return list;
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CSTJiQiuFragment());
        fragments.add(new CSTJiShouFragment());
        return fragments;
    }

    /**
     * Exposes the pager and tab bar built in initView. Both are null until onCreate has run.
     */
    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public TabLayout getmTabLayout() {
        return mTabLayout;
    }

}
