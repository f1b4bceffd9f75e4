/*
 * Builds a CrazyWebViewImpl for a Mode in three steps. First comes process-wide setup that must
 * happen before the WebView is constructed. Next, the view's layer type is set after construction.
 * Finally, createdInit(mode) is called on the new view. General uses software layers and
 * whole-document drawing; Powerful uses hardware layers.
 */
package car.wuba.saas.hybrid.core.webview.pool;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.core.webview.CrazyWebViewImpl;

public abstract class WebViewFactory {

    public static CrazyWebView create(Mode mode, Context context) {
        // Must run before the constructor, because enableSlowWholeDocumentDraw only takes effect
        // if called before any WebView is created in the process.
        setBefore(mode, context);
        CrazyWebView crazyWebView = new CrazyWebViewImpl(context);
        setAfter(mode, context, crazyWebView);
        crazyWebView.createdInit(mode);
        return crazyWebView;
    }

    private static void setBefore(Mode mode, Context context) {
        //需要在创建WebView之前调用
        switch (mode) {
            case General:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Makes WebViews draw the whole page rather than only the visible part.
                    WebView.enableSlowWholeDocumentDraw();
                }
                break;
            case Powerful:
                break;
            default:
                break;
        }
    }

    private static void setAfter(Mode mode, Context context, CrazyWebView crazyWebView) {

        switch (mode) {
            case General:
                //硬件加速可能会导致页面出现空白,因此设置软件加速
                crazyWebView.getRealWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                break;
            case Powerful:
                //设置硬件加速
                crazyWebView.getRealWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
            default:
                break;
        }


    }

    public enum Mode {
        General,
        Powerful
    }

}
