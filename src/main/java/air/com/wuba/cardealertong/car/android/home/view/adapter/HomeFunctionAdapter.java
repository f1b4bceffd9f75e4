/*
 * Binds function shortcut tiles: an icon and title, plus at most one badge (a count, a dot or a
 * notice image) chosen by noticeTag and noticeCount. A tap records a tracking event and routes to
 * the click URL. For noticeTag 1 the tap also reports the click to the server, and on success
 * hands the bean to UpdateItemClickViewModel on the hosting activity. The guide helpers show a
 * shaking hint image found in the optional root view. A shared-preferences flag keeps each hint
 * from showing again once it has shown.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.UpdateItemClickViewModel;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.homev5.view.component.UIComponent;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.guideTip.anim.AnimUtils;
import car.wuba.saas.visitorlib.manager.LoginCheckManager;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFunctionAdapter extends CommonAdapter<HomeFunctionItemBean> {
    /**
     * Container searched for the guide images; it is null when the three-argument constructor is
     * used, and then both guides do nothing.
     */
    private View root;

    public HomeFunctionAdapter(Context context, int layoutId, List<HomeFunctionItemBean> datas, View root) {
        super(context, layoutId, datas);
        this.root = root;
    }

    public HomeFunctionAdapter(Context context, int layoutId, List<HomeFunctionItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HomeFunctionItemBean homeItemBean, int position) {
        if (homeItemBean != null) {
            // A missing or failed icon shows the default auction drawable, both while loading and
            // on error.
            Glide.with(mContext).load(TextUtils.isEmpty(homeItemBean.getImageUrl()) ? "" : homeItemBean.getImageUrl()).placeholder(R.drawable.cst_homepage_default_auction_icon).error(R.drawable.cst_homepage_default_auction_icon).into((ImageView) holder.getView(R.id.im_title));
            holder.setText(R.id.tv_name, TextUtils.isEmpty(homeItemBean.getTitle()) ? "" : homeItemBean.getTitle());
            // With noticeTag 1, a count above 0 shows the number and anything else shows the dot.
            // With any other tag the notice image shows if it has a URL, otherwise no badge. Each
            // branch sets all three views because holders are recycled.
            if (homeItemBean.getNoticeTag() == 1) {
                if (homeItemBean.getNoticeCount() > 0) {
                    holder.setVisible(R.id.im_alert, false);
                    holder.setVisible(R.id.tv_alert, true);
                    holder.setVisible(R.id.tv_dot, false);
                    // A count of 7 shows 7, and 150 shows 99+.
                    holder.setText(R.id.tv_alert, homeItemBean.getNoticeCount() > 99 ? "99+" : homeItemBean.getNoticeCount() + "");
                } else {
                    holder.setVisible(R.id.im_alert, false);
                    holder.setVisible(R.id.tv_alert, false);
                    holder.setVisible(R.id.tv_dot, true);
                }
            } else {
                holder.setVisible(R.id.im_alert, TextUtils.isEmpty(homeItemBean.getNoticeImg()) ? false : true);
                holder.setVisible(R.id.tv_alert, false);
                holder.setVisible(R.id.tv_dot, false);
                if (!TextUtils.isEmpty(homeItemBean.getNoticeImg()))
                    Glide.with(mContext).load(TextUtils.isEmpty(homeItemBean.getNoticeImg()) ? "" : homeItemBean.getNoticeImg()).placeholder(R.drawable.cst_homepage_default_auction_icon).error(R.drawable.cst_homepage_default_auction_icon).into((ImageView) holder.getView(R.id.im_alert));
            }

            // The lambda captures the bean bound now, so the click acts on this item even after
            // rebinding elsewhere.
            holder.getConvertView().setOnClickListener(v -> {
                UIComponent.eventTracking(homeItemBean);
                RouterReceiverJumpHelper.jumpWithJMPManager(homeItemBean.getClickUrl());
                // The click is reported only for tag-1 items, after the route jump has been
                // issued.
                if (homeItemBean.getNoticeTag() == 1) {
                    onClickItem(mContext, homeItemBean);
                }
            });
        }
    }

    private void showGuide(HomeFunctionItemBean homeItemBean) {
        // Guides are shown only to logged-in users.
        if (!LoginCheckManager.getInstance().isLogin()){
            return;
        }
        // Matches the title against fixed literals, so a tile with any other title gets no guide.
        if ("车源管理".equals(homeItemBean.getTitle())) {
            showCarStockGuide();
        }
        if ("收车".equals(homeItemBean.getTitle())) {
            showCarCollectGuide();
        }
    }

    private void showCarStockGuide() {
        boolean hasCarStockGuideShow = SharedPreferencesUtil.getInstance(mContext).getBoolean("hasCarStockGuideShow", false);
        // The flag is set right after the first show; with root null nothing shows and the flag
        // stays unset, so a later call can still show it.
        if (!hasCarStockGuideShow) {
            if (root != null) {
                ImageView carStock = root.findViewById(R.id.carStock);
                carStock.setVisibility(View.VISIBLE);
                sharkAnim(carStock);
                SharedPreferencesUtil.getInstance(mContext).setBoolean("hasCarStockGuideShow", true);
            }
        }
    }

    private void showCarCollectGuide() {
        boolean hasJGQCarCollectGuideShow = SharedPreferencesUtil.getInstance(mContext).getBoolean("hasJGQCarCollectGuideShow", false);
        boolean hasCarCollectGuideShow = SharedPreferencesUtil.getInstance(mContext).getBoolean("hasCarCollectGuideShow", false);

        // Shown only while both flags are false, and showing it sets only the first flag.
        if (!hasJGQCarCollectGuideShow && !hasCarCollectGuideShow) {
            if (root != null) {
                ImageView carCollect = root.findViewById(R.id.carCollect);
                carCollect.setVisibility(View.VISIBLE);
                sharkAnim(carCollect);
                SharedPreferencesUtil.getInstance(mContext).setBoolean("hasJGQCarCollectGuideShow",true);
            }
        }
    }

    private void sharkAnim(View view) {
        // Runs with linear timing, and the view is hidden 5000 ms after the animation starts,
        // whatever the animator's own duration.
        ObjectAnimator rotate = AnimUtils.toSharkAnim(view, 8f, 10000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.postDelayed(() -> {
                    view.setVisibility(View.GONE);
                }, 5000);

            }
        });
        rotate.start();
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero items.
        return getDatas() == null ? 0 : getDatas().size();
    }

    private void onClickItem(Context context, HomeFunctionItemBean homeItemBean) {
        Map<String, String> params = new HashMap<>();
        params.put("resourceCode", homeItemBean.getResourceCode());
        // When isVip() is 0 or less, 0 is sent as the display city; otherwise the user's default
        // city id is sent.
        params.put("displocalId", User.getInstance().isVip() > 0 ? String.valueOf(User.getInstance().getCityDefaultID()) : "0");
        String currlocalId = SharedPreferencesUtil.getInstance(mContext).getString("cityId");
        // A missing or blank cityId preference is sent as 0.
        if (StringUtils.isBlank(currlocalId) || StringUtils.isEmpty(currlocalId)) {
            currlocalId = "0";
        }
        params.put("currlocalId", currlocalId);
        // The request runs on the AsyncTask thread pool and its result is delivered on the main
        // thread.
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_HOMEPAGE_FUNCTION_CLICK, params, String.class)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Requires the adapter's context to be a FragmentActivity. The ViewModel
                        // is activity-scoped, so anything observing it on that activity receives
                        // the bean.
                        ViewModelProviders.of((FragmentActivity) context).get(UpdateItemClickViewModel.class).doAction(homeItemBean);

                    }

                    // A failed report is ignored and nothing on screen changes.
                    protected void onFail(int code, String errorCode) {

                    }
                });
    }
}
