/*
 * Contract the state helpers below depend on: inflate a layout by id, show a view in place of the
 * current content, and restore it.
 */
package car.wuba.saas.ui.loading;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
    Context getContext();
    View inflate(int layoutId);
    void showLayout(View view);
    View getCurrentLayout();
    void restoreView();
    View getView();
}
