/*
 * Handles "/extendLeftBtn": it parses the query into ExtendBtnBean and puts either an image button
 * or a text button in the header's left slot. A non-empty icon wins over text, and if both are
 * empty the header is left alone. Tapping the button serializes the whole button object back to
 * JSON and sends it under the query's callback name. canGoBack and GoBackClick form a separate
 * go-back path that finishes the activity when the web view reports it cannot go back.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;

/**
 * 自定义左上角的
 */
@Action(key = "/extendLeftBtn")
public class HbSetLeftBtnAction extends HBAction {


    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        // Only HBActivity contexts are handled, and an empty query changes nothing. A missing
        // "btn" makes getBtn() return null, so the first access throws into the catch below.
        if (context instanceof HBActivity) {
            try {
                String query = pageJumpBean.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    ExtendBtnBean extendBtnBean = JSON.parseObject(query, ExtendBtnBean.class);
                    HBActivity hbActivity = (HBActivity) context;
                    HBBizFragment fragment = hbActivity.fragment;
                    HBHeaderView headerView = (HBHeaderView) fragment.getHeaderView();
                    ExtendBtn btn = extendBtnBean.getBtn();
                    // Example: {"btn":{"text":"Save","icon":"u"}} shows the image from u and not
                    // the text, because icon is checked first.
                    if (!TextUtils.isEmpty(btn.getIcon())) {
                        headerView.addHeaderElement(2);
                        headerView.setLeftImageWebUrl(btn.getIcon());
                        headerView.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same btn object that was parsed is serialized here, so the
                                // page gets back the parsed text, icon, color and action fields.
                                HBResponse errorResp = new HBResponse(extendBtnBean.getCallback(), JsonParser.parseToJson(btn));
                                send(v.getContext(), errorResp);

                            }
                        });
                    } else if (!TextUtils.isEmpty(btn.getText())) {
                        headerView.addHeaderElement(4);
                        headerView.setLeftText(btn.getText());
                        headerView.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HBResponse errorResp = new HBResponse(extendBtnBean.getCallback(), JsonParser.parseToJson(btn));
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
     * Query model: btn describes the button, and callback names the target of the tap response.
     */
    public static class ExtendBtnBean {

        /**
         * btn : {"text":"标题","icon":"","color":"#333333","action":{}}
         * callback : your callback name here
         */

        private ExtendBtn btn;
        private String callback;

        public ExtendBtn getBtn() {
            return btn;
        }

        public void setBtn(ExtendBtn btn) {
            this.btn = btn;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }

    /**
     * Button model. Text and icon decide what is shown, while all four fields travel back in the
     * tap response.
     */
    public static class ExtendBtn {
        /**
         * text : 标题
         * icon :
         * color : #333333
         * action : {}
         */

        private String text;
        private String icon;
        private String color;
        private String action;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }


    /**
     * Returns whatever goBack reports; GoBackClick finishes the activity when this is false.
     */
    public  static boolean canGoBack(CrazyWebView mCrazyWebView) {
        return mCrazyWebView.goBack();
    }


    /**
     * Holds the fragment weakly, so a tap after the fragment has been collected does nothing.
     * Otherwise the web view steps back, and the activity finishes if goBack reports false.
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
