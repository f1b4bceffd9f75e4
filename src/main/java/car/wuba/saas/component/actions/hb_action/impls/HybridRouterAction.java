/*
 * Lets a web page trigger RouterEvent with its query and receive the router's result. onAction
 * registers a listener that remembers the page's callback name, then runs the event. When the
 * event reports back, the listener wraps the returned string, unchanged, in an HBResponse and
 * sends it through this action.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.RouterEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import java.lang.ref.WeakReference;

@Action(key = "/callRouter")
public class HybridRouterAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {
    RouterEvent event = new RouterEvent();
    event.setOnRouterListener(new HybridRouterListener(context, this, bean.getCallback()));
    event.doEvent(context, bean.getQuery());
  }

  private static class HybridRouterListener implements RouterEvent.OnRouterListener {

    /**
     * Weak references keep a pending router call from holding the page context or the action
     * alive.
     */
    WeakReference<Context> mContext;
    WeakReference<HBAction> mAction;
    private String callback;

    public HybridRouterListener(Context context, HBAction action, String callback) {
      mContext = new WeakReference<>(context);
      mAction = new WeakReference<>(action);
      this.callback = callback;
    }

    @Override
    public void onRouterCallback(String state) {
      HBResponse response = new HBResponse(callback, state);
      mAction.get().send(mContext.get(), response);
    }
  }
}
