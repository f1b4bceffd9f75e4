/*
 * Base for the search page's views. The constructor keeps the context, onCreate stores the root
 * view built by the subclass's onCreateView, and onDestory clears both. As a result, getRootView
 * returns null before onCreate and after onDestory.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity.search;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseSearchView {

    private View rootView;
    private Context context;

    public BaseSearchView(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    public void onCreate(ViewGroup parentView, Bundle onSavedBundle) {
        rootView = onCreateView(LayoutInflater.from(context), parentView, onSavedBundle);
    }

    protected abstract View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parentView, Bundle onSavedBundle);

    public void onDestory() {
        rootView = null;
        context = null;
    }
}
