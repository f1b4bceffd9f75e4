/*
 * Shows or hides a loading dialog from a JSON query under the key "CSTShowLoading", and replies at
 * once with an empty response. onAction replaces the dialog it holds, then LoadingAction parses
 * the query. For state "show" it sets the text, shows the dialog and schedules a DelayRunnable on
 * the main looper to dismiss it later. Any other state dismisses it. DelayRunnable holds the
 * dialog weakly, so a pending timer does not keep it alive.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;

@Action(key = "CSTShowLoading")
public class RNLoadingAction extends RNAction {

    /**
     * Dialog from the latest onAction call, kept so the next call can dismiss it first.
     */
    LoadingDialog mDialog;
    /**
     * JsonParser fills these by field name from the query. time is a string of seconds and may be
     * fractional: "1.5" gives 1500 ms.
     */
    private static class LoadingData {
        public String state;
        public String text;
        public String time;
    }

    private static class DelayRunnable implements Runnable {

        WeakReference<LoadingDialog> mDialog;

        public DelayRunnable(LoadingDialog dialog) {
            mDialog = new WeakReference<LoadingDialog>(dialog);
        }

        @Override
        public void run() {
            // The dialog may have been collected before the delay ends; then nothing happens.
            if (mDialog != null && mDialog.get() != null) {
                mDialog.get().dimiss();
            }
        }
    }

    private static class LoadingAction {

        WeakReference<Context> context;

        PageJumpBean bean;
        LoadingDialog mDialog;

        public LoadingAction(Context context, PageJumpBean bean) {
            this.context = new WeakReference<>(context);
            this.bean = bean;
        }

        public LoadingAction(Context context, PageJumpBean bean, LoadingDialog dialog) {
            this.context = new WeakReference<>(context);
            this.bean = bean;
            mDialog = dialog;
        }
        //json对象：state为显示或隐藏，text为提示文本内容，time为显示的时间，单位秒，默认为2秒。
        public void action() {

            // Stops if the context was collected, so no dialog is shown or hidden.
            if (context == null || context.get() == null) {
                return;
            }

            String query = bean.getQuery();
            if (query != null) {
                LoadingData data = JsonParser.parseToObj(query, LoadingData.class);
                // A query that does not parse, or whose state is anything but "show", falls to the
                // hide branch.
                if(data != null && "show".equals(data.state)) {
                    mDialog.setLoadingText(data.text);
                    mDialog.show();

                    long delayTime = 2000;
                    if(!TextUtils.isEmpty(data.time)) {
                        // The time value is in seconds, so "3" gives 3000 ms. A value that does
                        // not parse keeps the delay at 2000 ms, as does no time given.
                        try {
                            delayTime = (long) (Double.parseDouble(data.time) * 1000);
                        } catch (NumberFormatException e) {
                            delayTime = 2000;
                        }
                    }

                    // Posting to the main looper runs the dismissal on the UI thread, whatever
                    // thread action() runs on.
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    DelayRunnable runnable = new DelayRunnable(mDialog);
                    mHandler.postDelayed(runnable, delayTime);
                } else {
                    if(mDialog != null) {
                        mDialog.dimiss();
                        mDialog = null;
                    }
                }
            }
        }
    }

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        // Each call dismisses any previous dialog, then creates a new one and applies the query.
        // The auto-dismiss timer does not clear mDialog.
        if (mDialog != null) {
            mDialog.dimiss();
            mDialog = null;
        }
        mDialog = new LoadingDialog(context);
        LoadingAction loadingAction = new LoadingAction(context,bean,mDialog);
        loadingAction.action();
        RNResponse response = new RNResponse(bean.getProtocol(), "");
        send(context, response);
    }
}
