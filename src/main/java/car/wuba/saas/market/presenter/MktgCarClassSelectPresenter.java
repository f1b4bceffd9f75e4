/*
 * Drives the category selection screen. onAttachView pulls a "sign" out of the jump parameters in
 * the launch intent's bundle and attaches the item listener. loadDatas fetches the category
 * groups, gives each known category an icon, remembers vipPage and hands the list to the view. A
 * tap looks for the function item in that category whose sign matches. If the item needs
 * membership, the user's membership for that category decides between opening the function and
 * opening the membership page at vipPage. onAttachView must run before taps so that sign is set;
 * vipPage is null until a successful load.
 */
package car.wuba.saas.market.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import car.wuba.com.analytics.analytics.view.OnAnalyticsItemClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.market.MktgCarClassSelectView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.model.HbDefOptBaseBean;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.market.model.MarketingCarClassBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.market.router.RouterJumpHelper;
import car.wuba.saas.market.view.activity.BizCommonActivity;
import car.wuba.saas.market.view.activity.MktgCarClassSelectActivity;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class MktgCarClassSelectPresenter extends BasePresenter<MktgCarClassSelectView> {

    private MktgCarClassSelectActivity activity;
    /**
     * Set from the most recent successful response and used only when the user lacks the
     * membership an item needs.
     */
    private String vipPage;

    public MktgCarClassSelectPresenter(MktgCarClassSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Stays null when the bundle, the bean or the "sign" key is missing. String.valueOf never
     * returns null and equals(null) is false, so no item can match, and every tap shows the "not
     * supported" toast.
     */
    private String sign = null;

    /**
     * 初始化
     */
    public void onAttachView(Intent intent) {

        Bundle bundle = intent.getBundleExtra("intent_bundle");
        if (bundle != null){
            // The serializable extra is turned into JSON and parsed back, which converts it into
            // an HbDefOptBaseBean.
            final HbDefOptBaseBean baseBean = JsonParser.parseToObj(JsonParser.parseToJson(bundle.getSerializable("intent_hyBaseBean")),
                    HbDefOptBaseBean.class);

            if (baseBean != null) {
                HashMap<String, String> intentMap = baseBean.getData().getJumpParameter();
                if (intentMap != null && intentMap.containsKey("sign")) {
                    String s = intentMap.get("sign");
                    sign = s;
                }
            }
        }

        getView().getListView().setOnItemClickListener(new ItemClickListener());
    }

    /**
     * 加载接口数据
     */
    public void loadDatas() {
        // No query parameters are sent. Successful results reach the view through the callback
        // wrapper.
        CarHttpClient.getInstance().get(ConfigUrl.CATE_GROUP_URL, null, new RequestCallback(new MyOnLoadMarketingClassConfigCallback()));
    }

    private class MyOnLoadMarketingClassConfigCallback {
        public void onLoadSuccess(List<MarketingCarClassBean.carCateInfoBean> data) {
            getView().showDatas(data);
        }

        public void onLoadStart() {
            getView().showLoadingView();
        }
    }

    private class RequestCallback extends JsonCallback<MarketingCarClassBean> {
        private MyOnLoadMarketingClassConfigCallback callback;

        public RequestCallback(MyOnLoadMarketingClassConfigCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onError(int code, Exception e) {
            e.printStackTrace();
            // The HTTP code is prefixed to the message, for example 500 gives "500网络异常，请稍后再试".
            Toast.makeText(activity, code + "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(MarketingCarClassBean response) {

            if (callback == null) {
                return;
            }
            // Any non-zero respCode is ignored, and the view receives no data.
            if (response.getRespCode() == 0) {
                vipPage = response.getRespData().getVipPage();
                List<MarketingCarClassBean.carCateInfoBean> list = response.getRespData().getGroups();
                callback.onLoadSuccess(getData(list));
            }
        }

    }

    /**
     * 功能：对类别添加图标资源
     *
     * @param list list数据
     * @return 处理后的list
     */
    private List<MarketingCarClassBean.carCateInfoBean> getData(List<MarketingCarClassBean.carCateInfoBean> list) {

        // The list is updated in place and returned as the same object. Categories other than the
        // four listed get no icon id set here.
        for (int i = 0; i < list.size(); i++) {
            MarketingCarClassBean.carCateInfoBean carCateInfoBean = list.get(i);
            switch (carCateInfoBean.getCateId()) {
                case 4293:
                    carCateInfoBean.setIconId(R.drawable.market_mgr_kc_icon);
                    break;
                case 4292:
                    carCateInfoBean.setIconId(R.drawable.market_mgr_hc);
                    break;
                case 4291:
                    carCateInfoBean.setIconId(R.drawable.market_mgr_gcc);
                    break;
                case 29:
                    carCateInfoBean.setIconId(R.drawable.market_mgr_esc);
                    break;
            }
        }

        return list;
    }

    private class ItemClickListener extends OnAnalyticsItemClickListener {

        @Override
        protected void doItemClick(AdapterView<?> parent, View view, int position, long id) {

            MarketingCarClassBean.carCateInfoBean info = (MarketingCarClassBean.carCateInfoBean) getView().getAdapter().getItem(position);
            OptionResultVo vo = new OptionResultVo();
            MarketingBean.FunctionsItem item = null;
            boolean isVilidType = false;
            // Takes the first item in the tapped category whose sign equals the launch sign. vo
            // receives the category id only when a match is found.
            for (MarketingBean.FunctionsItem items : info.getItems()) {
                if (String.valueOf(items.getSign()).equals(sign)) {
                    isVilidType = true;
                    item = items;
                    vo.setId(info.getCateId());
                    break;
                }
            }

            // Each membership value is reduced to 1 when positive and 0 otherwise.
            int vipFlag = (User.getInstance().isVip() > 0) ? 1 : 0;
            int isHcVip = User.getInstance().getIsHcVip() > 0 ? 1 : 0;
            int isGccVip = User.getInstance().getIsGccVip() > 0 ? 1 : 0;
            int isKcVip = User.getInstance().getIsKcVip() > 0 ? 1 : 0;

            if (isVilidType) {
                // An item with isVip 1 needs the membership of its own category. For example,
                // category 4292 with getIsHcVip() 0 falls through to the membership hybrid page.
                // Items with any other isVip value open directly.
                if (1 == item.getIsVip()) {
                    if (29 == vo.getId() && vipFlag != 0) {
                        jump(item, view, vo);
                    }else if (4292 == vo.getId() && isHcVip != 0) {
                        jump(item, view, vo);
                    } else if (4291 == vo.getId() && isGccVip != 0) {
                        jump(item, view, vo);
                    } else if (4293 == vo.getId() && isKcVip != 0) {
                        jump(item, view, vo);
                    } else {
                        RouterJumpHelper.jumpHybridPage("开通会员", vipPage, null);
                    }
                } else {
                    jump(item, view, vo);
                }
            } else {
                WBToast.make((Activity) view.getContext(), "该类别暂不支持", Style.ALERT).show();
            }
        }

        @Override
        protected String itemEventId(int Position) {

            MarketingCarClassBean.carCateInfoBean carCateInfoBean = (MarketingCarClassBean.carCateInfoBean) getView().getAdapter().getItem(Position);
            // Each of the four known categories reports its own analytics id; any other category
            // uses the default from the base class.
            switch (carCateInfoBean.getCateId()) {
                case 4293:
                    return "cdly_kc";
                case 4292:
                    return "cdly_hc";
                case 4291:
                    return "cdly_gcc";
                case 29:
                    return "cdly_esc";
            }
            return super.itemEventId(Position);
        }
    }

    private void jump(MarketingBean.FunctionsItem info, View view, OptionResultVo vo) {

        // Type 1 opens a hybrid page with cateId and isAppendCommonParam "false", type 2 opens the
        // native business activity, and any other type does nothing.
        if (1 == info.getType()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("cateId", String.valueOf(vo.getId()));
            params.put("isAppendCommonParam", "false");
            RouterJumpHelper.jumpHybridPage(info.getTitle(), info.getClickUrl(), params);

        } else if (2 == info.getType()) {
            BizCommonActivity.gotoBusinessOptActivity(view.getContext(), info, vo);
        }
    }
}
