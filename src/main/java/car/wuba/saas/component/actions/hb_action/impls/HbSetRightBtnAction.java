/*
 * Handles "/extendBtn": it parses the query into ExtendBtnBean and fills the header's right-side
 * container, whose first two children are used as ImageTextView slots. One button uses only the
 * second slot and hides the first; two buttons put btns[i] in slot i; longer lists change nothing.
 * Each filled slot shows its icon if one is given, otherwise its text. A tap serializes that
 * slot's button to JSON and sends it under the callback name that all buttons share.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.headerview.ImageTextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.List;

/**
 * 设置项目的右上角的按钮功能
 */
@Action(key = "/extendBtn")
public class HbSetRightBtnAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        if (context instanceof HBActivity) {
            try {
                String query = pageJumpBean.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    HBActivity hbActivity = (HBActivity) context;
                    HBBizFragment fragment = hbActivity.fragment;
                    ExtendBtnBean extendBtnBean = JSON.parseObject(query, ExtendBtnBean.class);
                    HBHeaderView headerView = (HBHeaderView) fragment.getHeaderView();
                    // A missing or empty btns list returns without touching the header.
                    if (extendBtnBean.getBtns() == null || extendBtnBean.getBtns().size() <= 0) {
                        return;
                    } else {
                        int size = extendBtnBean.getBtns().size();
                        List<ExtendBtn> btns = extendBtnBean.getBtns();
                        if (size == 0) {
                            headerView.getRightMultiBtnRl().setVisibility(View.GONE);
                        } else if (size == 1) {
                            headerView.addHeaderElement(32);
                            RelativeLayout rightMultiBtnRl = headerView.getRightMultiBtnRl();
                            rightMultiBtnRl.setVisibility(View.VISIBLE);
                            final ExtendBtn button = btns.get(0);
                            // Slot 0 is hidden before the null check, so a null first element
                            // still hides slot 0 and leaves slot 1 untouched.
                            rightMultiBtnRl.getChildAt(0).setVisibility(View.GONE);
                            if (button != null && headerView != null) {
                                ImageTextView childAt = (ImageTextView) rightMultiBtnRl.getChildAt(1);
                                childAt.setVisibility(View.VISIBLE);
                                // When the icon is non-empty, the image is loaded from it as a web
                                // URL; otherwise the image part is hidden.
                                if (!TextUtils.isEmpty(button.getIcon())) {
                                    childAt.getIv().setVisibility(View.VISIBLE);
                                    childAt.setWebImageView(button.getIcon());
                                } else {
                                    childAt.getIv().setVisibility(View.GONE);
                                }

                                // Text shows only when there is no icon, so an entry with both
                                // shows just the image. An entry with neither leaves a visible
                                // slot whose image and text are both hidden.
                                if (!TextUtils.isEmpty(button.getText()) && TextUtils.isEmpty(button.getIcon())) {
                                    childAt.getTv().setVisibility(View.VISIBLE);
                                    childAt.getTv().setTextSize(15);
                                    childAt.setText(button.getText());
                                } else {
                                    childAt.getTv().setVisibility(View.GONE);
                                }

                                // Each listener captures its own final button, so a tap reports
                                // the button of the slot that was tapped.
                                childAt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HBResponse errorResp = new HBResponse(extendBtnBean.getCallback(), JsonParser.parseToJson(button));
                                        send(v.getContext(), errorResp);

                                    }
                                });
                            }
                        } else if (size == 2) {
                            headerView.addHeaderElement(32);
                            RelativeLayout rightMultiBtnRl = headerView.getRightMultiBtnRl();
                            rightMultiBtnRl.setVisibility(View.VISIBLE);

                            // Runs for i = 1 and then i = 0. The order does not change the result,
                            // because each pass touches only its own slot.
                            for (int i = 1; i >= 0; i--) {
                                final ExtendBtn button = btns.get(i);
                                if (button != null && headerView != null) {
                                    ImageTextView childAt = (ImageTextView) rightMultiBtnRl.getChildAt(i);
                                    childAt.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(button.getIcon())) {
                                        childAt.getIv().setVisibility(View.VISIBLE);
                                        childAt.setWebImageView(button.getIcon());
                                    } else {
                                        childAt.getIv().setVisibility(View.GONE);
                                    }

                                    if (!TextUtils.isEmpty(button.getText()) && TextUtils.isEmpty(button.getIcon())) {
                                        childAt.getTv().setVisibility(View.VISIBLE);
                                        childAt.getTv().setTextSize(15);
                                        childAt.setText(button.getText());
                                    } else {
                                        childAt.getTv().setVisibility(View.GONE);
                                    }

                                    childAt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HBResponse errorResp = new HBResponse(extendBtnBean.getCallback(), JsonParser.parseToJson(button));
                                            send(v.getContext(), errorResp);

                                        }
                                    });
                                }
                            }
                        }


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Query model: btns lists the buttons to show, of which only lists of one or two are used, and
     * callback names the response target shared by every button.
     */
    public static class ExtendBtnBean {


        /**
         * btns : [{"text":"标题","icon":"","color":"#333333","action":{}}]
         * callback : your callback name here
         */

        private String callback;
        private List<ExtendBtn> btns;

        public List<ExtendBtn> getBtns() {
            return btns;
        }

        public void setBtns(List<ExtendBtn> btns) {
            this.btns = btns;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }

    /**
     * Button model. Text and icon choose what a slot shows, and all four fields are serialized
     * into the tap response.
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
}
