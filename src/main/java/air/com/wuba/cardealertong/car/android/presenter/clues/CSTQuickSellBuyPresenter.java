/*
 * Builds a two-tab screen whose pages list urgent buy and urgent sell listings, and swaps the
 * bottom button texts to match the page shown. attachContentView adds the tab titles, builds one
 * content fragment per title, binds the fragments to the ViewPager through the adapter and links
 * the TabLayout to it. Page changes go to PagerChangeListener, which looks up the button text pair
 * for that index. The context must be a FragmentActivity, since it is cast for its fragment
 * manager and for finish().
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTAllCarFragmentAdapter;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTQuickContentFragment;
import air.com.wuba.cardealertong.car.interfaces.QuickView;

import android.app.Activity;
import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 精准推送选择Presenter
 */

public class CSTQuickSellBuyPresenter extends BasePresenter<QuickView> {
    private Context context;
    /**
     * Tab title ids: index 0 is the buy page and index 1 the sell page. Their count sets how many
     * tabs and fragments are made.
     */
    private int title[] = {
            R.string.cst_quick_buy_tab_text,
            R.string.cst_quick_sell_tab_text
    };

    private int[] buyButton = {
            R.string.cst_quick_push_buy_text,
            R.string.cst_quick_manager_buy_text
    };

    private int[] sellButton = {
            R.string.cst_quick_push_sell_text,
            R.string.cst_quick_manager_sell_text
    };

    /**
     * Maps a page index to its pair of button text ids: the push text first, then the manage text.
     */
    private SparseArray<int[]> buttons;

    public CSTQuickSellBuyPresenter(Context context) {
        this.context = context;
        initButtonTexts();
    }

    private void initButtonTexts() {
        buttons = new SparseArray<>();
        buttons.put(0, buyButton);
        buttons.put(1, sellButton);
    }

    public void attachContentView() {
        addTabs();
        initViewPager();
    }

    private List<Fragment> getContentFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            // Index 0 gets a JIQIU_TYPE fragment and every other index gets JISHOU_TYPE, matching
            // the title order.
            fragments.add(CSTQuickContentFragment.newInstance(i == 0 ? CSTQuickContentPresenter.JIQIU_TYPE :
                    CSTQuickContentPresenter.JISHOU_TYPE));
        }
        return fragments;
    }

    private void addTabs() {
        TabLayout mTabLayout = getView().getTabLayout();
        for (int i = 0; i < title.length; i++) {
            TabLayout.Tab mTab = mTabLayout.newTab().setText(context.getString(title[i]));
            mTabLayout.addTab(mTab);
        }
    }

    private void initViewPager() {
        final ViewPager mViewPager = getView().getViewPager();
        // The cast needs context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        final CSTAllCarFragmentAdapter mAdapter = new CSTAllCarFragmentAdapter(context
                , ((FragmentActivity) context).getSupportFragmentManager(), getContentFragments(), title);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new PagerChangeListener());
        // A limit of 3 is above the page count of two, so both fragments stay alive while swiping.
        mViewPager.setOffscreenPageLimit(3);

        getView().getTabLayout().setupWithViewPager(mViewPager);

        getView().getTabLayout().setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches the page without the swipe animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Starts on the buy page.
        mViewPager.setCurrentItem(0);
    }

    public void onCityClick(View view) {
    }

    /**
     * Closes the hosting screen; context must be an Activity for the cast.
     */
    public void onBackClick(View view) {
        ((Activity) context).finish();
    }

    public void onPushClick(View view) {
    }

    public void onManageClick(View view) {
    }

    /**
     * ViewPager滑动监听
     */
    private class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keys 0 and 1 match the two pages; the pair becomes the two bottom button texts, and
            // the index is passed along.
            int[] currentButton = buttons.get(position);
            getView().changeBottomButton(currentButton[0], currentButton[1], position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
