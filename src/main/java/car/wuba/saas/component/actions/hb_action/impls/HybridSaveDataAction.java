/*
 * Runs SaveDataEvent with a web page's query and tells the page whether saving worked. The
 * listener carries the callback name from the PageJumpBean. It answers with the string "true" from
 * onSave or "false" from onSaveFail, sent through this action.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.SaveDataEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import java.lang.ref.WeakReference;

@Action(key = "/saveData")
public class HybridSaveDataAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {
    SaveDataEvent event = new SaveDataEvent();
    event.setOnSaveListener(new HybridSaveDataListener(context, this, bean.getCallback()));
    event.doEvent(context, bean.getQuery());

  }

  /**
   * Context and action are held only through weak references, so this listener does not by itself
   * keep them reachable.
   */
  private static class HybridSaveDataListener implements SaveDataEvent.OnSaveListener {

    WeakReference<Context> mContext;
    private String callback;
    WeakReference<HBAction> mAction;

    public HybridSaveDataListener(Context context, HBAction mAction, String callback) {
      mContext = new WeakReference<>(context);
      this.callback = callback;
      this.mAction = new WeakReference<>(mAction);
    }

    @Override
    public void onSave() {
      HBResponse response = new HBResponse(callback, "true");
      mAction.get().send(mContext.get(), response);
    }

    @Override
    public void onSaveFail() {
      HBResponse response = new HBResponse(callback, "false");
      mAction.get().send(mContext.get(), response);
    }
  }
}
