/*
 * Loads the native chat libraries, creates native client handles, and wraps each handle in an
 * instance whose methods forward calls to native code through an AsyncRunner. Static loading runs
 * first. When it fails, createClients tries a second load through LibraryLoader, then calls init
 * and builds one instance per returned handle. Results travel the other way: postEventFromNative
 * wraps each event in a CallbackHolder and posts it to one lazily started handler thread. There
 * ClientHandler routes the event by msg.what range to this class or to the message, contacts,
 * recent-talk, upload and universal dispatchers. The static flags libLoaded, loadResults,
 * loadError and initialized are shared by all instances.
 */
package com.dortefen.wchat.api.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.CallbackHolder;
import com.dortefen.wchat.api.bean.InitParams;
import com.dortefen.wchat.api.bean.LoginPair;
import com.dortefen.wchat.api.utils.LogUtil;
import com.dortefen.wchat.api.utils.NativeUtils;
import com.dortefen.wchat.api.utils.loader.LibraryLoader;

import java.util.ArrayList;
import java.util.List;

public class ClientInternal {
    /**
     * Slot 0 records the static load of the bundled libraries and slot 1 records the fallback load
     * through LibraryLoader. -1 means that path was never tried, 0 means it failed and 1 means
     * it succeeded.
     */
    public static int[] loadResults = new int[]{-1, -1};
    /**
     * Only the fallback load's failure callback sets this, and nothing clears it, so it keeps the
     * text of the most recent fallback failure even after a later success.
     */
    public static String loadError = "";

    /**
     * Set true once init returns handles. Set false only when the retry after a failed creation
     * also fails; a failure that leads to no retry leaves it unchanged.
     */
    public static boolean initialized = false;
    /**
     * createClients, setServerLevel2 and getSDKVersion read this before calling native code. It is
     * volatile, so a write made in the loader callback is seen by readers on other threads.
     */
    public static volatile boolean libLoaded = false;

    static {
        // Any Throwable from the three loads, including UnsatisfiedLinkError, is caught so class
        // initialization still completes. A library loaded before the failing call stays loaded,
        // but libLoaded stays false.
        try {
            // crypto and ssl load before wchat; a failure in either one skips the wchat load.
            System.loadLibrary("crypto.1.0.0");
            System.loadLibrary("ssl.1.0.0");

            System.loadLibrary("wchat");
            libLoaded = true;
            loadResults[0] = 1;
        } catch (Throwable e) {
            Log.d("ClientInternal", e.toString());
            libLoaded = false;
            loadResults[0] = 0;
        }
    }

    /**
     * One handler serves native events for every client. It is created on the first
     * postEventFromNative call.
     */
    private static ClientHandler handler;

    /**
     * Handle returned by native init; every per-client native call passes it as its first
     * argument.
     */
    private long clientPtr = 0;

    /**
     * One runner per client, shared by every instance method; the static methods create a fresh
     * AsyncRunner for each call instead.
     */
    private AsyncRunner executor;

    /**
     * Private, so instances come only from createClients, one per native handle.
     */
    private ClientInternal(long clientPtr) {
        this.clientPtr = clientPtr;
        this.executor = new AsyncRunner();
    }


    /**
     * 创建client，wchat未加载时会先尝试重新加载，失败则返回null
     * 返回的client数量与初始化的InitParam保持一致，比如传入1个初始化信息，则函数内创建并返回1个clientInternal
     *
     * @return ArrayList<ClientInternal> 与传入initParam长度保持一致
     */
    public static ArrayList<ClientInternal> createClients(InitParams[] initParams,Context context) {
        // Returns null in three cases: the libraries cannot be loaded, init throws and no load
        // path succeeded, or the retry after a failed init also throws.
        ArrayList<ClientInternal> clientInternalArrayList = null;
        try{
            if (libLoaded){
                // The list size follows ptrs.length, with one instance per handle in the same
                // order as the array init returns.
                long[] ptrs = init(initParams);
                initialized = true;
                clientInternalArrayList = new ArrayList<ClientInternal>();
                for (int i = 0; i < ptrs.length; i++) {
                    ClientInternal clientInternal = new ClientInternal(ptrs[i]);
                    clientInternalArrayList.add(clientInternal);
                }
                return clientInternalArrayList;
            }else{
                // The second attempt goes through LibraryLoader. The result relies on load
                // reporting its outcome through the callback before returning.
                if (tryLoadLibAgain(context)){
                    // Same creation steps as the static-load branch, reached only when the
                    // fallback load left libLoaded true.
                    long[] ptrs = init(initParams);
                    initialized = true;
                    clientInternalArrayList = new ArrayList<ClientInternal>();
                    for (int i = 0; i < ptrs.length; i++) {
                        ClientInternal clientInternal = new ClientInternal(ptrs[i]);
                        clientInternalArrayList.add(clientInternal);
                    }
                    return clientInternalArrayList;
                }
            }
        }catch (Throwable e){
            // Reached by a Throwable from init, from the instance loop or from tryLoadLibAgain;
            // the error is reported before deciding whether to retry.
            NativeUtils.reportJavaException(e);
            try {
                // Retries once, after sleeping Define.RETRY_INTERVAL milliseconds, and only when
                // either load path recorded 1. If neither did, nothing is retried and null is
                // returned.
                if (loadResults[0] == 1 || loadResults[1] == 1) {//加载成功，但创建client报错
                    Thread.sleep(Define.RETRY_INTERVAL);
                    long[] ptrs = init(initParams);
                    initialized = true;
                    clientInternalArrayList = new ArrayList<ClientInternal>();
                    for (int i = 0; i < ptrs.length; i++) {
                        ClientInternal clientInternal = new ClientInternal(ptrs[i]);
                        clientInternalArrayList.add(clientInternal);
                    }
                    return clientInternalArrayList;
                }
            }catch (Throwable e1){
                NativeUtils.reportJavaMessage(e1.getMessage(),true);
                initialized = false;
            }
        }
        return null;
    }

    /**
     * Package-private so the sibling Imp classes and the batch methods can read the native handle.
     */
    long getClientPtr() {
        return clientPtr;
    }


    /**
     * Builds a LibraryLoader that prefixes each log line and asks it to load wchat. On success the
     * callback sets libLoaded and puts 1 in slot 1. On failure it clears libLoaded, puts 0 in slot
     * 1 and stores errorMsg in loadError.
     */
    private static boolean tryLoadLibAgain(Context context) {
        LibraryLoader.Builder builder = LibraryLoader.create(new LibraryLoader.LogListener() {
            @Override
            public void onLog(String log) {
                LogUtil.log("loadLibAgain:"+log);
            }
        });
        LibraryLoader loader = builder.build();
        loader.load(context, "wchat", String.valueOf(1907241743), new LibraryLoader.WebCallback() {
            @Override
            public void onSuccess() {
                libLoaded = true;
                loadResults[1] = 1;
            }
            @Override
            public void onFailure(String errorMsg, Throwable e) {
                LogUtil.log("loadLibAgain failure:" + e.toString());
                libLoaded = false;
                loadResults[1] = 0;
                loadError = errorMsg;
            }
        });
        return libLoaded;
    }


    //callback in work thread
    private static void dispatchCallback(Message msg) {
        // errorInfo is cast before the switch, so an object of another type throws here and
        // reaches ClientHandler's catch before any callback runs.
        CallbackHolder holder = (CallbackHolder) msg.obj;
        Define.ErrorInfo errorInfo = (Define.ErrorInfo) holder.getErrorInfo();
        Object parsedObj = holder.getObj();
        // Each case casts the stored callback to the type its event number expects; a mismatched
        // or null callback throws and is logged in handleMessage. Event numbers without a case are
        // dropped.
        switch (msg.what) {
            case 1:
                Define.LoginCallback loginCallback = (Define.LoginCallback) holder.getCallback();
                loginCallback.onLoginCallback(errorInfo);
                break;
            case 4:
                Define.ConnectListener connectListener = (Define.ConnectListener) holder.getCallback();
                connectListener.done(errorInfo, (Define.ConnectionStatus) parsedObj);
                break;
            case 25:
                Define.ContactsCb contactsCb = (Define.ContactsCb) holder.getCallback();
                contactsCb.done((List) parsedObj);
                break;
            case 18:
                Define.RegReceiveMsgCb regReceiveMsgCb = (Define.RegReceiveMsgCb) holder.getCallback();
                regReceiveMsgCb.done((List) parsedObj);
                break;
            case 23:
                Define.RegReceiveCommandCb regReceiveCommandCb = (Define.RegReceiveCommandCb) holder.getCallback();
                regReceiveCommandCb.done((String) parsedObj);
                break;

            case 17:
                Define.RegContactsChangeCb regContactsChangeCb = (Define.RegContactsChangeCb) holder.getCallback();
                // Delivers the raw int arg2; obj is not used for this event.
                regContactsChangeCb.done(msg.arg2);
                break;

            case 19:
                Define.RegTalkChangeCb regTalkChangeCb = (Define.RegTalkChangeCb) holder.getCallback();
                regTalkChangeCb.done((List) parsedObj);
                break;


            case 32:
                Define.RegCheckCertCb regCheckCertCb = (Define.RegCheckCertCb) holder.getCallback();
                // Only arg2 equal to 1 gives true; 0, 2 or any other value gives false.
                regCheckCertCb.done(msg.arg2 == 1);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    private static void postEventFromNative(int what, int param1, int param2, Object errorInfo,
                                            Object obj, Object java_callback) {
        // Double-checked creation: the unlocked test skips the lock once the handler exists, and
        // the locked test stops two first callers from each starting a HandlerThread.
        if (handler == null) {
            synchronized (ClientInternal.class) {
                if (handler == null) {
                    // The thread is started before getLooper, which waits until the started thread
                    // has prepared its looper.
                    HandlerThread ht = new HandlerThread("ClientInternalHandler", 10);
                    ht.start();
                    handler = new ClientHandler(ht.getLooper());
                }
            }
        }
        // what, param1 and param2 become Message.what, arg1 and arg2; the error info, result
        // object and callback travel together in this holder as msg.obj.
        CallbackHolder callbackHolder =  new CallbackHolder();
        callbackHolder.setErrorInfo(errorInfo);
        callbackHolder.setObj(obj);

        // A null callback is only logged and is still posted; the dispatcher's call on it then
        // throws and is caught in handleMessage.
        if (null == java_callback) {
            Log.d("ClientInternal", "java_callback is null");
        }

        callbackHolder.setCallback(java_callback);

       // All events go to the one looper, so they are handled one at a time on that thread in the
       // order they were sent.
       Message message = handler.obtainMessage(what, param1,param2, callbackHolder);
        handler.sendMessage(message);
    }

    //with seperated thread
    @SuppressWarnings("unused")
    private static class ClientHandler extends Handler {
        ClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each range is 4096 wide: below 4096 goes to dispatchCallback, 4096 to 8191 to
            // MessageImp, 8192 to 12287 to ContactsImp, 12288 to 16383 to RecentTalkImp, 16384 to
            // 24575 to CommonToolsImp across two branches, and 24576 and up to UniversalToolsImp.
            // For example, 20483 fails every test through 20480 and passes the 24576 test.
            try {
                // 按消息号区间分发到对应模块
                if (msg.what < 4096) {
                    dispatchCallback(msg);
                } else if (msg.what < 8192) {
                    MessageImp.dispatchMessage(msg);
                } else if (msg.what < 12288) {
                    ContactsImp.dispatchContactsMessage(msg);
                } else if (msg.what < 16384) {
                    RecentTalkImp.dispatchRecentTalkMessage(msg);
                } else if (msg.what < 20480) {
                    CommonToolsImp.dispatchUploadMessage(msg);
                }else if (msg.what < 24576) {
                    CommonToolsImp.dispatchUploadMessage(msg);
                }else {
                    UniversalToolsImp.dispatchUniversalMessage(msg);
                }
            } catch (Exception e) {
                // Catching here keeps one failing event from ending the looper thread; later
                // events are still handled.
                LogUtil.log("ClientInternal handleMessage "+msg.what+" error:" + e.toString());
                NativeUtils.reportError(NativeUtils.nativeErrorCode,e.getMessage(),false);
            }
        }
    }

    // SetHttpExtendFlag
    public void setHttpExtendFlag2(final long extendFlag) {
        // Queues the native call on this client's runner and returns at once; the flag passes
        // through unchanged.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                setHttpExtendFlag(clientPtr,extendFlag);
            }
        },false);
    }

    // SetServerLevel
    public static void setServerLevel2(final Define.ServerLevel level){
        // Does nothing when the libraries are not loaded. The level reaches native code as its
        // ordinal, so reordering the ServerLevel constants changes the number sent.
        if (!libLoaded)return;
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                setServerLevel(level.ordinal());
            }
        },false);
    }

    public static void setNativeNetworkStatus2(final Object oInfo){
        // Unlike setServerLevel2, this setter and the other static status and proxy setters queue
        // their native call without checking libLoaded.
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                setNativeNetworkStatus(oInfo);
            }
        },false);
    }

    public static void setNativeAppStatus2(final Object oInfo){
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                setNativeAppStatus(oInfo);
            }
        },false);
    }

    public static void setNativeProxy2(final Object proxy){
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                setNativeProxy(proxy);
            }
        },false);
    }

    public static void clearNativeProxy2(){
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                clearNativeProxy();
            }
        },false);
    }

    //Setdevicextraid
    public void setDeviceExtraInfo(final String key,final String value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SetDeviceExtraInfo(clientPtr,key,value);
            }
        },false);
    }

    // GetSDKVersion
    public static int getSDKVersion(){
        // Returns -1 without any native call when the libraries are not loaded, and also -1 when
        // the native call throws, after reporting the error.
        if (!libLoaded)return -1;
        int version = -1;
        try{
            version = getNativeSDKVersion();
        }catch (Throwable e){
            NativeUtils.reportJavaException(e);
        }
        return version;
    }

    // RegConnectCallback
    public void regConnectCallback(final Object callback) {
        // The callback registration methods pass true as the runner's second argument, while the
        // other forwarding calls pass false.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                regConnectCb(clientPtr,callback);
            }
        },true);
    }

    // RegCheckCertCallback
    public static void regNativeCheckCertCallback(final Object cb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                regNativeCheckCertCb(cb);
            }
        },true);
    }

    // LoginBatch
    public static void loginBatch(final LoginPair[] loginPairs,final Define.LoginCallback loginCb) {
        // Copies each pair's handle into its clientPtr field on the calling thread, before
        // queuing; a pair with a null clientInternal throws here, to the caller.
        for (LoginPair loginPair : loginPairs) {
            loginPair.clientPtr = loginPair.clientInternal.getClientPtr();
        }
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                loginBatchNative(loginPairs, loginCb);
            }
        },false);
    }

    public static void logoutBatch(final ClientInternal[]clientInternals) {
        // Handles are read on the calling thread into a new array captured by the task, so later
        // changes to clientInternals do not reach native code. An empty input sends an empty
        // array.
        final long[] ptrs = new long[clientInternals.length];
        for (int i = 0; i < clientInternals.length; i++) {
            ptrs[i] = clientInternals[i].getClientPtr();
        }
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                logoutBatchNative(ptrs);
            }
        },false);
    }

    // RegContactsCb
    public void regContactsCb(final Define.ContactsCb contactsListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The contacts callback is registered through regRegistedUserInfoChangedCb, a
                // native name that differs from this method's.
                regRegistedUserInfoChangedCb(clientPtr,contactsListener);
            }
        },true);
    }

    //RegReceiveMsgCallback
    public void regReceiveMsgCb(final Define.RegReceiveMsgCb regReceiveMsgCb) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                regRecvMsgCallback(clientPtr,regReceiveMsgCb);
            }
        },true);
    }

    //RegReceiveCommandCallback
    public void regReceiveCommandCb(final Define.RegReceiveCommandCb regReceiveCommandCb) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                regRecvCommandCallback(clientPtr,regReceiveCommandCb);
            }
        },true);
    }

    //RegContactsChangeCallback
    public void regContactsChangeCb(final Define.RegContactsChangeCb regContactsChangeCb) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                regContactsChangeCallback(clientPtr,regContactsChangeCb);
            }
        },true);
    }

    //RegTalkChangeCb
    public void regTalkChangeCb(final Define.RegTalkChangeCb regTalkChangeCb) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                regTalkChangeCallback(clientPtr,regTalkChangeCb);
            }
        },true);
    }

    public static native void loginBatchNative(LoginPair[] loginPairs,Object loginCb);

    public static native void logoutBatchNative(long[] clientPtrs);

    /**
     * Returns one handle per created client; createClients wraps each in an instance.
     */
    private static native long[] init(InitParams[] initParams);

    public static native void SetDeviceExtraInfo(long clientPtr, String key, String value);

    public static native void regConnectCb(long clientPtr, Object ConnectListener);

    public static native void regRegistedUserInfoChangedCb(long clientPtr,Object contactsCb);

    public static native void regRecvMsgCallback(long clientPtr,Object regReceiveMsgCb);

    public static native void regRecvCommandCallback(long clientPtr,Object regReceiveCommandCb);

    public static native void regContactsChangeCallback(long clientPtr,Object regContactsChangeCb);

    public static native void regTalkChangeCallback(long clientPtr,Object regTalkChangeCb);

    public static native void setServerLevel(int level);

    public static native void setNativeNetworkStatus(Object oInfo);

    public static native void setNativeAppStatus(Object oInfo);

    public static native void setNativeProxy(Object oInfo);

    public static native void clearNativeProxy();

    public static native int getNativeSDKVersion();

    public static native void setHttpExtendFlag(long clientPtr,long extendFlag);

    public static native String getTalkIdBySenderTo(String senderId,int senderType,String toId,int toType,String relateId,int relateType);

    public static native String getTalkIdByOtherShop(String shopId,int shopType,String other_id,int other_type,String relateId,int relateType);

    public static native void regNativeCheckCertCb(Object checkCert);

}
