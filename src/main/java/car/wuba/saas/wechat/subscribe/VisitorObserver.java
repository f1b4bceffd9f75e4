/*
 * Handles a `VisitorTalk` pushed through LiveData for the chat screen. It resolves the visitor id,
 * marks the stored talk for that id as read, and posts a `VisitorMessageEvent`. Then, if the
 * activity is still alive, it shows or hides the visitor quick-response layout. The read update
 * runs even when the activity has already been collected.
 */
package car.wuba.saas.wechat.subscribe;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.wechat.helper.UidHelper;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.imcore.event.VisitorMessageEvent;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.viewmodel.WChatViewModel;

import java.lang.ref.WeakReference;

public class VisitorObserver implements Observer {
    private final WeakReference<WChatActivity> activityRef;

    public VisitorObserver(WChatActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The observed value must be a `VisitorTalk` or null; any other type throws at this cast.
        handleVisitorTalk((VisitorTalk) o);
    }

    public void handleVisitorTalk(@Nullable VisitorTalk visitorTalk){
        if (visitorTalk == null) {
            return;
        }

        String cuid;
        // If `getCuid` is empty, the id falls back to `getCId()` turned into text.
        if (StringUtils.isEmpty(visitorTalk.getCuid())) {
            cuid = visitorTalk.getCId() + "";
        } else {
            cuid = visitorTalk.getCuid();
        }

        if (StringUtils.isEmpty(cuid)) {
            return;
        }
        // 设置为已读
        VisitorTalk visitorTalk1 = UidHelper.getInstance().getVisitorTalk(Long.parseLong(cuid));
        // The lookup above parses `cuid` with `Long.parseLong`, so the id must be numeric text.
        // The event is posted only when a stored record exists and was updated.
        if (visitorTalk1 != null) {
            visitorTalk1.setCuid(cuid);
            visitorTalk1.setReadStatus(true);
            UidHelper.getInstance().updateVisitorTalk(visitorTalk1);
            EventDispater.getDefault().postEvent(new VisitorMessageEvent());
        }
        WChatActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // With no info title, the layout is hidden. With refer source "4", it is shown only when
        // the reply status is null or -1. With any other source, it is shown only when the
        // response status is 1.
        if (StringUtils.isEmpty(visitorTalk.getInfoTitle())) {
            activity.visitorQuickResponseLayout.setVisibility(View.GONE);
        } else {
            WChatViewModel viewModel = ViewModelProviders.of(activity).get(WChatViewModel.class);

            if ("4".equals(viewModel.getReferSource())) {
                if (visitorTalk.getReplyStatus() != null && visitorTalk.getReplyStatus() != -1) {
                    activity.visitorQuickResponseLayout.setVisibility(View.GONE);
                } else {
                    activity.visitorQuickResponseLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (visitorTalk.getResponseStatus() == 1) {
                    activity.visitorQuickResponseLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.visitorQuickResponseLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
