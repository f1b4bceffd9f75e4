/*
 * Declares the view contract that a home function screen implements on top of BaseView. It sets a
 * header title, toggles a loading state, and exposes its MagicIndicator, RecyclerView and Context.
 */
package air.com.wuba.cardealertong.car.android.home.interfaces;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public interface CSTHomeFunctionView extends BaseView {

    void setHeaderTitle(String headerTitle);

    MagicIndicator getMagicIndicator();

    RecyclerView getRecyclerView();

    Context getContext();

    void showLoading(boolean isLoading);

}
