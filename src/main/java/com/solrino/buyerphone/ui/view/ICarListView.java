/*
 * View contract for the car list that also exposes its hosting Fragment.
 */
package com.solrino.buyerphone.ui.view;

import androidx.fragment.app.Fragment;

import com.solrino.buyerphone.presenter.IAppBaseView;

public interface ICarListView extends IAppBaseView {

    Fragment getFragment();

}
