/*
 * Offers a post's allowed promotion options in an action sheet, opens a web page for the one
 * picked, and re-reads the post's flags when that page returns. start builds the menu from the
 * vo's can-flags; the sheet calls onOtherButtonClick, which hands the option code to a registered
 * per-option listener or calls startWebPage. startWebPage logs a trace event, puts a URL into the
 * vo and launches BusinessProductWebActivity with REQ_CODE. The listener registered by the
 * FragmentActivity constructor catches that code, calls getBusinessState and passes the rebuilt vo
 * to the callback from setStateCallBack, with currentHolderVo linking these steps.
 */
package air.com.wuba.cardealertong.business.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.activity.BusinessProductWebActivity;
import air.com.wuba.cardealertong.business.model.BusinessReportLogData;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 商业产品代理<br/>
 * <h2>使用说明</h2>
 * <h3>1.创建商业产品代理</h3>
 * new BusinessProductDelegate(this);
 */
public class BusinessProductDelegate implements IActionSheetListener{
    /**
     * Receives the refreshed vo after the web page returns; while null, the state is still fetched
     * but then dropped.
     */
    private BusVoRequester currentStateCallback = null;

    /**
     * Java picks this overload only when the argument's static type is not FragmentActivity or a
     * subclass; it casts unchecked, sets only mActivity, leaves mTag null and registers no result
     * listener, and a context that is not a FragmentActivity throws ClassCastException here.
     */
    public BusinessProductDelegate(Context context) {
        mActivity = (FragmentActivity)context;
    }

    private FragmentActivity mActivity;
    private String mTag;
    /**
     * Titles in the order shown, so the index given to onOtherButtonClick maps back to the title
     * that was tapped.
     */
    private String[] mMenuData;

    /**
     * Option codes go into the web page URL path and to the per-option listeners; OPTION_CPC
     * equals the "1" that onOtherButtonClick uses as its default.
     */
    public static final String OPTION_ESSENCE = "-1";//精品
    public static final String OPTION_CPC = "1";//精准推广
    public static final String OPTION_ADVT = "2";//智能锁定
    public static final String OPTION_TOP = "3";//帖子置顶

    /**
     * When set, each listener takes over its option completely: onOtherButtonClick returns right
     * after calling it, so no web page, trace event or state refresh follows.
     */
    private BusinessProductOptionClickListener essenceOptionClickListener;//精品
    private BusinessProductOptionClickListener topOptionClickListener;//置顶
    private BusinessProductOptionClickListener advtOptionClickListener;//智能时长
    private BusinessProductOptionClickListener cpcOptionClickListener;//精准数量

    /**
     * The post being worked on; start and startWebPage set it, the click handler reads its essence
     * label and the result listener reads its post id.
     */
    private BusinessProductDelegateVo currentHolderVo = null;

    /**
     * Registers resultListener with the BaseActivity so results for REQ_CODE reach this delegate;
     * any other activity throws an Error, which a catch of Exception will not stop.
     */
    public BusinessProductDelegate(FragmentActivity activity) {
        mActivity = activity;
        mTag = this.getClass().getSimpleName();
        if (activity instanceof BaseActivity) {
            BaseActivity DLpluginActivity = (BaseActivity) activity;
            DLpluginActivity.addActivityResultListner(resultListener);
        } else {
            throw new Error("咦，传入的Activity怎么不是BaseActivity 的子类!!!...说好都用BaseActivity么，谁又弄错了，喵了个咪的~~~~");
        }
    }

    /**
     * Links the launch in startWebPage to resultListener; it fits in the low 16 bits that
     * FragmentActivity requires of request codes, and must not clash with other codes the host
     * activity uses.
     */
    private final int REQ_CODE = 0x91E9;

    /**
     * Each allowed option adds a comma and its title, then the first comma is cut and the string
     * split, so no title may contain a comma. Example: only canCpc and canTop set gives
     * ",<precision>,<top>", then "<precision>,<top>", then two menu items; order is always
     * essence, precision, top, intelligence.
     */
    public void start(BusinessProductDelegateVo vo) {

        // A null vo shows no menu and leaves currentHolderVo as it was.
        if (vo == null) {
            Logger.e(mTag, "商业产品代理无法启动，缺少有效的数据 BusinessProductDelegateVo！");
            return;
        }
        String mStr = "";
        // Stored before the menu shows because onOtherButtonClick compares the tapped title
        // against this vo's essence label.
        currentHolderVo = vo;
        Logger.d(mTag, vo.toString());

        if (vo.isCanEssence()) {
            mStr += "," + vo.getEssenceBtnStr();
        }
        if (vo.isCanCpc()) {
            // The same string resources are compared in onOtherButtonClick, so changing one side
            // alone breaks the match.
            mStr += "," + mActivity.getString(R.string.business_product_set_precision);
        }
        if (vo.isCanTop()) {
            mStr += "," + mActivity.getString(R.string.business_product_set_top);
        }
        if (vo.isCanAdvt()) {
            mStr += "," + mActivity.getString(R.string.business_product_set_intelligence);
        }
        // If no flag is set, mStr stays empty and split yields one empty title, so the sheet still
        // gets one item.
        if (mStr.length() > 0) {
            mStr = mStr.substring(1);
        }
        mMenuData = mStr.split(",");
        // This delegate is the listener, so taps return to onOtherButtonClick and dismissals to
        // onDismiss.
        ActionSheet.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                .setCancelButtonTitle(mActivity.getString(R.string.cancel))
                .setOtherButtonTitles(mMenuData)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();

    }

    public void setStateCallBack(BusVoRequester re) {
        currentStateCallback = re;
    }


    /**
     * Cancel or touching outside only closes the sheet; nothing is reset.
     */
    @Override
    public void onDismiss(Fragment fragment, boolean b) {

    }

    /**
     * Matches the tapped title by text, not by position, checking essence first, so if the essence
     * label equals another label the essence branch wins. It relies on start having set
     * currentHolderVo.
     */
    @Override
    public void onOtherButtonClick(Fragment fragment, int i) {
        String buttonTitle = mMenuData[i];
        // If no title matches, this default opens the precision page.
        String httpTypeStr = "1";//默认进入精准推广
        if (currentHolderVo.getEssenceBtnStr().equals(buttonTitle)) {
            //设置精品
            Logger.d(mTag, "onOtherButtonClick", "设置精品");
            // A registered listener gets the code and the method returns before startWebPage.
            if (getEssenceOptionClickListener() != null) {
                getEssenceOptionClickListener().onClick(OPTION_ESSENCE);
                return;
            }
            httpTypeStr = OPTION_ESSENCE;
        } else if (mActivity.getString(R.string.business_product_set_top).equals(buttonTitle)) {
            //置顶
            Logger.d(mTag, "onOtherButtonClick", "置顶");
            if (getTopOptionClickListener() != null) {
                getTopOptionClickListener().onClick(OPTION_TOP);
                return;
            }
            httpTypeStr = OPTION_TOP;
        } else if (mActivity.getString(R.string.business_product_set_intelligence).equals(buttonTitle)) {
            //智能
            Logger.d(mTag, "onOtherButtonClick", "智能");
            if (getAdvtOptionClickListener() != null) {
                getAdvtOptionClickListener().onClick(OPTION_ADVT);
                return;
            }
            httpTypeStr = OPTION_ADVT;
        } else if (mActivity.getString(R.string.business_product_set_precision).equals(buttonTitle)) {
            //精准推广
            Logger.d(mTag, "onOtherButtonClick", "精准推广");
            if (getCpcOptionClickListener() != null) {
                getCpcOptionClickListener().onClick(OPTION_CPC);
                return;
            }
            httpTypeStr = OPTION_CPC;
        }
        startWebPage(currentHolderVo, httpTypeStr);
    }

    /**
     * Essence, and any code not among the constants, gets an empty title and no trace event; the
     * other three get their label as title and log a click event. The URL joins the option code, a
     * fixed 2000 segment, the post id and the current milliseconds, e.g. code "3" and post "123"
     * give .../pm/3/2000/123?s=<millis>, so each call yields a new URL.
     */
    public void startWebPage(BusinessProductDelegateVo vo, final String optionType) {
        User user = User.getInstance();
        String industry = user.getIndustryID() + "";
        currentHolderVo = vo;
        Intent intent = new Intent(mActivity, BusinessProductWebActivity.class);

        String title = "";
        if (optionType.equals(OPTION_ESSENCE)) {
            title = "";
        } else if (optionType.equals(OPTION_TOP)) {
            title = mActivity.getString(R.string.business_product_set_top);

            //提交点击置顶
            Logger.trace(BusinessReportLogData.BUSINESS_TOP_CLICKED, null ,
                    "industryid", industry, "isvip", user.getVipInfos().size() > 0 ? "1" : "0");

        } else if (optionType.equals(OPTION_ADVT)) {
            title = mActivity.getString(R.string.business_product_set_intelligence);

            //提交点击智能加V
            Logger.trace(BusinessReportLogData.BUSINESS_ADVT_CLICKED, null ,
                    "industryid", industry, "isvip", user.getVipInfos().size() > 0 ? "1" : "0");

        } else if (optionType.equals(OPTION_CPC)) {
            title = mActivity.getString(R.string.business_product_set_precision);
            //提交点击精准推广
            Logger.trace(BusinessReportLogData.BUSINESS_CPC_CLICKED, null ,
                    "industryid", industry, "isvip", user.getVipInfos().size() > 0 ? "1" : "0");

        }

        intent.putExtra("title", title);
        String url = "http://m.cube.example/cube/m/pm/" + optionType + "/2000/" + currentHolderVo.getPostId()
                + "?s=" + System.currentTimeMillis();
        // The URL travels inside the vo, which is passed whole as the Parcelable "vo" next to the
        // "title" extra; these keys must match what the opened activity reads.
        currentHolderVo.setUrl(url);

        Bundle bundle = new Bundle();
        bundle.putParcelable("vo", currentHolderVo);

        intent.putExtras(bundle);
        // Launching for result with REQ_CODE is what makes resultListener refresh the post
        // afterwards.
        mActivity.startActivityForResult(intent, REQ_CODE);
    }

    /**
     * Same as the two-argument form, except that isFragment true launches without a result, so no
     * state refresh or callback follows the page.
     */
    public void startWebPage(BusinessProductDelegateVo vo, final String optionType, boolean isFragment) {

        User user = User.getInstance();
        String industry = user.getIndustryID() + "";
        currentHolderVo = vo;
        Intent intent = new Intent(mActivity, BusinessProductWebActivity.class);

        String title = "";
        if (optionType.equals(OPTION_ESSENCE)) {
            title = "";
        } else if (optionType.equals(OPTION_TOP)) {
            title = mActivity.getString(R.string.business_product_set_top);

            //提交点击置顶
            Logger.trace(BusinessReportLogData.BUSINESS_TOP_CLICKED, null ,
                    "industryid", industry, "isvip", user.getVipInfos().size() > 0 ? "1" : "0");

        } else if (optionType.equals(OPTION_ADVT)) {
            title = mActivity.getString(R.string.business_product_set_intelligence);

            //提交点击智能加V
            Logger.trace(BusinessReportLogData.BUSINESS_ADVT_CLICKED, null ,
                    "industryid", industry, "isvip", user.getVipInfos().size() > 0 ? "1" : "0");

        } else if (optionType.equals(OPTION_CPC)) {
            title = mActivity.getString(R.string.business_product_set_precision);
            //提交点击精准推广
            Logger.trace(BusinessReportLogData.BUSINESS_CPC_CLICKED, null ,
                    "industryid", industry, "isvip", user.getVipInfos().size() > 0 ? "1" : "0");

        }

        intent.putExtra("title", title);
        String url = "http://m.cube.example/cube/m/pm/" + optionType + "/2000/" + currentHolderVo.getPostId()
                + "?s=" + System.currentTimeMillis();
        currentHolderVo.setUrl(url);

        Bundle bundle = new Bundle();
        bundle.putParcelable("vo", currentHolderVo);

        intent.putExtras(bundle);
        if (isFragment) {
            mActivity.startActivity(intent);
        } else {
            mActivity.startActivityForResult(intent, REQ_CODE);
        }

    }


    /**
     * Called for results on the host activity; only REQ_CODE triggers a refresh, whatever
     * resultCode is, so a cancelled page also re-reads state. It uses the post id of
     * currentHolderVo, the last post passed to start or startWebPage.
     */
    private PreferenceManager.OnActivityResultListener resultListener = new PreferenceManager.OnActivityResultListener() {

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQ_CODE) {
                getBusinessState(currentHolderVo.getPostId(), new BusVoRequester() {
                    @Override
                    public void onData(BusinessProductDelegateVo vo) {
                        // A null vo means the fetch failed; it is dropped, so the callback only
                        // sees successful state.
                        if (vo != null) {
                            Logger.d(mTag, "获取Activity Result,并刷新帖子信息为:", vo.toString());
                            if (currentStateCallback != null) {
                                currentStateCallback.onData(vo);
                            }
                        }
                    }
                });
            }
            // false tells the caller this listener did not claim the result as handled.
            return false;
        }
    };

    public BusinessProductOptionClickListener getEssenceOptionClickListener() {
        return essenceOptionClickListener;
    }

    /**
     * Passing null restores the default web-page path for that option; the same holds for the
     * other setters below.
     */
    public void setEssenceOptionClickListener(BusinessProductOptionClickListener essenceOptionClickListener) {
        this.essenceOptionClickListener = essenceOptionClickListener;
    }

    public BusinessProductOptionClickListener getTopOptionClickListener() {
        return topOptionClickListener;
    }

    public void setTopOptionClickListener(BusinessProductOptionClickListener topOptionClickListener) {
        this.topOptionClickListener = topOptionClickListener;
    }

    public BusinessProductOptionClickListener getAdvtOptionClickListener() {
        return advtOptionClickListener;
    }

    public void setAdvtOptionClickListener(BusinessProductOptionClickListener advtOptionClickListener) {
        this.advtOptionClickListener = advtOptionClickListener;
    }

    public BusinessProductOptionClickListener getCpcOptionClickListener() {
        return cpcOptionClickListener;
    }

    public void setCpcOptionClickListener(BusinessProductOptionClickListener cpcOptionClickListener) {
        this.cpcOptionClickListener = cpcOptionClickListener;
    }

    public static interface BusinessProductOptionClickListener {
        public void onClick(String type);
    }

    /**
     * Gets the post's state, or null when the fetch or parse fails.
     */
    public interface BusVoRequester {
        void onData(BusinessProductDelegateVo vo);
    }

    /**
     * The request string is "?uid=<uid>&infoid=<postId>&source=7", e.g. uid 42 and post "123" give
     * "?uid=42&infoid=123&source=7"; every branch of the response handler below ends in one onData
     * call.
     */
    public void getBusinessState(final String postId, final BusVoRequester requester) {

        HttpClient client = new HttpClient();
        String url = "";
        User user = User.getInstance();
        url += "?uid=" + user.getUid();
        url += "&infoid=" + postId;
        url += "&source=7";
        Logger.d(mTag, "getBusinessState", url);
        client.get(url, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // Decoded with the platform default charset.
                String response = new String(responseBody);
                Logger.d(mTag, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // respCode 0 means success; a missing respCode, respData or bizstate field
                    // throws JSONException, which ends in onData(null).
                    int respCode = jsonObject.getInt("respCode");
                    if (respCode == 0) {
                        JSONObject respData = jsonObject.getJSONObject("respData");
                        BusinessProductDelegateVo vo = new BusinessProductDelegateVo();
                        // Without bizstate the vo keeps the flags it was built with; each flag
                        // read here is true when its number is above 0, e.g. istop 2 sets top true
                        // and 0 sets it false.
                        if (respData.has("bizstate")) {
                            JSONObject bizstate = respData.getJSONObject("bizstate");
                            vo.setAdvt(bizstate.getInt("isadvt") > 0);
                            vo.setCanAdvt(bizstate.getInt("canadvt") > 0);
                            vo.setCpc(bizstate.getInt("iscpc") > 0);
                            vo.setCanCpc(bizstate.getInt("cancpc") > 0);
                            vo.setTop(bizstate.getInt("istop") > 0);
                            vo.setCanTop(bizstate.getInt("cantop") > 0);
                        }
                        // Only postId is copied from the request; concatenation turns a null
                        // postId into the text "null".
                        vo.setPostId(postId + "");
                        requester.onData(vo);

                    } else {
                        Logger.e(mTag, "getQuickBusinessList response error!");
                        requester.onData(null);
                    }

                } catch (JSONException e) {
                    Logger.e(mTag, "getQuickBusinessList response error!");
                    requester.onData(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                Logger.e(mTag, "getQuickBusinessList response error!");
                requester.onData(null);
            }
        });
    }

}
