/*
 * Push-condition screen contract: shows a given RecyclerView adapter, reports success, failure and
 * network-error messages, toggles loading, and exposes a Context and a clue flag.
 */
package car.wuba.saas.clue.interfaces;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public interface SetPushConditionView {

    Context getViewContext();

    int getClueFlag();

    void showDatas(RecyclerView.Adapter adapter);

    void onOptFail(String msg);

    void onOptSuccess(String msg);

    void onNetError(String msg);

    void onShowLoading(boolean isShow, String msg);
}
