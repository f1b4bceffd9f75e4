/*
 * Handles "/extendBackBtn" by replacing the header's back click. If the query carries a callback
 * name, a back tap only sends an empty response under that name; without one, a tap steps the web
 * view back and finishes the activity when goBack reports false. The same callback name also works
 * as a marker: when a console message contains it, the action tries to go back and finishes the
 * activity if it cannot. onAction must run first, because it fills the fragment and callback
 * fields that onConsoleMessage reads.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.interfaces.IWebChromeClient;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;

/**
 * 本地重写Webview的返回
 */
@Action(key = "/extendBackBtn")
public class HbSetBackBtnAction extends HBAction implements IWebChromeClient {

    /**
     * Set by onAction and read by onConsoleMessage. Both stay null until then, so console messages
     * that arrive earlier are ignored.
     */
    HBBizFragment fragment;
    String callback;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        if (context instanceof HBActivity) {
            fragment = ((HBActivity) context).fragment;
            HBHeaderView headerView = (HBHeaderView) fragment.getHeaderView();
            try {
                String query = pageJumpBean.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    // A query without "callback" leaves this null, which selects the GoBackClick
                    // branch.
                    callback = JSON.parseObject(query).getString("callback");
                    headerView.addHeaderElement(1);
                    if (TextUtils.isEmpty(callback)) {
                        headerView.setBackClickListener(new GoBackClick(fragment));
                    } else {

                        headerView.setBackClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HBResponse errorResp = new HBResponse(callback, "");
                                send(v.getContext(), errorResp);
                            }
                        });


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }




    /**
     * Returns whatever goBack reports. Callers treat false as nothing left to go back to and
     * finish the activity.
     */
    public  static boolean canGoBack(CrazyWebView mCrazyWebView) {
        return mCrazyWebView.goBack();
    }



    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        if(!TextUtils.isEmpty(callback) && consoleMessage.message().contains(callback)){
            if(fragment!= null && !canGoBack(fragment.mCrazyWebView)){
                fragment.getActivity().finish();
            }
        }

    }

    /**
     * Holds the fragment weakly, so a tap after the fragment has been collected does nothing.
     */
    private static class GoBackClick implements View.OnClickListener {

        WeakReference<HBBizFragment> fragments;

        public GoBackClick(HBBizFragment fragment) {
            this.fragments = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            if (fragments != null && fragments.get() != null) {
                if (!canGoBack(fragments.get().mCrazyWebView)) {
                    fragments.get().getActivity().finish();
                }
            }
        }
    }
}
