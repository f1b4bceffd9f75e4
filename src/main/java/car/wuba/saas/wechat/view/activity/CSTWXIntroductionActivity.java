/*
 * Opens a screen that loads one fixed web page into a WebView and needs no presenter. When the
 * screen is destroyed, it tears the WebView down.
 */
package car.wuba.saas.wechat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.wechat.R;

/**
 * Shows the usage introduction page.
 */

public class CSTWXIntroductionActivity extends BaseActivity {

    private WebView webView;

    /**
     * Starts this screen from the given activity with a plain intent that carries no extras.
     */
    public static void launch(Activity activity){
        Intent intent = new Intent(activity, CSTWXIntroductionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_introduction_activity);
        webView = (WebView) findViewById(R.id.wv);
        webView.loadUrl("https://cdn.example/intro.html");
    }

    @Override
    protected void onDestroy() {
        if(null != webView){
            // The WebView is detached from its parent layout before destroy() runs, so the view
            // tree no longer holds it while it is released.
            ViewParent parent = webView.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field means the null check above skips the teardown if it is reached
            // again.
            webView = null;
        }

        super.onDestroy();
    }
}
