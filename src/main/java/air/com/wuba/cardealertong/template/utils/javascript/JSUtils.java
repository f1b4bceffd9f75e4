/*
 * Bridges a page in a WebView to native code: commands arrive through onJSCommand, are dispatched
 * by name on the handler's thread, and are answered by loading a JavaScript call that passes the
 * session id and a Base64 payload. Commands reach template views, the current activity or any
 * class through reflection, run HTTP get and post requests with user data appended, store drafts
 * per user, and start location, sharing, notification and picture upload. The WebView, the handler
 * and the template must be set before commands arrive, and findViewById only searches the view
 * list built by setTemplateViewVo. Publishing goes through startPostData; when the server answers
 * code 2, a phone verification flow runs, its code returns through onEvent and checkVerCode, and
 * on success the stored command is posted again.
 */
package air.com.wuba.cardealertong.template.utils.javascript;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.AppManager;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PayValidateFlow;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.vo.LocationInfo;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.CompressUtils;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.UploadUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;
import air.com.wuba.cardealertong.template.model.TemplateViewVo;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance registers itself with the event dispatcher in its constructor, so it receives
 * AsyncEvent posts for as long as the dispatcher holds it.
 */
public class JSUtils {

    /**
     * Tags the verification flow started by startPostData. onEvent acts only on events whose arg2
     * equals this value, so the value given to PayValidateFlow and the one compared in onEvent
     * must stay the same.
     */
    public final static String PAY_FLOW_TEMPLATE_PUBLISH_ACTION = "pay_flow_template_publish_action";
    public String tag = "JSUtils";
    /**
     * Every reply is loaded into this view. Replies are dropped without error while it is null.
     */
    private WebView webView;
    //用于在java中运行javascript代码
    private Handler handler;
    //用于保存布局集合
    private ArrayList<TemplateViewVo> voArr;
    //用于设置根模板
    private TemplateViewVo templateViewVo;
    //用于操作act对象
    private JSActivityUtils jsActivityUtils = new JSActivityUtils(this);

    /**
     * Together with jsActivityUtils, this receives every command name that the dispatcher in
     * onJSCommand does not recognise.
     */
    private JSViewUtils jsViewUtils = new JSViewUtils(this);

    //用于操作textView
    private JSTextViewUtil textViewUtil = new JSTextViewUtil(this);
    /**
     * These helpers attach listeners to template views for the command names routed to them in
     * onJSCommand.
     */
    private JSEditTextUtils editTextUtils = new JSEditTextUtils(this);
    private JSCheckBoxUtils checkBoxUtils = new JSCheckBoxUtils(this);
    private JSToggleButtonUtils toggleButtonUtils=new JSToggleButtonUtils(this);

    /**
     * Holds the last command given to startPostData. checkVerCode reuses it to reach the activity
     * and to post the same data again, so startPostData must have run before a verification event
     * arrives.
     */
    private JSCommand jsCommand;
    /**
     * Set by getFreeCount from the last getData response whose request URL contains
     * getfreepublishcount.
     */
    private int freeCount;
    /**
     * URL of the most recent getData request, with uid appended and spaces encoded.
     */
    private String get_data_url;

    /**
     * Index of the next file to upload. uploadPicture resets it to zero, and each non-null upload
     * result that is not the last advances it by one.
     */
    private int uploadCount = 0;


    /**
     * Registration is what lets onEvent receive the verification code posted after a publish
     * request answered with code 2.
     */
    public JSUtils() {
        EventDispater.getDefault().register(this);
    }


    public WebView getWebView() {
        return webView;
    }


    /**
     * Must be set before replies are expected, since both send methods skip loadUrl while the view
     * is null.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }


    public Handler getHandler() {
        return handler;
    }


    /**
     * Must be non-null before onJSCommand or sendCmdToWebPage runs, because both post to it
     * without checking.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    public TemplateViewVo getTemplateViewVo() {
        return templateViewVo;
    }


    /**
     * Rebuilds voArr from scratch, so id lookups only see the views of the latest template.
     */
    public void setTemplateViewVo(TemplateViewVo templateViewVo) {
        this.templateViewVo = templateViewVo;
        voArr = new ArrayList<TemplateViewVo>();
        getChildViews(templateViewVo);
    }


    /**
     * Depth-first pre-order walk: a parent is added before its children. For a root with children
     * A (which has A1) and B, the list becomes [root, A, A1, B]. Every node's childViews must be
     * non-null.
     */
    private void getChildViews(TemplateViewVo vo) {
        voArr.add(vo);
        if (vo.childViews.size() > 0) {
            for (int i = 0; i < vo.childViews.size(); i++) {
                getChildViews(vo.childViews.get(i));
            }
        }
    }


    /**
     * 根据id,获取view对象
     */
    public View findViewById(String id) {
        // voArr exists only after setTemplateViewVo has run, so that must come first.
        View v = null;
        // The loop never breaks. If two views share an id, the last one in pre-order wins, and
        // null is returned when nothing matches.
        for (int i = 0; i < voArr.size(); i++) {
            if (voArr.get(i).viewId.equals(id)) {
                v = voArr.get(i).view;
            }
        }
        return v;
    }


    /**
     * 将字符串转为base64编码
     * @param str
     * @return
     */
    public String getBase64EncodeStr(String str) {
        // Flag 0 is Base64.DEFAULT, which wraps output with newlines. The replace calls strip them
        // so the text fits in a single-quoted JavaScript literal; for example "hi" becomes "aGk=".
        // The bytes come from the platform default charset.
        byte[] encode = Base64.encode(str.getBytes(), 0);
        return new String(encode).replace("\n", "").replace(" ", "");
    }

    /**
     * Returns the decoded text, or the input unchanged when decoding throws, so callers cannot
     * tell decoded from undecoded text.
     */
    public String getDecodeBase64Str(String base64Str){
        try {
            byte[] baseByte = Base64.decode(base64Str, 0);
            base64Str = new String(baseByte);
        } catch (Exception e) {
            Logger.d(tag, "还原base64str错误:", base64Str);
            e.printStackTrace();
        }
        return base64Str;
    }


    /**
     * 发送命令回js页面
     * @param sessionId
     * @param s
     */
    @JavascriptInterface
    @Deprecated
    @SuppressLint("NewApi")
    public void sendCmdToJs(final String sessionId, String s){
        // Base64 output contains only letters, digits, '+', '/' and '=', so quotes or newlines in
        // s cannot break the quoted call below.
        String enc = getBase64EncodeStr(s);
        // The page must define a global onAppResponse(sessionId, base64) function. The session id
        // is inserted unescaped, so it must not contain a single quote.
        final String resp= "javascript:onAppResponse('" + sessionId+"','"+
                enc+"')";
        int apiLevel = Build.VERSION.SDK_INT;
        // The null check runs before posting, while sendCmdToWebPage checks inside the runnable;
        // the posted code reads the field again when it runs.
        if (webView != null)
            getHandler().post(new Runnable() {
                public void run() {
                    try {
                        webView.loadUrl(resp);
                    } catch (Exception e) {
                        Logger.e(tag, resp + "     " + e.getMessage());
                    }

                }
            });
    }


    /**
     * 发送命令回js页面
     * @param sessionId
     * @param s
     */
    public void sendCmdToWebPage(String sessionId, String s) {
        String enc = getBase64EncodeStr(s);
        // Uses the same encoding as sendCmdToJs, but calls the page function
        // onBangBangMAppResponse, so the page must define that function as well.
        final String resp = "javascript:onBangBangMAppResponse('" + sessionId
                + "','" + enc + "')";
        Logger.d(tag, "sending to webpage:", sessionId, s);
        getHandler().post(new Runnable() {
            public void run() {
                if (webView != null)
                    try {
                        webView.loadUrl(resp);
                    } catch (Exception e) {
                        Logger.e(tag,resp + "     " + e.getMessage());
                    }

            }
        });

    }


    /**
     * 响应 js命令
     * @param jsCommand
     */
    public void onJSCommand(final JSCommand jsCommand) {
        // Each command runs about 1 ms later on the handler's thread, not on the caller's thread,
        // so every branch below, including the view calls, runs there.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cmd = jsCommand.getCmd();
                // Names up to postRemoteLog are compared with equals, so case matters. The later
                // names use equalsIgnoreCase. "GETDATA" therefore falls through to the helpers at
                // the end, while "SETTEXTVIEWTEXT" still matches.
                if (cmd.equals("invoke")) {
                    invoke(jsCommand);
                } else if (cmd.equals("invokeStaticMethod")) {
                    invokeStatic(jsCommand);
                } else if (cmd.equals("getInitInfo")) {
                    getInitInfo(jsCommand);
                } else if (cmd.equals("invokeMethod")) {
                    invokeMethod(jsCommand);
                } else if (cmd.equals("invokeActivityMethod")) {
                    invokeActivityMethod(jsCommand);
                } else if (cmd.equals("invokeActivityMethodAsyc")) {
                    invokeActivityMethodAsyc(jsCommand);
                } else if (cmd.equals("executeNativeMethod")) {
                    executeNativeMethod(jsCommand);
                } else if (cmd.equals("postData")) {
                    startPostData(jsCommand);
                } else if (cmd.equals("getData")) {
                    startGetData(jsCommand);
                } else if (cmd.equals("getCityName")) {
                    startGetCity(jsCommand);
                } else if (cmd.equals("postRemoteLog")) {
                    startPostRemoteLog(jsCommand);
                } else if (cmd.equalsIgnoreCase("setTextViewText")) {
                    // The integer selects the text helper's operation, mapped here as 0 set text,
                    // 1 request text, 2 set HTML text and 3 set colors.
                    textViewUtil.exexuteCmd(0, jsCommand);
                } else if (cmd.equalsIgnoreCase("setTextViewHtmlText")) {
                    textViewUtil.exexuteCmd(2,
                            jsCommand);
                } else if (cmd.equalsIgnoreCase("requestTextViewText")) {
                    textViewUtil.exexuteCmd(1,
                            jsCommand);
                } else if (cmd.equalsIgnoreCase("setTextColors")) {
                    textViewUtil.exexuteCmd(3,
                            jsCommand);
                } else if (cmd.equalsIgnoreCase("addTextChangedListener")) {
                    editTextUtils.addTextChangedListener(jsCommand);
                } else if (cmd.equalsIgnoreCase("setOnCheckedChangeListener")) {
                    checkBoxUtils.setOnCheckedChangeListener(jsCommand);
                }else if (cmd.equalsIgnoreCase("toggleButtonSetOnCheckedChangeListener")){
                    toggleButtonUtils.setOnCheckedChangeListener(jsCommand);
                } else if (cmd.equalsIgnoreCase("getUserInfo")) {//获取用户信息
                    sendCmdToJs(jsCommand.getSessionId(), getUserInfo());
                } else if (cmd.equalsIgnoreCase("getMacAndIp")) {//获取本地网络地址
                    sendCmdToJs(jsCommand.getSessionId(), getMacAndIp());
                } else if (cmd.equalsIgnoreCase("fixNestedScroll")) {//解决h5嵌套scrollview的问题
                    // Arguments 0 and 1 are the template ids of the outer and inner ScrollView.
                    fixNestedScroll(jsCommand.getArgs().get(0).toString(), jsCommand.getArgs().get(1).toString());
                } else if (cmd.equalsIgnoreCase("uploadPictures")) {//upload picture
                    uploadPicture(jsCommand);
                } else if(cmd.equalsIgnoreCase("saveToLocal")){
                    // Argument 0 is the key and argument 1 the data. Data is stored Base64-encoded
                    // under key plus "_" plus uid, so key "draft" and uid 42 give "draft_42", and
                    // with no user instance the key becomes "draft_". The reply is "true" or
                    // "false" from setString.
                    String data = jsCommand.getArgs().get(1).toString();
                    String uid = "";
                    if (User.getInstance() != null) {
                        uid = String.valueOf(User.getInstance().getUid());
                    }
                    Logger.d(tag, "savetolocal base:", jsCommand.getArgs().get(0).toString() + "_" + uid, data);
                    // Encoding here must stay symmetric with the decode in getFromLocal.
                    data = getBase64EncodeStr(data);
                    boolean re = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).setString(jsCommand.getArgs().get(0).toString() + "_" + uid, data);
                    // The analytics event is recorded whatever setString returned.
                    CstAnalyticsImpl.getInstance().onEvent(AppManager.getAppManager().currentActivity(), "fc_draftsav");
                    sendCmdToJs(jsCommand.getSessionId(), String.valueOf(re));
                    Logger.d(tag, "savetolocal:", jsCommand.getArgs().get(0).toString() + "_" + uid, data, re);
                }else if(cmd.equalsIgnoreCase("getFromLocal")){
                    String uid = "";
                    if (User.getInstance() != null) {
                        uid = String.valueOf(User.getInstance().getUid());
                    }
                    // Reads the same composite key that saveToLocal wrote. A stored value that is
                    // not valid Base64 is passed back raw by getDecodeBase64Str.
                    String str = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString(jsCommand.getArgs().get(0).toString() + "_" + uid);
                    Logger.d(tag,jsCommand.getArgs().get(0).toString() + "_" + uid,"getFromLocal(base64):", str);
                    str = getDecodeBase64Str(str);
                    Logger.d(tag, "getFromLocal:", str);
                    sendCmdToJs(jsCommand.getSessionId(), str);
                }else if(cmd.equalsIgnoreCase("getLocation")){
                    getLocation(jsCommand);
                }else if(cmd.equalsIgnoreCase("sendNotify")){
                    sendNotify(jsCommand);
                }else if(cmd.equalsIgnoreCase("share")){
                    share(jsCommand);
                }else if(cmd.equalsIgnoreCase("getVersion")){
                    getVersion(jsCommand);
                } else {
                    // An unrecognised command is offered to the activity helper first and then to
                    // the view helper; both receive it.
                    jsActivityUtils.executeJsCommond(jsCommand);
                    jsViewUtils.executeJsCommond(jsCommand);
                }
            }
        }, 1);

    }

    /**
     * Replies with a JSON object whose only key is baseURL.
     */
    private void getInitInfo(JSCommand jsCommand) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("baseURL", Config.BASE_URL);
            sendCmdToJs(jsCommand.getSessionId(), obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getVersion(JSCommand jsCommand) {
        String version = AndroidUtil.getVersionName(App.getApp());
        int code = AndroidUtil.getVersionCode(App.getApp());
        // The keys are unquoted, so version code 12 and name "1.2" give
        // {versionCode:12,versionName:"1.2"}.
        sendCmdToJs(jsCommand.getSessionId(), "{versionCode:" + code + ",versionName:\"" + version + "\"}");
    }

    /**
     * share
     *
     * @param jsCommand
     */
    protected void share(JSCommand jsCommand) {
        // Argument 0 is JSON with required title, text and url; getString throws JSONException
        // when any is missing, and the share is then abandoned. An empty or absent pic falls back
        // to a fixed default image.
        String jsonStr = jsCommand.getArgs().get(0).toString();
        Logger.d(tag, jsonStr);
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String title = obj.getString("title");
            String text = obj.getString("text");
            String url = obj.getString("url");
            String pic = obj.optString("pic");
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setText(text);
            if (pic!=null&&pic.length()>0){
                shareInfo.setImageUrl(pic);
            }else {
                shareInfo.setImageUrl("http://static.example/mobile/static/invite/share.png");
            }
            shareInfo.setUrl(url);
            // The share sheet opens on the command's activity, and no reply is sent to the page.
            new ShareFragment().open(jsCommand.getActivity().getSupportFragmentManager(), shareInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * send brocast notify
     *
     * @param jsCommand
     */
    protected void sendNotify(JSCommand jsCommand) {
        // entity only supplies its class for JSON parsing. Argument 0 is the notify key and
        // argument 1 the JSON of a NotifyEntity. No reply is sent.
        NotifyEntity entity = new NotifyEntity();
        String key = jsCommand.getArgs().get(0).toString();
        String notifyDataStr = jsCommand.getArgs().get(1).toString();
        NotifyEntity entity1 = JsonUtils.getDataFromJson(notifyDataStr, entity.getClass());
        NewNotify.getInstance().sendNotify(key, entity1);
    }

    /**
     * get location
     * @param jsCommand
     */
    protected void getLocation(final JSCommand jsCommand) {
        Logger.d(tag, "js开始执行定位.");
        // On success, the city name and id are cached under "location_city" and "cityId" before
        // the location JSON is sent. On failure an empty string is sent, so the page gets an
        // answer for its session either way.
        IMLocaltionService.getInstance().getLocation(new IMLocaltionService.OnLocationListener() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                String cityName = locationInfo.getCityName();
                String cityId = locationInfo.getCityId();
                SharedPreferencesUtil.getInstance().setString("location_city", cityName);
                SharedPreferencesUtil.getInstance().setString("cityId", cityId);
                sendCmdToJs(jsCommand.getSessionId(), JsonUtils.makeDataToJson(locationInfo));
            }

            @Override
            public void onFailure(int code) {
                sendCmdToJs(jsCommand.getSessionId(), "");
            }
        });
    }


    /**
     * Progress holder created fresh by each uploadPicture call and passed to every upload in that
     * run.
     */
    UploadUtils.UploadProcess imgProcess;

    /**
     * upload picture
     *
     * @param jsCommand
     */
    private void uploadPicture(final JSCommand jsCommand) {
        // Every argument is a path or URL. Remote URLs are wrapped as File unchanged, local paths
        // are compressed through CompressUtils with 512 bounds, and the files are uploaded one
        // after another. The page receives a JSON array of result URLs, or "[]" when there are no
        // arguments.
        imgProcess = new UploadUtils.UploadProcess();
        uploadCount = 0;
        Logger.d(tag, "uploadPicture:", jsCommand.getArgs());
        final ArrayList<String> resultArr = new ArrayList<String>();
        final ArrayList<File> fileArr = new ArrayList<File>();
        File file;
        for (int i = 0; i < jsCommand.getArgs().size(); i++) {
            if (isHttpFile(jsCommand.getArgs().get(i).toString())) {
                file = new File(jsCommand.getArgs().get(i).toString());
            } else {
                file = CompressUtils.getCompressedBitmapFileSyc(jsCommand.getArgs().get(i).toString(), 512f, 512f);
            }
            fileArr.add(file);
        }
        if (fileArr.size() > 0) {
            uploadPictureProcess(resultArr, fileArr, jsCommand);
        } else {
            sendCmdToJs(jsCommand.getSessionId(), "[]");
        }
    }

    /**
     * Recursive chain: each callback either sends the final array or advances uploadCount and
     * calls this method for the next file, so results keep file order. A null result ends the
     * chain and sends whatever was collected; with three files and a null second result, the array
     * holds one URL.
     */
    private void uploadPictureProcess(final ArrayList<String> resultArr, final ArrayList<File> fileArr, final JSCommand jsCommand) {
        UploadUtils.IUploadImgResult onUpload = new UploadUtils.IUploadImgResult() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    resultArr.add(result);
                    if (resultArr.size() >= fileArr.size()) {
                        sendCmdToJs(jsCommand.getSessionId(), new JSONArray(resultArr).toString());
                    } else {
                        uploadCount++;
                        uploadPictureProcess(resultArr, fileArr, jsCommand);
                    }
                } else {
                    sendCmdToJs(jsCommand.getSessionId(), new JSONArray(resultArr).toString());
                }
            }
        };
        // Reached when uploadCount has run past the list; the collected results are reported
        // through the null path.
        if (fileArr.size() <= uploadCount) {
            Logger.e(tag, "数组越界:", uploadCount, resultArr, fileArr);
            onUpload.onResult(null);
        } else {
            File currentPendingUploadFile = fileArr.get(uploadCount);
            Logger.d(tag, "当前待上传图片:", currentPendingUploadFile.getPath());
            if (isHttpFile(currentPendingUploadFile.getPath())) {
                String url = currentPendingUploadFile.getPath().replace("http:/", "http://").replace("https:/", "https://");
                onUpload.onResult(url);
            } else {
                UploadUtils.uploadPicFile(currentPendingUploadFile, UploadUtils.getImageServerURL(), imgProcess, onUpload);
            }
        }
    }

    /**
     * check is http file
     *
     * @param filePath
     * @return
     */
    private boolean isHttpFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && filePath.length() > 7 ? (filePath.startsWith("http:") || filePath.startsWith("https:")) : false;
    }

    /**
     * Both ids must name ScrollViews in the current template, or the casts fail. A touch on the
     * outer view lets it intercept again, and a touch on the inner view tells its parent to stop
     * intercepting, so the inner view scrolls. Both listeners return false, so normal touch
     * handling continues.
     */
    private void fixNestedScroll(String parentId, final String childId) {
        final ScrollView parentScroll = (ScrollView) findViewById(parentId);
        final ScrollView childScroll = (ScrollView) findViewById(childId);
        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The child is looked up by id on each touch instead of reusing childScroll.
                findViewById(childId).getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        childScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.d(tag, "scrollview child touch");
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * get uerInfo
     */
    private String getUserInfo() {
        // Serialises a clone of the current user with PPU set to an empty string, so the page does
        // not receive that value. If cloning throws, user1 stays null and Gson produces "null".
        User user = User.getInstance();
        User user1 = null;
        try {
            user1 = user.clone();
            user1.setPPU("");
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new Gson().toJson(user1);
    }

    private String getMacAndIp() {
        String macAddress = AndroidUtil.getLocalMacAddress(App.getApp().getBaseContext());
        String ipAddress = AndroidUtil.getLocalIpAddress();
        // Reply format is "mac,ip".
        return macAddress + "," + ipAddress;
    }

    /**
     * Argument 0 is a dot-separated chain whose first segment is a class name with '#' for '.',
     * such as "pkg#Util.get().name.trim()". Segments ending in "()" are methods and the others are
     * public fields. Argument 1 is a JSON array holding one inner array of arguments per method
     * segment, used in order; here get() takes [0] and trim() takes [1].
     */
    protected void executeNativeMethod(JSCommand jsCommand) {
        String str = jsCommand.getArgs().get(0).toString();
        Logger.d(tag, "executeNativeMethod:", str, jsCommand.getArgs().get(1));
        String[] nameArr = str.split("\\.");
        Object o = null;
        JSONArray paramsArr = ((JSONArray) jsCommand.getArgs().get(1));
        int count = 0;
        int paramCount = 0;
        try {
            // Runs nameArr.length-1 steps. The first resolves a static member on the class, and
            // each later step resolves a member on the previous result, stopping early once a step
            // yields null.
            while (count < nameArr.length - 1) {
                JSONArray p = null;
                if (count == 0) {
                    // paramsArr.get throws JSONException when there are fewer inner arrays than
                    // method segments. The catch below then ends the chain, and o keeps its last
                    // value.
                    if (nameArr[1].indexOf("()") != -1) {
                        p = (JSONArray) paramsArr.get(paramCount);
                        paramCount++;
                    }
                    String className = nameArr[0].replaceAll("#", ".");
                    o = startExecuteStatic(className, nameArr[1], p);
                    count++;
                } else {
                    if (o == null) {
                        break;
                    } else {
                        String methodName = nameArr[count + 1];
                        if (methodName.indexOf("()") != -1) {
                            p = (JSONArray) paramsArr.get(paramCount);
                            paramCount++;
                        }
                        o = startExecute(o, methodName, p);
                        count++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(tag, "execute method error!");
        }
        // Only a non-null final value is sent; otherwise the page gets no reply for this session.
        if (o != null) {
           sendCmdToJs(jsCommand.getSessionId(), o.toString());
        }

    }


    private Object startExecuteStatic(String className, String methodName,
                                      JSONArray params) {
        Logger.d(tag, "startExecuteStatic", className, methodName, params);
        Object obj = null;
        // A segment counts as a method when it contains "()". The last two characters are cut off
        // for the name, so "()" must come at the end: "foo()" gives "foo".
        if (methodName.indexOf("()") == -1) {
            obj = getStaticField(className, methodName);
        } else {
            obj = exeStaticMethod(className,
                    methodName.substring(0, methodName.length() - 2), params);
        }

        return obj;
    }

    private Object startExecute(Object receiver, String methodName,
                                JSONArray params) {
        Object obj = null;
        if (methodName.indexOf("()") == -1) {
            obj = getField(receiver, methodName);
        } else {
            obj = exeMethod(receiver,
                    methodName.substring(0, methodName.length() - 2), params);
        }
        return obj;
    }

    /**
     * Logs the string and returns a new instance, which registers itself with the event dispatcher
     * like any other.
     */
    public static JSUtils test(String str) {
        Logger.d("executing test:", str);
        return new JSUtils();
    }

    /**
     * Argument 0 is the method name, argument 1 the view id, and the rest are typed arguments.
     * getMethod needs exact public parameter types, so
     * ["setVisibility","title",{"type":"int","value":8}] calls setVisibility(int) with 8. A
     * non-null result is sent as text; void or null sends nothing.
     */
    protected void invoke(JSCommand jsCommand) {
        String methodName = jsCommand.getArgs().get(0).toString();
        View v = findViewById(jsCommand.getArgs().get(1).toString());
        if (v == null) {
            Logger.e(tag, "view not found!", jsCommand.getArgs().get(1).toString());
        } else {
            Class cls = v.getClass();

            Logger.d(tag, "invoking method ", methodName, cls);
            Object[] args = new Object[jsCommand.getArgs().size() - 2];
            Class[] argsClass = new Class[jsCommand.getArgs().size() - 2];
            for (int i = 2; i < jsCommand.getArgs().size(); i++) {
                // 获取参数类型
                argsClass[i - 2] = getClassType(jsCommand.getArgs().get(i));
                // 获取参数值
                args[i - 2] = getArgsValue(jsCommand.getArgs().get(i));
            }
            try {
                Method method = cls.getMethod(methodName, argsClass);

                Object result = method.invoke(v, args);
                if (result != null){
                    sendCmdToJs(jsCommand.getSessionId(), result.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(tag, e.toString());
            }
        }
    }


    /**
     * Same layout, but argument 1 is a fully qualified class name and the method is static. Unlike
     * invoke, a null or void result still replies, with an empty string; an exception sends
     * nothing.
     */
    private void invokeStatic(JSCommand jsCommand) {
        String methodName = jsCommand.getArgs().get(0).toString();
        try {
            Class cls = Class.forName(jsCommand.getArgs().get(1).toString());

            Object[] args = new Object[jsCommand.getArgs().size() - 2];
            Class[] argsClass = new Class[jsCommand.getArgs().size() - 2];
            for (int i = 2; i < jsCommand.getArgs().size(); i++) {
                // 获取参数类型
                argsClass[i - 2] = getClassType(jsCommand.getArgs().get(i));
                // 获取参数值
                args[i - 2] = getArgsValue(jsCommand.getArgs().get(i));
            }
            Method method = cls.getMethod(methodName, argsClass);
            Logger.d(tag, "invoking static method", methodName);
            Object result = method.invoke(null, args);
            if (result != null)
                sendCmdToJs(jsCommand.getSessionId(), result.toString());
            else {
                sendCmdToJs(jsCommand.getSessionId(), "");
            }

        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Reads a public static field, returning null on any failure.
     */
    private Object getStaticField(String className, String fieldName) {
        Object o = null;
        try {
            Class cls = Class.forName(className);
            o = cls.getField(fieldName).get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }


    /**
     * Each element of args is a typed argument converted as in invoke. A null type array is
     * treated by getMethod as no parameters, so an empty list finds the no-argument overload. Any
     * failure returns null, which stops the chain in executeNativeMethod.
     */
    private Object exeStaticMethod(String className, String methodName,
                                   JSONArray args) {
        Object o = null;
        Logger.d(tag, "exeStaticMethod", className, methodName);
        try {
            Class cls = Class.forName(className);

            Class[] argsClass = new Class[args.length()];
            Object[] argsValue = new Object[args.length()];
            for (int i = 0; i < args.length(); i++) {

                argsClass[i] = getClassType(args.get(i));
                argsValue[i] = getArgsValue(args.get(i));
            }

            if (argsClass.length < 1)
                argsClass = null;
            Method method = cls.getMethod(methodName, argsClass);
            o = method.invoke(null, argsValue);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag,e.getMessage());
        }
        return o;

    }


    /**
     * Looks up public methods, inherited ones included, on the receiver's runtime class, and
     * returns null on any failure.
     */
    private Object exeMethod(Object o, String methodName, JSONArray args) {
        Object o1 = null;
        try {
            Logger.d("executing method", methodName, args);
            Class cls = o.getClass();

            Class[] argsClass = new Class[args.length()];
            Object[] argsValue = new Object[args.length()];

            for (int i = 0; i < args.length(); i++) {

                argsClass[i] = getClassType(args.get(i));
                argsValue[i] = getArgsValue(args.get(i));
            }

            Method method = cls.getMethod(methodName, argsClass);
            o1 = method.invoke(o, argsValue);


        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
        return o1;
    }


    /**
     * Reads a public field, inherited ones included, from the receiver, and returns null on any
     * failure.
     */
    private Object getField(Object receiver, String fieldName) {
        Object ojb = null;
        Class cls = receiver.getClass();
        Logger.d(tag, "get field:", cls, fieldName);
        try {
            Field field = cls.getField(fieldName);
            ojb = field.get(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ojb;
    }


    /**
     * 执行act方法
     * @param jsCommand
     */
    private void invokeActivityMethod(JSCommand jsCommand) {
        // Argument 0 is the method name and the rest are typed arguments, called on the command's
        // activity. "finishActivity" is also logged under a separate tag. Only a non-null result
        // is sent back.
        String methodName = jsCommand.getArgs().get(0).toString();

        try {
            Class cls = jsCommand.getActivity().getClass();

            Object[] args = new Object[jsCommand.getArgs().size() - 1];
            Class[] argsClass = new Class[jsCommand.getArgs().size() - 1];
            for (int i = 1; i < jsCommand.getArgs().size(); i++) {
                // 获取参数类型
                argsClass[i - 1] = getClassType(jsCommand.getArgs().get(i));
                // 获取参数值
                args[i - 1] = getArgsValue(jsCommand.getArgs().get(i));
            }
            Method method = cls.getMethod(methodName, argsClass);
            if("finishActivity".equals(methodName)){
                Logger.e("devlog","invoking activity method 从发布页返回",methodName);
            }else{
                Logger.e(tag, "invoking activity method", methodName);
            }
            Object result = method.invoke(jsCommand.getActivity(), args);
            if (result != null) {
                sendCmdToJs(jsCommand.getSessionId(), result.toString());
            }
        } catch (Exception e) {
            if("finishActivity".equals(methodName)){
                Logger.e("devlog","invoking activity method 从发布页返回出现异常",methodName);
            }
            Logger.e(tag, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 异步执行act方法
     * @param jsCommand
     */
    private void invokeActivityMethodAsyc(JSCommand jsCommand) {
        // The command itself becomes the first parameter, taking the slot of the method name, so
        // the activity method can reply later with the session id.
        // ["load",{"type":"int","value":3}] calls load(cmdClass, int). The runtime class is
        // matched exactly, so the method must declare that class.
        String methodName = jsCommand.getArgs().get(0).toString();

        try {
            Class cls = jsCommand.getActivity().getClass();

            Object[] args = new Object[jsCommand.getArgs().size()];
            Class<?>[] argsClass = new Class[jsCommand.getArgs().size()];
            argsClass[0] = jsCommand.getClass();
            args[0] = jsCommand;
            for (int i = 1; i < jsCommand.getArgs().size(); i++) {
                // 获取参数类型
                argsClass[i] = getClassType(jsCommand.getArgs().get(i));
                // 获取参数值
                args[i] = getArgsValue(jsCommand.getArgs().get(i));
            }
            Method method = cls.getMethod(methodName, argsClass);
            Logger.d(tag, "invoking activity method", methodName);
            method.invoke(jsCommand.getActivity(), args);
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 执行act方法,参数为jsCommand
     * @param jsCommand
     */
    private void invokeMethod(JSCommand jsCommand) {
        // Calls a public activity method taking only the command; any further arguments are
        // ignored and nothing is sent back here.
        String methodName = jsCommand.getArgs().get(0).toString();
        Class cls = jsCommand.getActivity().getClass();
        Object[] args = {jsCommand};
        Class<?>[] argsClass = new Class<?>[]{jsCommand.getClass()};
        try {
            Method m = cls.getMethod(methodName, argsClass);

            m.invoke(jsCommand.getActivity(), args);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, "执行反射方法出错:", e.toString());
        }

    }

    /**
     * Typed arguments are objects with "type" and "value"; the value is taken out. Plain values
     * pass through, and an object without "value" is returned unchanged after the stack trace.
     */
    private Object getArgsValue(Object obj) {
        if (obj instanceof JSONObject) {
            try {
                obj = ((JSONObject) obj).get("value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }


    /**
     * Maps the type name to a class: the seven listed names give CharSequence, String or
     * primitives, and anything else goes through Class.forName. A non-object argument or any
     * failure gives String.class, so a plain number argument is looked up as a String parameter.
     */
    private Class<?> getClassType(Object obj) {
        if (obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;
            try {
                return jsonObject.get("type").equals("CharSequence") ? CharSequence.class
                        : jsonObject.get("type").equals("String") ? String.class
                        : jsonObject.get("type").equals("long") ? long.class
                        : jsonObject.get("type").equals("int") ? int.class
                        : jsonObject.get("type").equals("float") ? float.class
                        : jsonObject.get("type").equals("double") ? double.class
                        : jsonObject.get("type").equals("boolean") ? boolean.class
                        : Class.forName(jsonObject.getString("type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.class;
    }

    /**
     * Appends displocalid with "&" when the URL already has a query and "?" otherwise. Only spaces
     * are encoded, as %20. The reply is the raw body, or "error" on failure.
     */
    public void startGetCity(final JSCommand jsCommand) {
        HttpClient hc = new HttpClient();
        User user = User.getInstance();
        String url = jsCommand.getArgs().get(0).toString();
        if (url.indexOf("?") != -1)
            url = url + "&displocalid=" + user.getCityDefaultID();
        else
            url = url + "?displocalid=" + user.getCityDefaultID();
        url = url.replaceAll(" ", "%20");
        Logger.d("jsutils", "loading...", url);

        hc.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String d = new String(responseBody);
                Logger.d("jsutils", "get result:", d);
                sendCmdToJs(jsCommand.getSessionId(), d);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                sendCmdToJs(jsCommand.getSessionId(), "error");
            }
        });
    }

    /**
     * Same as startGetCity, but appends uid. requestUrl is a final copy, so the callback checks
     * this request's URL even if a later getData overwrites get_data_url.
     */
    public void startGetData(final JSCommand jsCommand) {

        HttpClient hc = new HttpClient();
        User user = User.getInstance();
        get_data_url = jsCommand.getArgs().get(0).toString();
        if (get_data_url.indexOf("?") != -1)
            get_data_url = get_data_url + "&uid=" + user.getUid();
        else
            get_data_url = get_data_url + "?uid=" + user.getUid();
        get_data_url = get_data_url.replaceAll(" ", "%20");
        Logger.d("jsutils", "loading...", get_data_url);
        final String requestUrl = get_data_url;

        hc.get(get_data_url, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String d = new String(responseBody);
                if (requestUrl.contains("getfreepublishcount")) {
                    getFreeCount(d);
                }
                Logger.d("jsutils", "get result:", d);
                sendCmdToJs(jsCommand.getSessionId(), d);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                sendCmdToJs(jsCommand.getSessionId(), "error");
            }
        });
    }

    /**
     * freecount is read only when respCode is the string "0"; parse errors are logged and
     * freeCount keeps its old value.
     */
    private void getFreeCount(String response) {
        try {
            com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSONObject.parseObject(response);
            if ("0".equals(jo.getString("respCode"))) {
                com.alibaba.fastjson.JSONObject respData = jo.getJSONObject("respData");
                freeCount = respData.getIntValue("freecount");
                boolean vinpackageflag = respData.getBoolean("vinpackageflag");
                double cost = respData.getDoubleValue("cost");

            }
        } catch (Exception e) {
            Logger.e("jsutils",e.getMessage());
        }
    }


    /**
     * Argument 0 is JSON with "tag" and "c", passed to Logger.debugPostLog. No reply is sent.
     */
    public void startPostRemoteLog(final JSCommand jsCommand) {
        try {

            JSONObject obj = new JSONObject(jsCommand.getArgs().get(0).toString());
            String tag = obj.getString("tag");
            String content = obj.getString("c");
            Logger.debugPostLog(tag, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String checkUnicodeString(String dirtyXMLString) {
        // The pattern matches runs of NUL characters. Because * also matches an empty string, find
        // always succeeds and replaceAll removes every NUL, so "a\0b" becomes "ab".
        Pattern p = Pattern.compile("[\000]*");
        Matcher m = p.matcher(dirtyXMLString);
        String cleanXMLString;
        if (m.find()) {
            cleanXMLString = m.replaceAll("");
        } else {
            cleanXMLString = dirtyXMLString;
        }
        return cleanXMLString;
    }

    public void startPostData(final JSCommand jsCommand) {
        // Stored so checkVerCode can post the same request again after phone verification.
        this.jsCommand = jsCommand;
        HttpClient hc = new HttpClient();
        final User user = User.getInstance();
        String url = this.jsCommand.getArgs().get(0).toString();
        Logger.d("jsutils", "loading...", url);
        RequestParams params = new RequestParams();
        try {
            // Argument 0 is the URL and argument 1 a JSON object of form fields. Each value is
            // sent as its string form, and uid is added afterwards.
            String postDataStr= this.jsCommand.getArgs().get(1).toString();
            JSONObject obj = new JSONObject(checkUnicodeString(postDataStr));

            Iterator<?> it = obj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = obj.get(key).toString();
                params.put(key, value);
                // IsBiz "1" records one analytics event; any other value records the other.
                if (key.equals("IsBiz")) {
                    if ("1".equals(value)) {
                        CstAnalyticsImpl.getInstance().onEvent(AppManager.getAppManager().currentActivity(), "fc_sj");
                    } else {
                        CstAnalyticsImpl.getInstance().onEvent(AppManager.getAppManager().currentActivity(), "fc_gr");
                    }
                }
            }
            params.put("uid", user.getUid());
            Logger.d("jsutils", "params:", new Gson().toJson(params));
            CstAnalyticsImpl.getInstance().onEvent(AppManager.getAppManager().currentActivity(), "fc_pub");

            hc.post(url, params, new HttpResponse() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    // onFinish clears the busy indicator in every outcome.
                    jsCommand.getActivity().setOnBusy(false);
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String d = new String(responseBody);
                    Logger.d("jsutils", "postresult:", d);
                    com.alibaba.fastjson.JSONObject jo = null;
                    try {
                        jo = JSON.parseObject(d);
                    } catch (Exception e) {
                        Logger.e("jsutils", e.getMessage());
                    }
                    // Code 2 starts phone verification and sends nothing to the page yet. onEvent
                    // takes the code only when the event's arg2 equals
                    // PAY_FLOW_TEMPLATE_PUBLISH_ACTION. Any other code, and any body that is not
                    // JSON or has no respCode, is forwarded to the page as is.
                    if (jo != null && jo.containsKey("respCode")) {
                        int code = jo.getIntValue("respCode");
                        Log.d("jsutils", "code:" + code);
                        switch (code) {
                            case 2:
                                jsCommand.getActivity().setOnBusy(false);
                                String phone = jo.getJSONObject("respData").getString("phone");
                                View view = LayoutInflater.from(jsCommand.getActivity()).inflate(R.layout.cst_verification_code_dialog_content, null);
                                PayValidateFlow payValidateFlow = new PayValidateFlow(PAY_FLOW_TEMPLATE_PUBLISH_ACTION);
                                payValidateFlow.showCheckBindMobilePhone(phone, jsCommand.getActivity(), view);
                                break;
                            default:
                                CstAnalyticsImpl.getInstance().onEvent(AppManager.getAppManager().currentActivity(), "fc_pub_sucs");
                                sendCmdToJs(jsCommand.getSessionId(), d);
                                break;
                        }
                    } else {
                        sendCmdToJs(jsCommand.getSessionId(), d);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    sendCmdToJs(jsCommand.getSessionId(), "error");
                }
            });
        } catch (JSONException e) {

            e.printStackTrace();
            // Form data that is not valid JSON sends "error" without making a request.
            sendCmdToJs(jsCommand.getSessionId(), "error");
        }


    }

    /**
     * 是否当前发布模板的支付事件
     *
     * @param event
     */
    @Subscribe
    public void onEvent(AsyncEvent event) {
        // event.message must be the verification code as a String; the cast fails otherwise.
        if (PAY_FLOW_TEMPLATE_PUBLISH_ACTION.equals(event.arg2)) {
            String verCode = (String) event.message;
            Log.d("JSUtils", "EventDispater onEvent:" + verCode);
            checkVerCode(verCode);
        }
    }

    /**
     * Sends the code to the check endpoint, showing a busy message first. respCode 0 runs
     * startPostData again with the stored command, so the same URL and form data are posted. Other
     * codes clear the busy state and show errMsg when present; unparseable responses show a
     * generic toast. The jsCommand field must have been set by an earlier startPostData.
     */
    public void checkVerCode(String verCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("verifycode", verCode);
        CarHttpClient.getInstance().get(Config.CAR_CHECK_VER_CODE, params, new JsonCallback<String>() {
            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                jsCommand.getActivity().setOnBusyWithString(true, "发布中...");
                super.onBefore(request);
            }

            @Override
            public void onError(int code, Exception e) {
                jsCommand.getActivity().setOnBusy(false);
                ToastUtils.showToast("网络异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response);
                    int code = jo.getIntValue("respCode");
                    String errMsg = "";
                    if (jo.containsKey("errMsg")) {
                        errMsg = jo.getString("errMsg");
                    }
                    switch (code) {
                        case 0:
                            startPostData(jsCommand);
                            break;
                        default:
                            jsCommand.getActivity().setOnBusy(false);
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(errMsg);
                            }
                            break;
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("服务端异常");
                }
            }
        });
    }
}
