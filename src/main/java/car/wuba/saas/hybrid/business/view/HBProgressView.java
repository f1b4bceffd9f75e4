/*
 * Drives a ProgressBar as the page loading indicator. The bar is held only through a
 * WeakReference, so this object does not keep it alive. Every method does nothing once the bar has
 * been collected.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import car.wuba.saas.hybrid.view.LoadingView;

import java.lang.ref.WeakReference;

public class HBProgressView implements LoadingView {

    private WeakReference<ProgressBar> progressBar;

    public HBProgressView (ProgressBar process, Context context) {
        progressBar = new WeakReference<ProgressBar>(process);
    }

    @Override
    public void showLoading(String msg) {
        // Like progress(), this does nothing if the bar has been collected.
        ProgressBar bar = progressBar.get();
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        ProgressBar bar = progressBar.get();
        if (bar != null) {
            // GONE also gives up the bar's layout space, unlike INVISIBLE.
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void progress(int newProgress) {
        if(progressBar != null && progressBar.get() != null){
            // At 100 the bar is hidden rather than filled. For example, 40 sets the progress to
            // 40, while 100 makes the bar GONE.
            if (newProgress == 100) {
                progressBar.get().setVisibility(View.GONE);
            } else {
                progressBar.get().setProgress(newProgress);
            }
        }
    }
}
