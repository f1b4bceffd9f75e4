/*
 * Bridges a web page's login-state query to LoginStateEvent and answers the page through its
 * callback. onAction builds the event, attaches a listener that keeps the callback name, then runs
 * the event with the query. The listener later turns the reported boolean into the string "true"
 * or "false" and sends it in an HBResponse through this action.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.LoginStateEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import java.lang.ref.WeakReference;

@Action(key = "/loginState")
public class HybridLoginStateAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {
    LoginStateEvent event = new LoginStateEvent();
    event.setOnLoginStateListener(new HybridLoginStateListener(context, this, bean.getCallback()));
    event.doEvent(context, bean.getQuery());
  }

  /**
   * Holds the context and action only through weak references, so a pending login check does not
   * by itself keep them reachable.
   */
  private static class HybridLoginStateListener implements LoginStateEvent.OnLoginStateListener {

    WeakReference<Context> mContext;
    WeakReference<HBAction> mAction;
    private String callback;

    public HybridLoginStateListener(Context context, HBAction action, String callback) {
      mContext = new WeakReference<>(context);
      mAction = new WeakReference<>(action);
      this.callback = callback;
    }

    @Override
    public void onLoginState(boolean state) {
      HBResponse response = new HBResponse(callback, String.valueOf(state));
      mAction.get().send(mContext.get(), response);
    }
  }
}
