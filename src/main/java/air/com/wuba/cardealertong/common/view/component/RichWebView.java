package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;
import air.com.wuba.cardealertong.common.utils.javascript.JavaScriptMethod;
import air.com.wuba.cardealertong.common.utils.javascript.JavaScriptRequest;
import air.com.wuba.cardealertong.common.utils.javascript.JavaScriptResponse;
import air.com.wuba.cardealertong.common.utils.javascript.JavaScriptUtils;
import air.com.wuba.cardealertong.common.utils.ImageUploader2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.ShareHelper;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.Logger;

import cn.sharesdk.framework.Platform;

import com.obnotra.pay.CSTPayHelper;
import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.RechargeOrder;
import com.telnetor.sdk.base.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.android.library.network.http.cookie.CookieUtil;
import com.dortefen.android.library.viewcomponents.imselectpicture.IMSelectPictureActivity;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMProgressWebView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichWebView extends IMProgressWebView {


    /**
     * Set by any openFileChooser overload and used once by fileChooserResultListener, which clears
     * it after passing on the chosen Uri or null.
     */
    private ValueCallback<Uri> fileChooserCallback;

    /**
     * Created in init with the handler made there and the inner web view; every reply to the page
     * goes through it.
     */
    public JavaScriptUtils javaScriptUtils;

    /**
     * Chooses the endpoint in uploadFile and the shape of the result in uploadPictures; only
     * "default" and "business" are checked there.
     */
    public String uploadMode = "default";
    /**
     * Command of the latest picture select request; the select listener and the upload callback
     * both reply to its session id, and a newer request overwrites it.
     */
    private JSCommand pendingCommand;

    /**
     * Maps each JavaScriptMethod jsCmd value to the activity method that handles it; filled once
     * in init, where a repeated jsCmd keeps the last method put.
     */
    private Map<String,Method> jsMethodMap=new HashMap<String,Method>();
    /**
     * Null until init; while it is null loadUrl drops the load and loadUrlWithCookies throws.
     */
    private BaseActivity activity = null;
    private String mTag = this.getClass().getSimpleName();
    /**
     * Index of the next picture to upload and the count reported to the page; reset to zero at the
     * start of each batch.
     */
    private int uploadedCount=0;

    /**
     * One callback serves every file of the current batch; uploadFile reads it from this field, so
     * it must be assigned before the first upload.
     */
    ImageUploader2.UploadCallback uploadCallback;

    public RichWebView(Context context) {
        super(context);
    }

    public RichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void loadUrl(String url) {
        // Without init there are no clients and no bridge, so the load is skipped with an error
        // log rather than run half set up.
        if (activity == null) {
            Log.e(mTag, "RichWebView 使用错误, 必须先调用 init 方法传入一个Activity 才可以正常使用!");
            Log.e(mTag, "RichWebView 没有加载 " + url);
            return;
        }

        // Marks the activity busy; WebClient.onPageFinished clears it again.
        activity.setOnBusy(true);

        // javascript: URLs are scripts, not pages, so they are left out of the debug log.
        if (!url.startsWith("javascript:")) {
            Logger.d(mTag, "loading url:" + url);
        }

        super.loadUrl(url);
    }

    /**
     * 附加版本参数并同步 cookies 后加载页面
     *
     * @param url
     */
    public void loadUrlWithCookies(String url) {
        // Unlike loadUrl, which only logs, this throws an Error when init has not run.
        if(activity==null){
            throw new Error("**************************  RichWebView 使用错误, 必须先调用 init 方法传入一个Activity 才可以正常使用!**********");
        }
        // The version is appended before the cookie sync, so cookies are set for the exact URL
        // that is loaded.
        url = appendAppVersion(url);
        synCookies(activity,url);
        loadUrl(url);
    }

    private String appendAppVersion(String url) {

        // Script URLs pass through untouched, because a query string appended to them would become
        // part of the script.
        if (url.startsWith("javascript:")) {
            return url;
        }

        String append;
        // 判断下是否已经写了参数
        if (url.indexOf("?") == -1) {
            append = "?bangbangMAppVersion=" +
                    AndroidUtil.getAppVersionName(App.getApp());
        } else {
            append = "&bangbangMAppVersion=" +
                    AndroidUtil.getVersionName(App.getApp());
        }

        return url + append;
    }

    private void synCookies(Context context, String url) {
        // Hands the context and the final URL to the shared cookie utility, which writes the
        // cookies for that URL.
        CookieUtil.getInstance().setCookie(context, url);
    }

    protected boolean handleBangbangUrl(String urlString) {
        // Trimmed first so that surrounding whitespace cannot hide the prefix.
        urlString = urlString.trim();

        String prefix = "https://bangbang.android/";
        int prelen = prefix.length();
        if (urlString.length() > prelen && prefix.equals(urlString.substring(0, prelen))) {
            String json = urlString.substring(prelen);
            handleJsonCommand(json);

            return false;
        }

        return true;
    }

    /**
     * Must be called once, before any load. It enables JavaScript, turns off file access, binds
     * JavaScriptUtils to the inner view, exposes the bridge as bangbangMApplication, collects the
     * annotated activity methods and registers both result listeners.
     */
    @SuppressLint("JavascriptInterface")
    public void init(BaseActivity activity) {
        // new Handler() binds to the calling thread's looper, so init must run on a looper thread,
        // normally the main thread; bridge commands and replies run there.
        final Handler handler = new Handler();

        getOrignalWebView().setWebViewClient(new WebClient());
        getOrignalWebView().setWebChromeClient(new ChromeClient());
        getOrignalWebView().getSettings().setJavaScriptEnabled(true);
        getOrignalWebView().getSettings().setAllowFileAccess(false);
        // The two file-URL access settings exist only from API 16 on, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            getOrignalWebView().getSettings().setAllowFileAccessFromFileURLs(false);
            getOrignalWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // Must be set before registerJsMethods, which scans this activity's class, and before the
        // listeners are added to it.
        this.activity = activity;

        javaScriptUtils = new JavaScriptUtils();
        javaScriptUtils.setHandler(handler);
        javaScriptUtils.setWebView(getOrignalWebView());

        // JavaScript 调用 android 的入口, 命令在主线程中处理
        addJavascriptInterface(new jsOjbect() {
            @JavascriptInterface
            public void executeCmd(final String cmd) {
                // Bridge methods are called on a WebView background thread; posting moves command
                // handling, and the UI work it does, onto the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleJsonCommand(cmd);
                    }
                });
            }
        }, "bangbangMApplication");
        registerJsMethods();

        // Both listeners are added to the same activity; each one checks for its own request code.
        this.activity.addActivityResultListner(fileChooserResultListener);
        this.activity.addActivityResultListner(selectPictureResultListener);
    }

    /**
     * Scans only methods declared on the activity's concrete class, not inherited ones. Any
     * exception stops the scan and is only printed, so later methods stay unregistered.
     */
    private void registerJsMethods(){
        try {
            for (Method method : activity.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(JavaScriptMethod.class)) {
                    JavaScriptMethod jsMethod= method.getAnnotation(JavaScriptMethod.class);
                    String jsCmd=jsMethod.jsCmd();
                    jsMethodMap.put(jsCmd, method);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void securitySettings(WebView view, final String url){
        view.post(new Runnable() {
            public void run() {
                if(url.startsWith("file://")){
                    getOrignalWebView().getSettings().setJavaScriptEnabled(false);
                } else {
                    getOrignalWebView().getSettings().setJavaScriptEnabled(true);
                }
            }
        });
    }

    /**
     * History lives in the inner web view, so back navigation is delegated to it.
     */
    public boolean canGoBack() {
        return getOrignalWebView().canGoBack();
    }

    public void goBack() {
        getOrignalWebView().goBack();
    }

    @Override
    public void destroy() {
        // Tears down the inner web view that holds the page.
        getOrignalWebView().destroy();
    }

    /**
     * Shared entry for both command paths, and public, so other code can inject a command string
     * too. The JSCommand gets the activity, parses the JSON, and dispatchCommand then reads its
     * name, args and session id.
     */
    public void handleJsonCommand(String cmd) {
        JSCommand jsCommand = new JSCommand();
        jsCommand.setActivity(activity);
        jsCommand.initWidthJSONString(cmd);
        dispatchCommand(jsCommand);
    }

    /**
     * Logs page console output, sends file inputs to a system image chooser, and shows page alerts
     * as native dialogs.
     */
    private class ChromeClient extends IMWebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);

            Logger.d("js",consoleMessage.message().toString(), "at " + consoleMessage.sourceId() + " line:" + consoleMessage.lineNumber());

            // A message holding both "Uncaught" and "Error", such as "Uncaught TypeError: x is
            // undefined", is logged again at error level.
            if (consoleMessage.message().indexOf("Uncaught") != -1 && consoleMessage.message().indexOf("Error") != -1) {
                Logger.e("js", consoleMessage.message());
            }

            // Returning true marks the console message as handled, so WebView does not log it
            // again itself.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            // Kept for fileChooserResultListener, which answers it when the chooser returns under
            // chooseFileRequestCode.
            fileChooserCallback = valueCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), chooseFileRequestCode);
        }

        /**
         * Same flow as the three-argument form; the chooser offers only openable image content.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
            fileChooserCallback = valueCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), chooseFileRequestCode);
        }

        /**
         * Single-argument form, with the same chooser and the same stored callback.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            fileChooserCallback = valueCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), chooseFileRequestCode);
        }

        //处理Alert事件
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The page's message becomes the dialog title; the OK button only closes the dialog.
            IMAlert.Builder build = new IMAlert.Builder(activity)
                    .setEditable(false)
                    .setTitle(message)
                    .setNegativeButton(activity.getString(R.string.ok), new IMAlert.IOnClickListener() {
                        @Override
                        public void onClick(View v, int which) {
                        }
                    });
            IMAlert alert = build.create();
            alert.show();
            // The JsResult is cancelled at once, so alert() in the page returns without waiting
            // for the dialog to close.
            result.cancel();
            // Returning true stops WebView from showing its own default dialog.
            return true;
        }
    }

    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String urlString) {
            // Applies the JavaScript setting for the target URL before anything else is done with
            // it.
            securitySettings(view, urlString);

            Log.d("shouldOverridUrlLoading", urlString);
            // 跳转到其它app, mailto:, tel: 等
            if (urlString.startsWith("mailto:") || urlString.startsWith("geo:")
                    || urlString.startsWith("tel:") || urlString.startsWith("smsto:")) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                if (getContext() != null) {
                    // A device with no app for the scheme only logs the failure, and the page
                    // stays where it is.
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(mTag, "no app to handle " + urlString);
                    }
                }
            } else {
                // 优先处理 bangbang.android 作为域名的URL
                boolean result = handleBangbangUrl(urlString);
                if (result) {
                    // Ordinary URLs are loaded by hand in this same view, so links never open in
                    // an outside browser; command URLs are never loaded at all.
                    view.loadUrl(urlString);
                }
            }

            // Always true, so WebView never performs the navigation itself.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            securitySettings(view, url);
            // Each resource request also updates the JavaScript setting for its own URL.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            securitySettings(view, request.getUrl().toString());
            // API 21 form of the same hook; it reads the URL from the request object.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The clients are installed before init assigns the activity, so a page event can
            // arrive while it is still null.
            if (activity != null) {
                activity.setOnBusy(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Logger.d(mTag, "error code:" + errorCode, description, failingUrl);

            // Only this error shows a notice to the user; every error is logged and then passed on
            // to the default handler.
            if (errorCode == -2) { // -2: host lookup error
                Crouton.makeText(activity, activity.getText(R.string.fail_server_data), Style.ALERT).show();
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------
    //---------------------   命令分发  ----------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------

    private final int chooseFileRequestCode = 32100 ;
    /**
     * These request codes let each result listener pick out its own result among all of the
     * activity's results; they must not clash with other request codes the activity uses.
     */
    private final int selectPictureRequestCode = 32121 ;

    /**
     * Annotated activity methods are checked before the built-in names, so an activity can take
     * over bb_share or any other built-in command. Unknown names are ignored.
     */
    private void  dispatchCommand(final JSCommand cmd){
        Logger.d(mTag, cmd.toString());

        String commandName=cmd.getCmd();
        if(jsMethodMap.containsKey(commandName)){
            Method method=jsMethodMap.get(commandName);
            try {
                JavaScriptResponse response=new JavaScriptResponse(javaScriptUtils, cmd);
                JavaScriptRequest request=new JavaScriptRequest(cmd);
                // The handler's parameter list picks the call: (JavaScriptResponse),
                // (JavaScriptRequest, JavaScriptResponse) or (JavaScriptRequest). Any other
                // signature is skipped without a reply.
                if(method.getParameterTypes().length==1&&method.getParameterTypes()[0]==JavaScriptResponse.class){
                    method.invoke(activity, response);
                }else if(method.getParameterTypes().length==2&&method.getParameterTypes()[0]==JavaScriptRequest.class&&method.getParameterTypes()[1]==JavaScriptResponse.class){
                    method.invoke(activity, request, response);
                }else if(method.getParameterTypes().length==1&&method.getParameterTypes()[0]==JavaScriptRequest.class){
                    method.invoke(activity, request);
                }

            } catch (Exception e) {
                // Reflection errors and exceptions thrown inside the handler are only printed, and
                // the page gets no reply.
                e.printStackTrace();
            }
        }else if("bb_share".equals(commandName)){
            shareContent(cmd);
        }else if("bb_pay".equals(commandName)){
            startRechargePay(cmd);
        }else if("bb_selectAndUploadPicture".equals(commandName)){
            startPictureSelect(cmd);
        }else if("bb_finishView".equals(commandName)){
            finishActivity(cmd);
        }else if("bb_reportLog".equals(commandName)){
            reportLog(cmd);
        }
    }
    //-----------------------------------------------------------------------------------------------------------------
    //--------------------------  Share  ---------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    private void shareContent(final JSCommand cmd) {
        // Needs at least four args, in this order: title, text, image URL and page URL.
        Logger.d(mTag, "share:",cmd.getArgs());

        String title = cmd.getArgs().get(0).toString();
        String txt = cmd.getArgs().get(1).toString();
        String imgUrl = cmd.getArgs().get(2).toString();
        String url = cmd.getArgs().get(3).toString();

        ShareInfo info = new ShareInfo();
        info.setTitle(title);
        info.setText(txt);
        // An empty image URL falls back to a fixed default share image.
        if (imgUrl != null && imgUrl.length() > 0) {
            info.setImageUrl(imgUrl);
        } else {
            info.setImageUrl("https://static.example/mobile/static/invite/share.png");
        }

        info.setUrl(url);

        // The page hears "success", "failed" or "cancel" under the command's session id.
        ShareHelper.newInstance().open(activity, info, new OnShareCallback() {
            @Override
            public void onSuccess(Platform platform) {
                javaScriptUtils.sendCmdToWebPage(cmd.getSessionId(), "success");
            }

            @Override
            public void onFail(Platform platform, String message) {
                javaScriptUtils.sendCmdToWebPage(cmd.getSessionId(), "failed");
            }

            @Override
            public void onCancel(Platform platform, String message) {
                javaScriptUtils.sendCmdToWebPage(cmd.getSessionId(), "cancel");
            }
        });
    }
    //-----------------------------------------------------------------------------------------------------------------
    //--------------------------  Pay  ---------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------


    private void startRechargePay(final JSCommand cmd) {

        // A first arg of "1" turns amount editing off; any other value passes true to editEnable.
        boolean isCard = !"1".equals(cmd.getArgs().get(0).toString());
        // The remaining args are the account type, the amount and the merchant id, taken straight
        // from the page.
        String accountType = cmd.getArgs().get(1).toString();
        String amount = cmd.getArgs().get(2).toString();
        String account = cmd.getArgs().get(3).toString();

        // The buyer id and cookie come from the logged-in user, and the payfrom and app id values
        // are fixed.
        RechargeOrder order = new RechargeOrder.Builder()
                .setProductName("示例平台账户充值")
                .setProductDesc("示例平台账户充值")
                .setBuyAccountId(User.getInstance().getUid()+"")
                .setPayfrom("15")
                .setOrderMoney(amount)
                .setMerid(account)
                .setCookie(User.getInstance().orPPU)
                .setAppId("YOUR_WECHAT_APP_ID")
                .setAccountType(accountType)
                .build();

        // Replies "success" or "fail" to the page's session.
        OnPayCallback callback = new OnPayCallback() {
            @Override
            protected void paySuccessCallback(PayResult result) {
                javaScriptUtils.sendCmdToWebPage(cmd.getSessionId(), "success");
            }

            @Override
            protected void payFailCallback(PayResult result) {
                javaScriptUtils.sendCmdToWebPage(cmd.getSessionId(), "fail");
            }
        };
        // The pay flow is started from this view's context, not from the activity field.
        CSTPayHelper.createHelper()
                .order(order)
                .callback(callback)
                .payType(CSTPayHelper.PayType.RECHARGE_58)
                .editEnable(isCard)
                .goPay(getContext());
    }

    private Order generateOrder(boolean isCard, String amount, String account,String accType) {
        Logger.d("RichWebview:generateOrder:",isCard,amount,account,accType);
        return new Order();
    }

    //-----------------------------------------------------------------------------------------------------------------
    //--------------------------  Picture Select  ---------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------

    private void startPictureSelect(final JSCommand cmd) {
        Intent intent = new Intent(activity, IMSelectPictureActivity.class);
        // Saved so that the select listener and the upload callback can reply to this command's
        // session.
        pendingCommand = cmd;
        // Arg 0 is the maximum number of pictures; a value that is not a number throws before the
        // picker opens.
        int max = Integer.parseInt(cmd.getArgs().get(0).toString());
        intent.putExtra("size", max);
        activity.startActivityForResult(intent, selectPictureRequestCode);
    }

    /**
     * Uploads one file at a time: each successful result starts the next file. For three pictures
     * the page gets uploadProgress with uploaded 1, then 2, then uploadComplete with 3. Each reply
     * carries the results collected so far, and the list must hold at least one path.
     */
    private void uploadPictures(final ArrayList<String> pictures) {
        Logger.d(mTag, "uploading pictures:" , pictures);

        final int total=pictures.size();
        uploadedCount=0;
        final ImageUploader2.UploadRequest uploadRequest = new ImageUploader2.UploadRequest();
        // Starts with the first path, since uploadedCount was just reset.
        File file = new File(pictures.get(uploadedCount));
        final JSONArray results=new JSONArray();
        // Assigned before the first uploadFile call, because uploadFile reads this field.
        uploadCallback=new ImageUploader2.UploadCallback() {
            @Override
            public void onResult(final String ret) {
                try {
                    JSONObject jRet=new JSONObject();
                    Logger.d(mTag, "上传文件返回结果:",ret);
                    // A null result ends the chain: no further upload starts, and the page gets
                    // uploadFail with the count reached so far.
                    if(ret!=null){
                        uploadedCount++;
                        if(uploadedCount==total){//完成
                            jRet.put("status","uploadComplete");
                        }else{
                            File file = new File(pictures.get(uploadedCount));
                            // The next upload starts before this result is added and the reply is
                            // sent.
                            uploadFile(file,uploadRequest);
                            jRet.put("status","uploadProgress");
                        }
                        results.put(ret);
                    }else{
                        if(uploadedCount>0){
                            jRet.put("status","uploadFail");
                        }else{
                            jRet.put("status","uploadFail");
                        }
                    }
                    jRet.put("uploaded",uploadedCount);
                    jRet.put("total",total);

                    // In business mode a lone picture's result is parsed and sent as a single
                    // object, not an array. With more pictures, or in default mode, the array of
                    // raw result strings is sent. If a lone business upload fails, no result key
                    // is added.
                    if("business".equals(uploadMode)){
                        if(total==1){
                            if(results.length()==1){
                                // A result that is not a JSON object throws JSONException; it is
                                // caught below, and this step sends no reply.
                                JSONObject jResult=new JSONObject(results.getString(0));
                                Logger.d(mTag, "商业产品上传返回:"+jResult);
                                jRet.put("result",jResult);
                            }
                        }else{
                            jRet.put("result",results);
                        }
                    }else{
                        jRet.put("result", results);
                    }

                    // Every step, whether progress, complete or fail, answers the saved picture
                    // command.
                    javaScriptUtils.sendCmdToWebPage(pendingCommand.getSessionId(), jRet.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        uploadFile(file, uploadRequest);
    }

    /**
     * Sends the file with the shared callback, to the image server URL in default mode or to the
     * fixed business endpoint; in any other mode nothing is uploaded.
     */
    private void uploadFile(File file, ImageUploader2.UploadRequest uploadRequest) {
        ImageUploader2.UploadCallback uCallback=uploadCallback;

        if("default".equals(uploadMode)){
            ImageUploader2.upload(file, ImageUploader2.getImageServerURL(), uploadRequest, uCallback);
        }else if("business".equals(uploadMode)){
            ImageUploader2.upload(file, "https://images.example/tools/uploadpic/upload", uploadRequest, uCallback);
        }
    }

    private void finishActivity(final JSCommand cmd) {
        // Ignores the command's args and closes the hosting activity.
        activity.finish();
    }
    //-----------------------------------------------------------------------------------------------------------------
    //--------------------------  Log  ---------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------

    private void reportLog(final JSCommand cmd) {
        // Arg 0 is the event name. Exactly three or five args are traced, with null as the second
        // trace argument. Other non-zero counts are dropped without a log, and an empty list logs
        // an error.
        if(cmd.getArgs().size()>0){
            String event = cmd.getArgs().get(0).toString();
            if(cmd.getArgs().size()==3){
                Logger.trace(event,null,cmd.getArgs().get(1).toString(),cmd.getArgs().get(2).toString());
            }else if(cmd.getArgs().size()==5){
                Logger.trace(event,null,cmd.getArgs().get(1).toString(),cmd.getArgs().get(2).toString(),cmd.getArgs().get(3).toString(),cmd.getArgs().get(4).toString());
            }
        }else{
            Logger.e(mTag,"js日志上传参数不合法!",cmd.toString());
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    //--------------------------  共享  ---------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    PreferenceManager.OnActivityResultListener fileChooserResultListener=new PreferenceManager.OnActivityResultListener() {
        // Returns false only when its request code arrives with no stored callback; results for
        // any other request code return true.
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (requestCode == chooseFileRequestCode) {
                if (null != fileChooserCallback) {
                    // The result code is not checked, so a cancelled chooser with no intent
                    // delivers null. Clearing the callback afterwards stops a later result from
                    // reaching it a second time.
                    Uri result = intent == null ? null : intent.getData();
                    fileChooserCallback.onReceiveValue(result);
                    fileChooserCallback = null;
                } else {
                    return false;
                }
            }
            return true;
        }
    };

    /**
     * Always returns false. A null intent, which a cancelled picker may return, is ignored, so the
     * page gets no reply.
     */
    PreferenceManager.OnActivityResultListener selectPictureResultListener =new PreferenceManager.OnActivityResultListener() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Logger.d(mTag, "selectPictureResultListener", requestCode);

            if (null == data) {
                return false;
            }
            if (requestCode == selectPictureRequestCode) {
                try {
                    JSONObject jRet=new JSONObject();

                    // The page first hears selectComplete. If a dataList extra came back, upload
                    // progress follows; without one, selectComplete is the only reply.
                    if (data.hasExtra("dataList")) {
                        ArrayList<String> pictures = data.getStringArrayListExtra("dataList");
                        jRet.put("status", "selectComplete");
                        javaScriptUtils.sendCmdToWebPage(pendingCommand.getSessionId(), jRet.toString());
                        uploadPictures(pictures);
                    }else{
                        jRet.put("status", "selectComplete");
                        javaScriptUtils.sendCmdToWebPage(pendingCommand.getSessionId(), jRet.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    };

}
