/*
 * Holds a HybridBaseFragment's lifecycle-bound web logic as a LifecycleObserver that reaches the
 * fragment through a weak reference. On ON_CREATE it opens the web resource LRU cache and observes
 * the activity-scoped header options, restyling the fragment's header. On ON_DESTROY it closes
 * that cache. It also provides the HybridWebView callbacks. The file-chooser listener stores the
 * WebView's ValueCallback and starts an image picker, and onActivityResult later delivers the
 * picked Uri to it. The page-load callback forwards titles, errors and JS commands to the fragment
 * and adds a Cookie header.
 */
package air.com.wuba.cardealertong.car.android.hybrid.presenter;

import air.com.wuba.cardealertong.car.android.hybrid.view.HybridBaseFragment;
import air.com.wuba.cardealertong.car.android.viewmodel.HybridHeaderOptBean;
import air.com.wuba.cardealertong.car.android.viewmodel.HybridHeaderOptViewModel;
import air.com.wuba.cardealertong.common.utils.EncryptUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.cache.WebResCacheManager;
import car.wuba.saas.hybrid.core.cache.WebResLRUCacheWrapper;
import car.wuba.saas.hybrid.utils.UrlUtil;

import com.dortefen.android.library.hybrid.library.webview.HybridWebView;
import com.dortefen.android.library.network.http.CarAsyncHttpClient;
import com.dortefen.android.library.network.http.cookie.CookieUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 作用域Fragment声明周期的控制逻辑
 */
public class HybridBasePresenter implements LifecycleObserver {
  /**
   * Request code for the image picker; onActivityResult handles only results that carry it.
   */
  public static final int ALBUM_CODE = 101;
  /**
   * Callback from the single-Uri openFileChooser path; used only when no array callback is stored.
   */
  private ValueCallback<Uri> lowValueCallBack;
  private ValueCallback<Uri[]> highValueCallBack;

  private WeakReference<HybridBaseFragment> weakReference;

  private WebChromeClient webChromeClient;

  /**
   * Applies header options to the fragment's header and status-bar spacer. hideNavBar hides both.
   * The dark style gives white backgrounds with black text. Any other style, including null, gives
   * transparent backgrounds with white text.
   */
  private Observer<HybridHeaderOptBean> headerOptObserver = new Observer<HybridHeaderOptBean>() {
    @Override
    public void onChanged(@Nullable HybridHeaderOptBean hybridHeaderOptBean) {
      applyHeaderOptions(hybridHeaderOptBean);
    }

    public void applyHeaderOptions(@Nullable HybridHeaderOptBean hybridHeaderOptBean) {
      HybridBaseFragment fragment = weakReference.get();
      if(fragment == null || hybridHeaderOptBean == null) return;

      boolean hideNavBar = hybridHeaderOptBean.getHideNavBar();
      fragment.mHeaderView.setVisibility(hideNavBar ? View.GONE : View.VISIBLE);
      fragment.view_fit_status_bar.setVisibility(hideNavBar ? View.GONE : View.VISIBLE);
      String statusBarStyle = hybridHeaderOptBean.getStatusBarStyle();
      //设置全局的黑色字体
      if(HybridHeaderOptViewModel.Companion.getDarkStyle().equals(statusBarStyle)) {
        fragment.view_fit_status_bar.setBackgroundColor(Color.WHITE);
        fragment.mHeaderView.setBackgroundColor(Color.WHITE);
        fragment.mHeaderView.mTitleText.setTextColor(Color.BLACK);
        fragment.mHeaderView.mLeftText.setTextColor(Color.BLACK);
        fragment.mHeaderView.mRightText.setTextColor(Color.BLACK);
      } else{//设置全局的白色字体
        fragment.view_fit_status_bar.setBackgroundColor(Color.TRANSPARENT);
        fragment.mHeaderView.setBackgroundColor(Color.TRANSPARENT);
        fragment.mHeaderView.mTitleText.setTextColor(Color.WHITE);
        fragment.mHeaderView.mLeftText.setTextColor(Color.WHITE);
        fragment.mHeaderView.mRightText.setTextColor(Color.WHITE);
      }

    }

  };

  /**
   * Leaves weakReference null, but the lifecycle and callback methods dereference it, so they need
   * the fragment constructor.
   */
  public HybridBasePresenter(){

  }
  public HybridBasePresenter(HybridBaseFragment fragment){
    this.weakReference = new WeakReference<>(fragment);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate(@NotNull LifecycleOwner lifecycleOwner){
    // Opened here and closed in onDestroy, so each observed lifecycle brackets one open and one
    // close of the shared cache.
    WebResLRUCacheWrapper.getInstance().open();
    HybridBaseFragment fragment = weakReference.get();
    if(fragment != null && fragment.getActivity() != null){
      // The view model is scoped to the activity, but observation is tied to lifecycleOwner, so
      // updates stop when that owner is destroyed.
      HybridHeaderOptViewModel mViewModel = ViewModelProviders.of(fragment.getActivity()).get(HybridHeaderOptViewModel.class);
      mViewModel.getHeaderOpt().observe(lifecycleOwner,headerOptObserver);
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy(@NotNull LifecycleOwner lifecycleOwner){
    WebResLRUCacheWrapper.getInstance().colse();
  }
  /**
   * 可处理文件上传的js监听
   */
  public HybridWebView.OnShowFileListener getFileChooserListener() {
    return onShowFileListener;
  }

  /**
   *  js交互的回调接口
   */
  public HybridWebView.WebPageLoadCallBack getPageLoadCallback(){
    return pageLoadCallback;
  }


  private String getSign() {
    String uid = String.valueOf(User.getInstance().getUid());

    // Hashes the uid wrapped in fixed text into a 32-character MD5. For uid 123 the input is
    // "cst123tsc".
    return EncryptUtils.Md5("cst" + uid + "tsc", 32);
  }

  private HybridWebView.OnShowFileListener onShowFileListener = new HybridWebView.OnShowFileListener() {
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
        String captureType) {
      showFileChooser();
      // The picker is started asynchronously, so storing the callback right after the launch still
      // precedes its result.
      lowValueCallBack = uploadMsg;
    }

    @Override public boolean onShowFileChooser(WebView view,
        ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
      highValueCallBack = filePathCallback;
      showFileChooser();
      // Returning true tells the WebView the app owns this chooser and will answer through
      // filePathCallback.
      return true;
    }

    /**
     * 打开文件选择器
     */
    private void showFileChooser() {
      HybridBaseFragment fragment = weakReference.get();
      if(fragment == null) return;

      if(fragment.getActivity() == null) return;
      // Limits the picker to openable image content and wraps it in a system chooser so the user
      // picks the app.
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("image/*");
      fragment.getActivity().startActivityForResult(Intent.createChooser(i, "请选择图片应用"), ALBUM_CODE);
    }
  };


  private HybridWebView.WebPageLoadCallBack pageLoadCallback = new HybridWebView.WebPageLoadCallBack() {
    @Override public void onWebPageStart() {
    }

    @Override public void onReceivedTitle(String title) {
      HybridBaseFragment fragment = weakReference.get();
      if(fragment == null) return;

      // A page title is used only when the header has no title yet, so a title set earlier by the
      // fragment wins.
      if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(fragment.mHeaderView.mTitleText
          .getText())) {
        fragment.setTitle(title);
      }
    }

    @Override public void onWebPageFinish() {
    }

    @Override public void onWebPageError(int position, String addressUrl) {
      HybridBaseFragment fragment = weakReference.get();
      if(fragment == null) return;

      fragment.showJsError(addressUrl);
    }

    @Override public boolean onWebPageLoadUrl(String url) {
      return false;
    }

    @Override public void onPostTrack(String url) {

    }

    @Override public void onWebPageTimeOut() {

    }

    @Override public void onHandleJs(String url) {
      HybridBaseFragment fragment = weakReference.get();
      if(fragment == null) return;

      fragment.dealJsCmd(url);
    }

    /**
     * web 缓存
     */
    @Override public WebResourceResponse onWebPageReadCache(String url) {
      HybridBaseFragment fragment = weakReference.get();
      if(fragment == null) return null;

      // No cached response is offered once the fragment is finishing.
      if(fragment.isFinishing())
        return null;
      return getCacheResponse(url);
    }

    @Override public Map<String, String> onWebPageReadHeader(String url) {
      Map<String, String> extraHeaders = new HashMap<>();
      // The Cookie header is added even after the fragment is gone. Only the CookieUtil reset
      // below needs the fragment's context.
      String cookie = CarAsyncHttpClient.getPPU(url);
      extraHeaders.put("Cookie", cookie);

      HybridBaseFragment fragment = weakReference.get();
      if(fragment == null) return extraHeaders;

      //重置Cookie
      CookieUtil.getInstance().setCookie(fragment.getContext(),url);
      return extraHeaders;
    }
  };



  public WebResourceResponse getCacheResponse(String url) {
    CSTUri uri = new CSTUri(url);

    String mime = UrlUtil.getMime(uri.getPath());
    //非text 时不作处理，从网络加载。
    if(!"text/html".equals(mime)){
      return null;
    }
    boolean isCacheHit = WebResCacheManager.isCacheUriAndDealUri(uri);
    if(!isCacheHit){
      return  null;
    }

    return  null;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      if (requestCode == ALBUM_CODE) {
        // The array callback takes priority. The single-Uri callback is used only when no array
        // callback is stored.
        if (highValueCallBack != null) {
          handleHighResult(resultCode, data);
        } else if (lowValueCallBack != null) {
          handleLowResult(resultCode, data);
        }
      }
    } catch (Exception e) {
      // Errors from delivering the result are logged instead of propagating out of the activity
      // result.
      Log.e("HybridBasePresenter", e.getMessage());
    }
  }
  private void handleHighResult(int resultCode, Intent data) {
    Uri[] selectedImage = null;
    // A cancelled pick or empty result delivers null, which a WebView reads as no file chosen.
    // Otherwise the one picked item becomes a single-element array.
    if (resultCode == Activity.RESULT_OK && data != null) {
      String dataString = data.getDataString();
      if (dataString != null) {
        selectedImage = new Uri[] { Uri.parse(dataString) };
      }
    }
    highValueCallBack.onReceiveValue(selectedImage);
  }

  private void handleLowResult(int resultCode, Intent data) {
    Uri selectedImage = null;
    // The single-Uri path passes the intent's data Uri directly, or null on cancel.
    if (resultCode == Activity.RESULT_OK && data != null) {
      selectedImage = data.getData();
    }
    lowValueCallBack.onReceiveValue(selectedImage);
  }

  /**
   * Created once and reused. Later calls return the first client even if given a different
   * progressBar.
   */
  public WebChromeClient createWebChromeClient(ProgressBar progressBar) {
    if(webChromeClient == null){
      webChromeClient = new ProgressWebChromeClient(progressBar);
    }
    return webChromeClient;
  }

  /**
   * 静态内部类，避免内存泄漏
   */
  private static class ProgressWebChromeClient extends WebChromeClient{

    /**
     * Held weakly so the chrome client does not keep the view alive once the page is torn down.
     */
    private WeakReference<ProgressBar> progressBar;

    public ProgressWebChromeClient(ProgressBar progressBar){
      this.progressBar = new WeakReference<ProgressBar>(progressBar);
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      if(progressBar == null || progressBar.get() == null){
        return ;
      }
      // 100 hides the bar. Any lower value, for example 45, shows it and sets the progress to 45.
      if (newProgress == 100) {
        progressBar.get().setVisibility(View.GONE);// 进度条消失
      } else {
        progressBar.get().setVisibility(View.VISIBLE);
        progressBar.get().setProgress(newProgress);
      }
    }
  }


}
