/*
 * An empty BaseActivity subclass that adds no behaviour of its own.
 */
package air.com.wuba.cardealertong.common.view.activity;

public class WebViewBaseActivity extends air.com.wuba.cardealertong.common.view.activity.BaseActivity {
}
