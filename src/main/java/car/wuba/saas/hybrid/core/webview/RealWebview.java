/*
 * WebView subclass whose constructors all run init, which sets overlay scrollbars and enables
 * remote content debugging on API 19 and above for debuggable builds. It also overrides canGoBack
 * so that an about:blank first history item does not count as a page to go back to.
 */
package car.wuba.saas.hybrid.core.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

public class RealWebview extends WebView {

    public String originalUrl;



    public RealWebview(Context context) {
        super(context);
        init();
    }

    public RealWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RealWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RealWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    private void init() {
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= 19 && isDebuggableApp()) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * True only when the manifest marks the app debuggable; a null ApplicationInfo counts as not
     * debuggable.
     */
    private boolean isDebuggableApp() {
        ApplicationInfo info = getContext().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * With history [about:blank, page] and current index 1 this returns false, so back leaves the
     * H5 screen at once; a null history also returns false.
     */
    @Override
    public boolean canGoBack() {
        WebBackForwardList backForwardList = copyBackForwardList();
        if (backForwardList == null) {
            return false;
        }
        // 特殊处理： 第一次的canGoBack，必然为true，导致连续back两次，才能退出h5的界面。此处屏蔽此问题。
        if (backForwardList.getCurrentIndex() == 1 && "about:blank".equals(backForwardList.getItemAtIndex(0).getUrl())) {
            return false;
        }
        return super.canGoBack();
    }

}
