/*
 * Serves "/CSTShowNewDialog" by building a PublishDialogEvent from the query, showing it, and
 * answering the page when a button is tapped. The query is parsed twice: once as a loose JSON
 * object for the "callback" name, and once into a ShowDialogBean for the title, content and
 * buttons. Both button listeners send an HBResponse to that callback, with code 0 for confirm and
 * 1 for cancel. The dialog is shown only after every setter has run. It is not shown when the bean
 * is null, or when the activity is finishing or destroyed.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.PublishDialogEvent;
import car.wuba.saas.component.events.impls.ShowDialogEvent;
import car.wuba.saas.component.model.ShowDialogBean;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description 自定义提示弹框
 */
@Action(key = "/CSTShowNewDialog")
public class HbShowNewDialogAction extends HBAction {
    @Override
    public void onAction(Context context, PageJumpBean bean) {
        final PublishDialogEvent dialogEvent = new PublishDialogEvent(context);
        String callBack = "";
        JSONObject json = JSON.parseObject(bean.getQuery());
        // Without a "callback" key, the reply goes to an empty callback name rather than null.
        if (null != json && json.containsKey("callback")) {
            callBack = json.getString("callback");
        }
        // A null bean skips all setup, and the dialog is never shown.
        ShowDialogBean params = JSON.parseObject(bean.getQuery(), ShowDialogBean.class);
        if (params != null) {
            dialogEvent.setCancelByOut(false);
            dialogEvent.setTitle(params.getTitle());
            dialogEvent.setMessage(params.getContent());
            List<ShowDialogBean.btnBean> btns = params.getBtns();
            // The first button becomes confirm and the second becomes cancel. With exactly one
            // button, hideCancelText is called; an empty or missing list leaves the event's own
            // defaults. Entries past the second are ignored.
            if(btns != null && btns.size() > 0) {
                if (btns.get(0) != null) {
                    dialogEvent.setConfirmText(btns.get(0).getText());
                    dialogEvent.setConfirmTextColor(btns.get(0).getColor().trim());
                }
                if (btns.size() > 1 && btns.get(1) != null) {
                    dialogEvent.setCancelText(btns.get(1).getText());
                    dialogEvent.setCancelTextColor(btns.get(1).getColor().trim());
                } else {
                    dialogEvent.hideCancelText();
                }
            }
            // An effectively final copy is needed because callBack is reassigned above and the
            // anonymous listeners capture it.
            final String callback = callBack;
            dialogEvent.setConFirmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(context, new HBResponse(callback, JSON.toJSONString(new ShowDialogEvent.CallbackBean(0))));
                }
            });
            dialogEvent.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(context, new HBResponse(callback, JSON.toJSONString(new ShowDialogEvent.CallbackBean(1))));
                }
            });
            // A non-Activity context is shown without the liveness check.
            if (context instanceof Activity) {
                if (checkActivityAlive((Activity) context)) {
                    dialogEvent.show();
                }
            } else {
                dialogEvent.show();
            }
        }
    }

    private boolean checkActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing() ||
                activity.isDestroyed()) {
            return false;
        } else {
            return true;
        }
    }

    private static class DialogListener implements CallbackListener {

        private String callback;
        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;

        public DialogListener(Context mContext, HBAction action, String callback) {
            this.callback = callback;
            this.mContext = new WeakReference<>(mContext);
            this.mAction = new WeakReference<>(action);
        }

        @Override
        public void onResult(String data) {
            HBResponse response = new HBResponse(callback, data);
            mAction.get().send(mContext.get(), response);
        }
    }
}
