/*
 * Shows a list of car stock items, each with a picture, title, price, up to three badges and, in
 * video mode, a video status label, and routes taps according to the jumpTag chosen at
 * construction. setDatas and addDatas copy items into the adapter's own list. onBindViewHolder
 * fills each row from that list and attaches a listener that holds the row position. At click time
 * the listener reads the item again and either opens WXNineBoxActivity, routes to a hybrid page
 * with JSON-encoded parameters, or for video mode acts on the item's video state. In video mode it
 * may call createVideo, which issues an HTTP GET and marks the item as generating when the request
 * succeeds.
 */
package car.wuba.saas.market.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.market.CheJiaQianView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.AnalyticsEvent;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.common.GlideDisplayerUtils;
import car.wuba.saas.market.common.MarketingEvent;
import car.wuba.saas.market.model.CarStockListBean;
import car.wuba.saas.market.router.RouterConstants;
import car.wuba.saas.market.view.activity.WXNineBoxActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.ToastUtils;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CheJiaQianListAdapter extends RecyclerView.Adapter<CheJiaQianListAdapter.ViewHolder> {

    /**
     * These tags are compared against jumpTag both when binding and when handling clicks. Any
     * other value, including null, selects the price-tag flow.
     */
    public final static String JUMP_TAG = "wxmarket";//微信营销九宫格活码
    public final static String JUMP_CAR_HB_MARKET_TAG = "carhaibaomarket";//车海报
    public final static String JUMP_SHIPIN_TAG="zhiZuoShiPin";//视频营销列表

    /**
     * The adapter owns this list and never reassigns it, so setDatas and addDatas copy into it.
     * getDatas returns this same live list.
     */
    private List<CarStockListBean.ListItemBean> datas = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;

    private int cateId;

    private String jumpTag;

    /**
     * Used by createVideo's onAfter to hide the loading view. Only the four-argument constructor
     * sets it.
     */
    CheJiaQianView iView;

    /**
     * Leaves jumpTag and iView null. With a null jumpTag, binding hides the video label and every
     * tap takes the price-tag route.
     */
    public CheJiaQianListAdapter(Context context, int cateId) {
        this.mContext = context;
        this.cateId = cateId;
        mInflater = LayoutInflater.from(mContext);
    }

    public CheJiaQianListAdapter(Context context, CheJiaQianView iView, int cateId,String jumpTag) {
        this.mContext = context;
        this.cateId = cateId;
        mInflater = LayoutInflater.from(mContext);
        this.jumpTag = jumpTag;
        this.iView = iView;
    }

    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    /**
     * Clears the list and then delegates to addDatas, which does the notify. With a null argument
     * the list is cleared, but addDatas returns before calling notifyDataSetChanged.
     */
    public void setDatas(List<CarStockListBean.ListItemBean> datas) {
        this.datas.clear();
        addDatas(datas);
    }

    public void addDatas(List<CarStockListBean.ListItemBean> datas) {
        if (datas == null) {
            return;
        }
        this.datas.addAll(datas);
        // Refreshes the whole list rather than only the appended range.
        notifyDataSetChanged();
    }

    public List<CarStockListBean.ListItemBean> getDatas() {
        return this.datas;
    }

    /**
     * Clears the list without notifying, so the caller must refresh the RecyclerView.
     */
    public void clearDatas() {
        this.datas.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.market_chejiaqian_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        CarStockListBean.ListItemBean itemBean = datas.get(position);

        // The pic field can hold several paths separated by '|', and only the first is shown. For
        // example, "a.jpg|b.jpg" gives "a.jpg". An empty pic gives "", so the server base URL
        // alone is loaded.
        final String pic = !TextUtils.isEmpty(itemBean.getPic()) ? itemBean.getPic().split("\\|")[0] : "";

        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(holder.iv_pic, ConfigUrl.DOWNLOAD_SERVER_URL() + pic);
        holder.tv_title.setText(itemBean.getTitle());
        holder.tv_price.setText(itemBean.getPrice() + "万");
        // Each badge is set both visible and gone because holders are recycled. Without the else
        // branches, a badge from an earlier item would stay on a reused row.
        if (1 == itemBean.getIsDetected()) {//是否有检测报告
            holder.iv_tag1.setVisibility(View.VISIBLE);
            holder.iv_tag1.setImageResource(R.drawable.market_wuba_auth);
        } else {
            holder.iv_tag1.setVisibility(View.GONE);
        }

        if (1 == itemBean.getIsMakeAuth()) {//是否有车商认证
            holder.iv_tag2.setVisibility(View.VISIBLE);
            holder.iv_tag2.setImageResource(R.drawable.market_wuba_cs_auth);
        } else {
            holder.iv_tag2.setVisibility(View.GONE);
        }

        if (1 == itemBean.getIsMerceAuth()) {//是否有商家认证
            holder.iv_tag3.setVisibility(View.VISIBLE);
            holder.iv_tag3.setImageResource(R.drawable.market_wuba_sj_auth);
        } else {
            holder.iv_tag3.setVisibility(View.GONE);
        }

        // States 0 and 1 get white text on a red background; states 2 and 3 get a gray style. The
        // label text comes from the item. A state outside 0–3 leaves the label as the recycled
        // holder last had it.
        if (JUMP_SHIPIN_TAG.equals(jumpTag)){
            switch (itemBean.getVideoState()){
                case 0:
                    holder.tv_status_shipin.setVisibility(View.VISIBLE);
                    holder.tv_status_shipin.setText(itemBean.getVideoStateText());
                    holder.tv_status_shipin.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tv_status_shipin.setBackground(mContext.getResources().getDrawable(R.drawable.market_gradient_rectangle_red_bg));
                    break;
                case 1:
                    holder.tv_status_shipin.setVisibility(View.VISIBLE);
                    holder.tv_status_shipin.setText(itemBean.getVideoStateText());
                    holder.tv_status_shipin.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tv_status_shipin.setBackground(mContext.getResources().getDrawable(R.drawable.market_gradient_rectangle_red_bg));
                    break;
                case 2:
                    holder.tv_status_shipin.setVisibility(View.VISIBLE);
                    holder.tv_status_shipin.setText(itemBean.getVideoStateText());
                    holder.tv_status_shipin.setTextColor(Color.parseColor("#8999BF"));
                    holder.tv_status_shipin.setBackground(mContext.getResources().getDrawable(R.drawable.market_gradient_rectangle_gray_bg));
                    break;
                case 3:
                    holder.tv_status_shipin.setVisibility(View.VISIBLE);
                    holder.tv_status_shipin.setText(itemBean.getVideoStateText());
                    holder.tv_status_shipin.setTextColor(Color.parseColor("#8999BF"));
                    holder.tv_status_shipin.setBackground(mContext.getResources().getDrawable(R.drawable.market_gradient_rectangle_gray_bg));
                    break;
            }
        } else {
            holder.tv_status_shipin.setVisibility(View.GONE);
        }

        // A new listener is created on every bind and captures this position. The handler looks up
        // datas.get(position) at click time, not the item bound here.
        holder.itemView.setOnClickListener(new ItemClickListener(position,holder));
    }

    private class ItemClickListener implements View.OnClickListener {

        private int position;
        private ViewHolder mHolder;

        public ItemClickListener(int position,ViewHolder mHolder){
            this.position = position;
            this.mHolder = mHolder;
        }

        @Override
        public void onClick(View v) {
            // Uses the same jumpTag dispatch as binding. Each branch logs its own analytics event
            // before navigating, except the video branch.
            if (JUMP_TAG.equals(jumpTag)) {//微信营销九宫格活码标签
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "WXYX_9GG", AnalyticsEvent.WXMARKET.CAR_ClICK.toHashMap());
                jump2WxNinePage(v.getContext(),datas.get(position).getInfoId(),datas.get(position).getPic());
            } else if (JUMP_CAR_HB_MARKET_TAG.equals(jumpTag)) {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "wxyx_clhb",AnalyticsEvent.WXMARKET.HAIBAO_BOX.toHashMap());
                JumpToHaiBaoPage(v.getContext());
            } else if (JUMP_SHIPIN_TAG.equals(jumpTag)){
                JumpToShiPinPage(v.getContext());
            } else {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "yxgj_zzjq",MarketingEvent.YXGjZZJQ.INSTANCE.getCZ_CYDJ());
                jump2CJQPage(v.getContext());
            }
        }

        /**
         * Serializes the parameter map to a JSON string with fastjson and routes to the hybrid
         * common activity with the price-tag URL. This path also logs an extra click event of its
         * own.
         */
        private void jump2CJQPage(Context context) {
            AnalyticsAgent.getInstance().onEvent(context, "zzjq_xzcy_click");
            CarStockListBean.ListItemBean listItemBean = datas.get(position);
            Map<String, String> params = new HashMap<>();
            params.put("infoId", listItemBean.getInfoId());
            params.put("cateId", String.valueOf(cateId));
            params.put("isWholeDocumentDraw", "1");//是否开启全文模式
            params.put("isAppendCommonParam", "false");//是否拼接common参数
            params.put("url", ConfigUrl.CST_CHEJIAQIAN_URL);
            params.put("title", "制作价签");
            Router.get().route(RouterConstants.MainForPublish, RouterConstants.JumpToHybridCommonActivity, JSON.toJSONString(params)).subscribe();
        }

        /**
         * Receives the item's raw pic string, including every '|' path, not just the first one
         * shown in the row.
         */
        private void jump2WxNinePage(Context context, String infoId, String pic) {
            WXNineBoxActivity.start2NineBoxActivity(context, infoId, pic);
        }

        /**
         * Sends the same parameter set as jump2CJQPage, with the poster URL and title instead.
         */
        private void JumpToHaiBaoPage(Context context) {
            Map<String, String> params = new HashMap<>();
            params.put("infoId", datas.get(position).getInfoId());
            params.put("cateId", String.valueOf(cateId));
            params.put("isWholeDocumentDraw", "1");//是否开启全文模式
            params.put("isAppendCommonParam", "false");//是否拼接common参数
            params.put("url", ConfigUrl.CST_HAIBAO_URL);
            params.put("title", "编辑海报");
            Router.get().route(RouterConstants.MainForPublish, RouterConstants.JumpToHybridCommonActivity, JSON.toJSONString(params)).subscribe();
        }

        /**
         * Maps the video state to an action. State 0 requests generation, 1 shows a please-wait
         * toast, 2 opens the detail page and 3 shows a failure toast. Any other state does
         * nothing. The context comes from the clicked view and is cast to Activity for WBToast.
         */
        private void JumpToShiPinPage(Context context){
            CarStockListBean.ListItemBean bean = datas.get(position);
            switch (bean.getVideoState()){
                case 0:
                    createVideo(bean);
                    break;
                case 1:
                    WBToast.make((Activity) context, "视频生成中，预计需要30秒，请稍后刷新页面", Style.ALERT).show();
                    break;
                case 2:
                    // The detail page takes isDestoryBeforePage and isNewContainer instead of the
                    // title and whole-document flags used by the other routes.
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("url", ConfigUrl.CST_SHIPIN_ZHIZUO_DETAIL_WEBPAGE);
                    hashMap.put("infoId", bean.getInfoId());
                    hashMap.put("cateId", String.valueOf(cateId));
                    hashMap.put("isDestoryBeforePage","0");
                    hashMap.put("isNewContainer","1");
                    // Like the other routes, this one calls subscribe() to trigger the route.
                    Router.get().route(RouterConstants.MainForPublish, RouterConstants.JumpToHybridCommonActivity, JSON.toJSONString(hashMap)).subscribe();
                    break;
                case 3:
                    WBToast.make((Activity) context,"车源信息不全，视频生成失败", Style.ALERT).show();
                    break;
            }
        }

    }

    /**
     * Sends a GET with only infoId. onBefore shows a please-wait toast, onAfter hides the loading
     * view through iView, and onError shows the error code.
     */
    private void createVideo(CarStockListBean.ListItemBean bean){
        String url = ConfigUrl.SHIPIN_ZHIZUO_URL;
        Map<String, String> params = new HashMap<>();
        params.put("infoId",bean.getInfoId());
        CarHttpClient.getInstance().get(url, params, new JsonCallback<BaseResult>() {
            @Override
            public void onBefore(Request request) {
                ToastUtils.showToast(mContext,"视频生成中，预计需要30秒，请稍后刷新页面");
            }

            public void onAfter() {
                iView.showLoadingView(false,"");
            }

            public void onError(int errCode, Exception e) {
                ToastUtils.showToast(mContext,"视频生成失败,错误码:" + errCode);
            }

            @Override
            public void onResponse(BaseResult response) {
                // Any respCode other than 0 leaves the state at 0 and shows a failure message.
                if (response.getRespCode() == 0){
                    // Only the bean changes; no notify call follows, so the row keeps its old
                    // label until it is bound again. A second tap before then reads state 1 and
                    // shows the please-wait toast instead of sending another request.
                    bean.setVideoState(1);
                } else {
                    ToastUtils.showToast(mContext,"视频生成失败,错误码:" + response.getRespCode());
                }
            }
        });
    }


    /**
     * Looks up the child views once per inflated row so that binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_pic;
        public TextView tv_title;
        public TextView tv_price;

        public ImageView iv_tag1;
        public ImageView iv_tag2;
        public ImageView iv_tag3;
        public TextView tv_status_shipin;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_tag1 = (ImageView) itemView.findViewById(R.id.iv_tag1);
            iv_tag2 = (ImageView) itemView.findViewById(R.id.iv_tag2);
            iv_tag3 = (ImageView) itemView.findViewById(R.id.iv_tag3);
            tv_status_shipin = (TextView) itemView.findViewById(R.id.tv_status_shipin);
        }
    }
}
