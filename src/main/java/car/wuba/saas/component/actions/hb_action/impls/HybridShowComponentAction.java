/*
 * Shows a component described by a web page's query, using the host activity's support
 * FragmentManager through ComponentDisplayHelper.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.component.view.ComponentDisplayHelper;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

@Action(key = "/showComponent")
public class HybridShowComponentAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {

    // Only a FragmentActivity has a support FragmentManager; any other context is ignored and no
    // reply is sent.
    if (context instanceof FragmentActivity) {
      ComponentDisplayHelper
          .showComponent(context, ((FragmentActivity) context).getSupportFragmentManager(),
              bean.getQuery());
    }
  }
}
