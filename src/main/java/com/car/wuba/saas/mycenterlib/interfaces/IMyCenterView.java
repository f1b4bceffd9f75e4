package com.car.wuba.saas.mycenterlib.interfaces;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.loading.WhiteBGViewHelper;
import car.wuba.saas.wechat.model.AICSUnreadCountBean;

import com.car.wuba.saas.mycenterlib.adapter.MyCenterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The my-center page as its presenter, loader and cards see it: its host, its view models, its
 * list and loading states, and the header shown for the dealer's membership tier.
 */
public interface IMyCenterView {
    <T extends ViewModel> T getActivityViewModel(Class<T> modelClass);

    Activity getAc();

    Fragment getFagment();

    FragmentManager getMyFragmentManager();

    void showLoadingView();

    void showNoDataView();

    void showNetworkError(String errorMsg);

    void closeLoadingView();

    SmartRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();

    WhiteBGViewHelper getVaryViewHelperController();

    MyCenterAdapter getAdapter();

    ImageView getTopAppCompatImageView();

    ImageView getIVHeader();

    /** The header of a dealer who is no member of the category. */
    void updateVIP0TopView(int cateId, String cateName);

    /** The header of a member of one or two years. */
    void updateVIP1To2TopView(int cateId, String cateName);

    /** The header of a member of three or four years. */
    void updateVIP3To4TopView(int cateId, String cateName);

    /** The header of a member of five years or more. */
    void updateVIP5To10TopView(int cateId, String cateName);

    void updateVIPInfo(int isCurrentCateVip, String compnyName, int year, String city, String limitTime);

    void updateAICS(AICSUnreadCountBean aicsUnreadCountBean);
}
