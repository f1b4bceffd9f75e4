/*
 * Configures the hybrid page's native header and pull-to-refresh from the JSON sent with
 * "/loaddefaultoptnew". onAction parses the query into HbDefOptBaseNewBean, sets the title, and
 * wires the back control and an optional left image or text. It then fills up to two right buttons
 * in the header's right container and passes the collected flags to setHeaderElement. A click on
 * any configured button sends an HBResponse to that button's callback, with the button serialized
 * as JSON. The refresh and load-more listeners send "1" or "2" to the pull callback name. These
 * listeners and the back handler hold the fragment, context and action through weak references.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import car.wuba.saas.component.model.HbDefOptBaseNewBean;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.headerview.ImageTextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;
import java.util.List;

@Action(key = "/loaddefaultoptnew")
public class HbLoadDefaultOptNewAction extends HBAction {
    public static String TAG = HbLoadDefaultOptNewAction.class.getSimpleName();

    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        // Nothing happens unless the query is non-empty and the context is an HBActivity, because
        // the fragment and its header are reached through that activity's public fragment field.
        if (!TextUtils.isEmpty(query)) {
            if (context instanceof HBActivity) {
                final HbDefOptBaseNewBean hbDefOptBaseNewBean = JsonParser.parseToObj(query, HbDefOptBaseNewBean.class);
                // If parsing gives null or the bean has no elements, the call ends and the header
                // and refresh layout are left untouched.
                if (hbDefOptBaseNewBean != null) {
                    if (hbDefOptBaseNewBean.getElements() != null) {
                        final HbDefOptBaseNewBean.HbDefOptBean optBean = hbDefOptBaseNewBean.getElements();

                        // The title text changes only when a title object is present; otherwise
                        // the fragment keeps its current title.
                        if (optBean.getTitle() != null) {
                            ((HBActivity) context).fragment.setTitleText(optBean.getTitle().getText());
                        }

                        HBBizFragment fragment;
                        fragment = ((HBActivity) context).fragment;
                        // The cast assumes the fragment's header is an HBHeaderView. Every header
                        // call below goes through this one reference.
                        HBHeaderView iHeaderView = (HBHeaderView) fragment.getHeaderView();
                        // header element flags: 1 back, 2 left image, 4 left text, 0x20 right buttons
                        int headerElement = 0;
                        // Left buttons work by index. Index 0 controls the back action, and index
                        // 1 controls the left image or text. Indexes above 1 are iterated but
                        // match no branch. Example: two left buttons with callbacks, the second
                        // having a picUrl, give headerElement = 1 | 2 = 3.
                        if (optBean.getButton() != null && optBean.getButton().getLeftBtn() != null) {
                            int size = optBean.getButton().getLeftBtn().size();
                            if (size > 0) {
                                // The back flag is set as soon as the list is non-empty, whether
                                // or not index 0 has a callback.
                                headerElement |= 1;
                                for (int i = 0; i < size; i++) {

                                    final HbDefOptBaseNewBean.Button button = optBean.getButton().getLeftBtn().get(i);
                                    // A left button at index 0 with an empty callback gets the
                                    // default back behaviour instead. Later indexes with an empty
                                    // callback leave the back control as it is.
                                    if (!TextUtils.isEmpty(button.getCallback())) {
                                        // A callback on index 0 replaces the usual back
                                        // navigation: the click reports the button to the page and
                                        // neither goes back in the web view nor finishes the
                                        // activity.
                                        if (i == 0) {
                                            iHeaderView.setBackClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                                    HbLoadDefaultOptNewAction.this.send(context, response);
                                                }
                                            });
                                        }
                                        // The picUrl is checked before the text, so when index 1
                                        // has both, only the image and flag 2 are applied and the
                                        // text is ignored.
                                        if (i == 1 && !TextUtils.isEmpty(button.getPicUrl())) {
                                            headerElement |= 2;
                                            iHeaderView.setLeftImageWebUrl(button.getPicUrl());
                                            iHeaderView.setLeftClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                                    HbLoadDefaultOptNewAction.this.send(context, response);
                                                }
                                            });
                                        } else if (i == 1 && !TextUtils.isEmpty(button.getText())) {
                                            // This is the text-only case for index 1; it sets flag
                                            // 4 and shows the button's text as the left label.
                                            headerElement |= 4;
                                            iHeaderView.setLeftText(button.getText());
                                            iHeaderView.setLeftClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                                    HbLoadDefaultOptNewAction.this.send(context, response);
                                                }
                                            });
                                        }
                                    } else if (i == 0) {
                                        iHeaderView.setBackClickListener(new GoBackClick(fragment));
                                    }

                                }
                            } else {
                                // An empty left list is treated like a missing one: the back
                                // control navigates back and flag 1 is set, as in the branch
                                // below.
                                iHeaderView.setBackClickListener(new GoBackClick(fragment));
                                headerElement = headerElement | 1;
                            }

                        } else {
                            iHeaderView.setBackClickListener(new GoBackClick(fragment));
                            headerElement = headerElement | 1;
                        }

                        // Right buttons depend on the list size. Size 0 hides the right container.
                        // Size 1 uses only child 1 and hides child 0. Size 2 fills child 0 and
                        // child 1 by index. A list of three or more matches no branch, so
                        // setHeaderElement is not called and the container is left as it was.
                        if (optBean.getButton() != null && optBean.getButton().getRightBtn() != null) {
                            List<HbDefOptBaseNewBean.Button> rightBtns = optBean.getButton().getRightBtn();
                            int size = rightBtns.size();
                            if (size == 0) {
                                iHeaderView.setHeaderElement(headerElement);
                                iHeaderView.getRightMultiBtnRl().setVisibility(View.GONE);
                            } else if (size == 1) {
                                // Flag 0x20 marks the right buttons as present. Example: default
                                // back plus one right button gives 1 | 0x20 = 0x21, which is 33.
                                headerElement |= 0x20;
                                iHeaderView.setHeaderElement(headerElement);
                                RelativeLayout rightMultiBtnRl = iHeaderView.getRightMultiBtnRl();
                                rightMultiBtnRl.setVisibility(View.VISIBLE);
                                HbDefOptBaseNewBean.Button button = rightBtns.get(0);
                                // A single button is placed in the second slot, child 1, while
                                // child 0 is hidden. This relies on the container having at least
                                // two children.
                                rightMultiBtnRl.getChildAt(0).setVisibility(View.GONE);
                                ImageTextView imageTextView;
                                // A null entry skips the button setup, yet the container has
                                // already been made visible and child 0 hidden.
                                if (button != null && iHeaderView != null) {
                                    imageTextView = (ImageTextView) rightMultiBtnRl.getChildAt(1);
                                    imageTextView.setVisibility(View.VISIBLE);

                                    // The label is hidden when the text is empty; otherwise it is
                                    // shown at a fixed text size of 15.
                                    if (TextUtils.isEmpty(button.getText())) {
                                        imageTextView.getTv().setVisibility(View.GONE);
                                    } else {
                                        imageTextView.getTv().setVisibility(View.VISIBLE);
                                        imageTextView.getTv().setTextSize(15);
                                        imageTextView.setText(button.getText());
                                    }
                                    // The image is shown only when a picUrl is given, so a button
                                    // can show text, an image, both, or neither.
                                    if (!TextUtils.isEmpty(button.getPicUrl())) {
                                        imageTextView.getIv().setVisibility(View.VISIBLE);
                                        imageTextView.setWebImageView(button.getPicUrl());
                                    } else {
                                        imageTextView.getIv().setVisibility(View.GONE);
                                    }

                                    // The click reports this button: its callback is the response
                                    // name, and the whole button serialized as JSON is the data.
                                    imageTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                            HbLoadDefaultOptNewAction.this.send(context, response);
                                        }
                                    });
                                }
                            } else if (size == 2) {
                                headerElement |= 0x20;
                                iHeaderView.setHeaderElement(headerElement);
                                RelativeLayout rightMultiBtnRl = iHeaderView.getRightMultiBtnRl();
                                rightMultiBtnRl.setVisibility(View.VISIBLE);
                                // Each index i writes only child i, so list order matches child
                                // order and the backward loop gives the same result as a forward
                                // one.
                                for (int i = size - 1; i >= 0; i--) {
                                    final HbDefOptBaseNewBean.Button button = rightBtns.get(i);
                                    ImageTextView imageTextView;
                                    if (button != null && iHeaderView != null) {
                                        imageTextView = (ImageTextView) rightMultiBtnRl.getChildAt(i);
                                        imageTextView.setVisibility(View.VISIBLE);
                                        if (TextUtils.isEmpty(button.getText())) {
                                            imageTextView.getTv().setVisibility(View.GONE);
                                        } else {
                                            imageTextView.getTv().setVisibility(View.VISIBLE);
                                            imageTextView.getTv().setTextSize(15);
                                            imageTextView.setText(button.getText());
                                        }
                                        if (!TextUtils.isEmpty(button.getPicUrl())) {
                                            imageTextView.getIv().setVisibility(View.VISIBLE);
                                            imageTextView.setWebImageView(button.getPicUrl());
                                        } else {
                                            imageTextView.getIv().setVisibility(View.GONE);
                                        }

                                        imageTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                                HbLoadDefaultOptNewAction.this.send(context, response);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // With no right buttons configured, the header keeps back and any
                            // left image or text flags computed above.
                            iHeaderView.setHeaderElement(headerElement);
                        }
                        //配置下拉刷新、加载更多
                        if (optBean.isPullRefresh() && !optBean.isPullUpLoad()) {
                            // Refresh and load-more share one pullCallBackName; the page tells
                            // them apart by the data "1" or "2" that each listener sends.
                            String pullCallBackName = hbDefOptBaseNewBean.getElements().getPullCallBackName();
                            fragment.getRefreshLayout().cb(true);
                            // With refresh only, load-more is turned off and only the refresh
                            // listener is installed.
                            fragment.getRefreshLayout().setEnableLoadMore(false);
                            fragment.getRefreshLayout().setOnRefreshListener(new WebviewOnRefreshListener(context, pullCallBackName, this));
                        } else if (!optBean.isPullRefresh() && optBean.isPullUpLoad()) {
                            String pullCallBackName = hbDefOptBaseNewBean.getElements().getPullCallBackName();
                            fragment.getRefreshLayout().cb(false);
                            // With load-more only, load-more is turned on and only the load-more
                            // listener is installed.
                            fragment.getRefreshLayout().setEnableLoadMore(true);
                            fragment.getRefreshLayout().setOnLoadMoreListener(new WebviewLoadMoreListener(context, pullCallBackName, this));
                        } else if (optBean.isPullRefresh() && optBean.isPullUpLoad()) {
                            String pullCallBackName = hbDefOptBaseNewBean.getElements().getPullCallBackName();
                            fragment.getRefreshLayout().cb(true);
                            fragment.getRefreshLayout().setEnableLoadMore(true);
                            fragment.getRefreshLayout().setOnRefreshListener(new WebviewOnRefreshListener(context, pullCallBackName, this));
                            // When both are enabled, both listeners are installed with the same
                            // callback name, and each holds its own weak references.
                            fragment.getRefreshLayout().setOnLoadMoreListener(new WebviewLoadMoreListener(context, pullCallBackName, this));
                        } else {
                            // When both flags are false, load-more is turned off and this call
                            // installs no listeners.
                            fragment.getRefreshLayout().cb(false);
                            fragment.getRefreshLayout().setEnableLoadMore(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * On a back click, this asks the web view to go back. If that returns false, it finishes the
     * hosting activity. Once the weakly held fragment has been collected, the click does nothing.
     */
    private static class GoBackClick implements View.OnClickListener {

        WeakReference<HBBizFragment> fragments;

        public GoBackClick(HBBizFragment fragment) {
            fragments = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            if (fragments != null && fragments.get() != null) {
                boolean back = canGoBack(fragments.get().mCrazyWebView);
                if (!back) {
                    fragments.get().getActivity().finish();
                }
            }

        }
    }

    /**
     * The result is whatever view.goBack() returns. GoBackClick reads false as nothing left to go
     * back to, and then closes the activity.
     */
    public static boolean canGoBack(CrazyWebView view) {
        boolean rtvalue;
        rtvalue = view.goBack();
        return rtvalue;
    }

    /**
     * Sends "1" to the pull callback on each pull-down. Ending the spinner is left to another
     * call, and the shown path for that is finishRefresh in HbPullEndNotifyAction.
     */
    public static class WebviewOnRefreshListener implements OnRefreshListener {

        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;
        String callBackName;

        public WebviewOnRefreshListener(Context context, String callBackName, HBAction action) {
            this.callBackName = callBackName;
            this.mAction = new WeakReference<HBAction>(action);
            this.mContext = new WeakReference<Context>(context);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // If the action has been collected, the pull is dropped and nothing is sent to the
            // page.
            if (mAction != null && mAction.get() != null) {
                HBResponse data = new HBResponse(callBackName, "1");
                mAction.get().send(mContext.get(), data);
            }
        }
    }

    private static class WebviewLoadMoreListener implements OnLoadMoreListener {

        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;
        String callBackName;

        public WebviewLoadMoreListener(Context context, String callBackName, HBAction action) {
            this.callBackName = callBackName;
            this.mAction = new WeakReference<HBAction>(action);
            this.mContext = new WeakReference<Context>(context);
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            HbSetPullRefreshAction.PullCallBackBean jsCallBackBean = new HbSetPullRefreshAction.PullCallBackBean();
            jsCallBackBean.result = 2;
            if (mAction != null && mAction.get() != null) {
                // The data "2" is what marks a load-more event for the page.
                HBResponse data = new HBResponse(callBackName, "2");
                mAction.get().send(mContext.get(), data);
            }
        }
    }
}
