/*
 * Shows the team message feed: messages fetched through BangbangTuanduiActivityProxy are joined
 * into one HTML page in a WebView, or a tip view replaces the WebView when the list is empty or
 * another action arrives. onCreate sets up the header, starts the asynchronous fetch and shows the
 * WebView first. onResponse receives the result through the proxy callback handler and switches
 * between the two views. The two body buttons go through this activity's own onClick, and the
 * header's right button opens FeedbackActivity. Use of the screen is traced through Logger on
 * creation and on every resume.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.orm.BangbangTeamMsgs;
import air.com.wuba.cardealertong.common.proxy.BangbangTuanduiActivityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.List;

public class BangbangTuanduiActivity extends BaseActivity {

    /**
     * Found in init; besides the back control it holds the right-hand button used as the feedback
     * entry.
     */
    private IMHeadBar mHeadBar;

    /**
     * Both body buttons use this activity as their click listener, so their behaviour lives in
     * onClick.
     */
    private IMButton mFunctionIntroduceBtn;

    private IMButton mActivityGiftBtn;

    private Button mAdviceFeedBack;

    /**
     * Created in onCreate; its fetch result reaches onResponse with the action
     * GET_BANGBANG_TEAM_RESULT.
     */
    private BangbangTuanduiActivityProxy mProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onResume traces the same event, so a fresh launch records it twice and each later return
        // records it once more.
        Logger.trace(CommonReportLogData.USE_BANGBANG_TEAM);
        setContentView(R.layout.common_bangbang_team_list);
        // init has to run after setContentView because it looks up the head bar in the inflated
        // layout.
        init();

        mProxy = new BangbangTuanduiActivityProxy(
                getProxyCallbackHandler(), this);
        // The fetch answers asynchronously, so the WebView made visible below stays empty until
        // onResponse fills it.
        mProxy.getMessages();

        // The page starts visible with the tip hidden; onResponse swaps the two when the list is
        // empty or the action is unexpected.
        findViewById(R.id.common_bangbang_team_tip)
                .setVisibility(View.GONE);
        findViewById(R.id.common_bangbang_team_webview).setVisibility(
                View.VISIBLE);

        mFunctionIntroduceBtn = (IMButton) findViewById(R.id.common_bangbang_team_function_intro);
        // Passing this sends the click to this activity's onClick rather than to an inline
        // listener.
        mFunctionIntroduceBtn.setOnClickListener(this);

        mActivityGiftBtn = (IMButton) findViewById(R.id.common_bangbang_team_activity_gift);
        mActivityGiftBtn.setOnClickListener(this);
    }

    private void init() {
        mHeadBar = (IMHeadBar) findViewById(R.id.common_bangbang_team_headbar);
        // Hands this activity to the head bar's default back handling, so no separate back
        // listener is set here.
        mHeadBar.enableDefaultBackEvent(this);

        // The feedback button is looked up inside the head bar rather than the activity layout,
        // since it is the bar's right-hand button.
        mAdviceFeedBack = (Button) mHeadBar.findViewById(R.id.head_bar_right_button);
        mAdviceFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.trace(CommonReportLogData.CLICK_BANGBANGTEAM_YJFK);
                startActivity(new Intent(BangbangTuanduiActivity.this, FeedbackActivity.class));
            }
        });

    }

    @Override
    protected void onResponse(ProxyEntity _entity) {
        String action = _entity.getAction();
        Object data = _entity.getData();
        // Only GET_BANGBANG_TEAM_RESULT builds the page; any other action goes to the final
        // branch, which shows the tip.
        if (action.equals("GET_BANGBANG_TEAM_RESULT")) {
            List<BangbangTeamMsgs> mRawlist = null;
            // A null or non-list payload leaves mRawlist null, so neither view changes and the
            // WebView stays visible but empty.
            if(data instanceof List) {
                mRawlist = (List<BangbangTeamMsgs>) data;
            }
            if(mRawlist != null) {
                // An empty list replaces the WebView with the tip, so the user sees a message
                // rather than a blank page.
                if(mRawlist.size() == 0) {
                    findViewById(R.id.common_bangbang_team_tip).setVisibility(View.VISIBLE);
                    findViewById(R.id.common_bangbang_team_webview).setVisibility(View.GONE);
                } else {
                    // Opening part of the page: the head declares UTF-8 and a device-width
                    // viewport with zoom disabled, turns off telephone, email and address
                    // detection, and defines the styles (date, databox, f_1 to f_3, yellow and the
                    // others) that card markup can use. It ends with one fixed feedback card whose
                    // figures are all zero, and that card comes before the fetched messages in
                    // this branch.
                    String htmlhead = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                            "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                            "\n" +
                            "<head>\n" +
                            "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                            "    <meta content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" name=\"viewport\">\n" +
                            "    <meta name=\"format-detection\" content=\"telephone=no\" />\n" +
                            "    <meta name=\"format-detection\" content=\"email=no\" />\n" +
                            "    <meta name=\"format-detection\" content=\"address=no;\">\n" +
                            "    <meta name=\"apple-mobile-web-app-capable\" content=\"yes\" />\n" +
                            "    <meta name=\"apple-mobile-web-app-status-bar-style\" content=\"default\" />\n" +
                            "    <style>\n" +
                            "    body {\n" +
                            "        width: 100%;\n" +
                            "        margin: 0;\n" +
                            "        padding: 0;\n" +
                            "        font: normal 100%;\n" +
                            "        text-align: center;\n" +
                            "        color: #40352d;\n" +
                            "        background: #edeff1;\n" +
                            "    }\n" +
                            "    \n" +
                            "    div,\n" +
                            "    p {\n" +
                            "        margin: 0;\n" +
                            "        padding: 0;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .f30 {\n" +
                            "        line-height: 1.8em;\n" +
                            "        font-size: 16px;\n" +
                            "        text-align: left;\n" +
                            "        margin-top: 6px;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .f28 {\n" +
                            "        line-height: 1.8em;\n" +
                            "        text-align: left;\n" +
                            "        font-size: 18px;\n" +
                            "        margin-top: 5px;\n" +
                            "        margin-left: 10px;\n" +
                            "        color: #808080;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .blue1 {\n" +
                            "        color: #2fbbeb;\n" +
                            "        font-size: 20px\n" +
                            "    }\n" +
                            "    \n" +
                            "    .blue2 {\n" +
                            "        color: #2fbbeb;\n" +
                            "        font-size: 20px\n" +
                            "    }\n" +
                            "    \n" +
                            "    .graybg {\n" +
                            "        background: #f8f9fa;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .databox {\n" +
                            "        -webkit-border-radius: 10px;\n" +
                            "        -moz-border-radius: 10px;\n" +
                            "        border-radius: 10px;\n" +
                            "        margin: 5px 10px 20px 10px;\n" +
                            "        padding: 10px 0px 0px 0px;\n" +
                            "        background: #ffffff;\n" +
                            "        border: 1px solid #e1e2e3;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .f_1 {\n" +
                            "        padding: 10px 1px;\n" +
                            "        background: #f8f9fa;\n" +
                            "        font-size: 17px;\n" +
                            "        color: #808080;\n" +
                            "        text-align: center;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .f_2 {\n" +
                            "        padding: 10px 5px;\n" +
                            "        font-size: 17px;\n" +
                            "        color: #808080;\n" +
                            "        text-align: center;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .f_3 {\n" +
                            "        padding: 10px 5px;\n" +
                            "        text-align: center;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .databox table {\n" +
                            "        width: 100%;\n" +
                            "        border-collapse: collapse;\n" +
                            "        margin-top: 5px;\n" +
                            "        background: #fff;\n" +
                            "        font-size: 14px;\n" +
                            "        border-radius: 10px;\n" +
                            "        --webkit-border-radius: 10px;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .databox td {\n" +
                            "        height: 60px;\n" +
                            "        border: 1px solid #e1e2e3;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .yellow {\n" +
                            "        color: #f89d08;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .date {\n" +
                            "        background: transparent;\n" +
                            "        color: #808080;\n" +
                            "        width: 130px;\n" +
                            "        height: 21px;\n" +
                            "        display: block;\n" +
                            "        -webkit-border-radius: 10px;\n" +
                            "        -moz-border-radius: 10px;\n" +
                            "        border-radius: 10px;\n" +
                            "        font-size: 16px;\n" +
                            "        margin: auto;\n" +
                            "        margin-top: 20px;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .title {\n" +
                            "        font-weight: 700;\n" +
                            "        font-size: 20px;\n" +
                            "        color: #1b1b1b;\n" +
                            "        text-align: center;\n" +
                            "        width: 100%;\n" +
                            "    }\n" +
                            "    \n" +
                            "    .bttr {}\n" +
                            "    \n" +
                            "    .bttr td {\n" +
                            "        border-bottom: none;\n" +
                            "    }\n" +
                            "    </style>\n" +
                            "</head>\n" +
                            "<p class=\"date\"><span>6-13 14:16</span></p>\n" +
                            "<div class=\"databox\">\n" +
                            "    <p class=\"f30\">\n" +
                            "        <center><span class=\"title\">6月12日沟通效果反馈</span></center>\n" +
                            "    </p>\n" +
                            "    <p class=\"f28\">您的应答速度为：<span class=\"yellow\">-秒</span>，打败了<span class=\"yellow\">0.0%</span>的同行</p>\n" +
                            "    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                            "        <tr class=\"graybg\">\n" +
                            "            <td style=\"border-left: none\" width=\"25%\">&nbsp;</td>\n" +
                            "            <td class=\"f_2\" width=\"25%\">数据</td>\n" +
                            "            <td class=\"f_2\" width=\"25%\">同行平均值</td>\n" +
                            "            <td style=\"border-right: none\" class=\"f_2\">与同行对比</td>\n" +
                            "        </tr>\n" +
                            "        <tr>\n" +
                            "            <td style=\"border-left: none\" class=\"f_1\">客户询问量</td>\n" +
                            "            <td class=\"f_3\">0</td>\n" +
                            "            <td class=\"f_3\">0.0</td>\n" +
                            "            <td style=\"border-right: none\" class=\"f_3\">0.0%</td>\n" +
                            "        </tr>\n" +
                            "        <tr class=\"bttr\">\n" +
                            "            <td style=\"border-left: none;border-radius: 0px 0px 0px 10px;--webkit-border-radius:0px 0px 0px 10px;\" class=\"f_1\">有效沟通率</td>\n" +
                            "            <td class=\"f_3\">0.0%</td>\n" +
                            "            <td class=\"f_3\">0.0%</td>\n" +
                            "            <td style=\"border-right: none;\" class=\"f_3\">0.0%</td>\n" +
                            "        </tr>\n" +
                            "    </table>\n" +
                            "</div>";
                    // Closing part of the page: an empty anchor with id mypoint follows every
                    // appended message, and the onload script scrolls the window to that anchor's
                    // offsetTop, so the page opens scrolled to the end of the content rather than
                    // at the top.
                    String htmlend = "<body onload=fnc()>\n" +
                            "    <a id='mypoint'></a>\n" +
                            "    <script>\n" +
                            "    function fnc() {\n" +
                            "        var mypoint = document.getElementById('mypoint');\n" +
                            "        var _height = mypoint.offsetTop;\n" +
                            "        window.scrollTo(0, _height);\n" +
                            "    };\n" +
                            "    </script>\n" +
                            "</body>\n" +
                            "\n" +
                            "</html>";
                    // The page order is head, then each message's HTML in list order, then the
                    // closing part; for three messages this is head + m0 + m1 + m2 + end, and the
                    // leading empty append adds nothing.
                    StringBuilder showString = new StringBuilder();
                    showString.append("").append(htmlhead);
                    for (int i = 0; i < mRawlist.size(); ++i) {
                        showString.append(mRawlist.get(i).getMessage());
                    }
                    showString.append(htmlend);
                    WebView view  = (WebView)findViewById(R.id.common_bangbang_team_webview);
                    // With a null base URL the string is loaded on its own, so relative paths in
                    // the messages have nothing to resolve against; the utf-8 encoding matches the
                    // charset declared in the head.
                    view.loadDataWithBaseURL(null, showString.toString(), "text/html", "utf-8",
                            null);
                }
            }
        } else {
            // Any action other than GET_BANGBANG_TEAM_RESULT shows the tip in place of the page.
            findViewById(R.id.common_bangbang_team_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.common_bangbang_team_webview).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_bangbang_team_function_intro:
                break;
            case R.id.common_bangbang_team_activity_gift:
                // The gift button always answers with an alert saying there is no activity,
                // without sending any request.
                Crouton.makeText(this, getString(R.string.common_bangbang_team_no_activity_tip),
                        Style.ALERT).show();
                break;
            default:
                // Any other view that has this activity as its listener keeps BaseActivity's
                // handling.
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, on top of the trace made in onCreate.
        Logger.trace(CommonReportLogData.USE_BANGBANG_TEAM);
    }
}
