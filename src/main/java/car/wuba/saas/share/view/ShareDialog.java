/*
 * Builds a bottom-anchored, full-width dialog holding a four-column grid of share platforms and a
 * cancel button. Construction inflates the view and then wraps it in a themed dialog. Callers fill
 * the grid with updatePlatforms, register the item and close listeners, and then either use show
 * and dismiss or hand getDialog to a dialog fragment. The cancel button does nothing by itself
 * beyond calling the close listener, if one is set.
 */
package car.wuba.saas.share.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.share.R;
import car.wuba.saas.share.model.ShareEntity;

import java.util.List;

/**
 *  分享弹框样式
 */
public class ShareDialog {

    private Context context;
    private Dialog dialog;
    private View mRootView;
    private OnCloseClickListener listener;
    private SharePlatformAdapter mAdapter;
    public ShareDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // The view must exist before the dialog, because createDialog sets mRootView as the window
        // content.
        mRootView = createView();
        dialog = createDialog();
    }

    private Dialog createDialog () {
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = dialog.getWindow();

        window.setContentView(mRootView);
        WindowManager.LayoutParams windowParams = getLayoutParams(window.getAttributes());
        window.setAttributes(windowParams);
        return dialog;
    }

    private View createView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        RecyclerView contentLayout = (RecyclerView) layout.findViewById(R.id.contentLayout);
        // With four columns, six platforms show as a row of four and a row of two.
        contentLayout.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new SharePlatformAdapter();
        contentLayout.setAdapter(mAdapter);
        Button cancelBtn = (Button) layout.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is read at click time, so init has already set it. With no listener, a
                // cancel tap leaves the dialog open.
                if (listener != null){
                    listener.onClose(dialog, v);
                }
            }
        });
        return layout;
    }

    public void setItemClickListener(SharePlatformAdapter.OnPlatformItemClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnPlatformItemClickListener(listener);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void updatePlatforms(List<ShareEntity.PlatformItem> platforms) {
        if (mAdapter != null) {
            mAdapter.update(platforms);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Changes and returns the window's own attribute object; subclasses may override it to change
     * size, position or animation.
     */
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT ;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.windowAnimation;
        return params;
    }

    public interface OnCloseClickListener{
        void onClose(Dialog dialog, View view);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.listener = listener;
    }
}
