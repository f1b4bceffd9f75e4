/*
 * Routes a URL to the React Native or WebView handler chosen by a WareType. dispensed gets a
 * cached Ware and ProtocolParser for the type, and the Ware parses the URL into a request and
 * hands it to the Caller registered here for the same type. Callers and Callbacks are registered
 * once per type, with the first registration winning, while Wares and parsers are created lazily
 * by the nested factories and kept in per-type maps. One shared instance from getInstance holds
 * all this state, so Callers must be added before dispatching or the parsed request is dropped.
 */
package car.wuba.saas.middleware;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.callback.Callback;
import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.model.Request;
import car.wuba.saas.middleware.model.Response;
import car.wuba.saas.middleware.protocol.ProtocolParser;
import car.wuba.saas.middleware.protocol.parsers.ReactParser;
import car.wuba.saas.middleware.wares.HybridWare;
import car.wuba.saas.middleware.wares.ReactWare;

import java.util.HashMap;

public class MiddleWareHelper<K extends Request,R extends Response>{
    /**
     * 协议解析工厂
     */
    private ProtocolParser.Factory mFactory;
    /**
     * 调用器工厂
     */
    private Ware.Factory mWareFactory;
    /**
     * 对应的协议解析器
     */
    private HashMap<WareType,ProtocolParser<K>> parsers;
    /**
     * 调用器缓存
     */
    private HashMap<WareType, Ware<K>> wares;
    /**
     * 对应的回复对象
     */
    private HashMap<WareType, Callback<R>> callbacks;
    /**
     * 对应的调用者
     */
    private HashMap<WareType, Caller<K>> callers;

    /**
     * Private, so the holder's lazily created instance is the only one; all maps start empty.
     */
    private MiddleWareHelper() {
        parsers = new HashMap<>();
        wares = new HashMap<>();
        callbacks = new HashMap<>();
        callers = new HashMap<>();
        mFactory = new ParserFactory();
        mWareFactory = new WareFactory();
    }

    public void addCaller(Caller<K> caller){
        // Keyed by caller.type(); a second caller for the same type is ignored rather than
        // replacing the first.
        if(callers.containsKey(caller.type())){
            return;
        }
        callers.put(caller.type(),caller);
    }

    public Caller<K> getCaller(WareType wareType){
        return callers.get(wareType);
    }

    public void addWareCallback(Callback<R> callback){
        // Same first-wins rule, keyed by callback.key().
        if(callbacks.containsKey(callback.key())){
            return;
        }
        callbacks.put(callback.key(),callback);
    }

    public Callback<R> getWareCallback(WareType wareType){
        return callbacks.get(wareType);
    }

    /**
     * 获取协议解析器
     * @param wareType
     * @return
     */
    private ProtocolParser<K> getParser(WareType wareType){
        if(parsers.containsKey(wareType)){
            return parsers.get(wareType);
        }
        // Created on first use per type; an unsupported type makes ParserFactory throw before
        // anything is stored.
        ProtocolParser<K> parser = mFactory.create(wareType);
        parsers.put(wareType,parser);
        return parser;
    }

    /**
     * 获取Ware
     * @param type
     * @return
     */
    public Ware<K> getWare(WareType type){
        if(wares.containsKey(type)){
            return wares.get(type);
        }
        Ware<K> ware = mWareFactory.create(type);
        // Only non-null Wares are cached, so a type without a Ware retries the factory on every
        // call.
        if(ware != null){
            wares.put(type,ware);
        }
        return ware;
    }

    public Ware<K> getHybridWare(){
        return getWare(WareType._HYBRID);
    }

    public Ware<K> getReactWare(){
        return getWare(WareType._REACT);
    }

    public void dispensed(Context context, WareType type, String url){
        Ware<K> ware = getWare(type);
        ProtocolParser<K> parser = getParser(type);

        // A null parser comes from a failed reflective HybridParser load; either null stops the
        // dispatch with a RuntimeException.
        if(ware == null || parser == null){
            throw new RuntimeException("Don't found ware or parser");
        }

        ware.dispensed(context,parser,url);
    }

    public void onActivityResult(Context context, WareType type ,int requestCode,
                                 int resultCode, Intent data){
        Ware<K> ware = getWare(type);

        if(ware == null){
            throw new RuntimeException("Don't found ware or parser");
        }

        ware.onActivityResult(context,requestCode,resultCode,data);
    }

    /**
     * Does nothing when no callback is registered for the type.
     */
    public void callback(Context context, WareType type, R response){
        Callback<R> callback = getWareCallback(type);
        if(callback != null){
            callback.doCallback(context,response);
        }
    }

    /**
     * Holder class: INSTANCE is built when getInstance first touches it, and JVM class
     * initialization makes that happen only once.
     */
    private static class SingleTon{
        private static final MiddleWareHelper INSTANCE = new MiddleWareHelper();
    }

    public static MiddleWareHelper getInstance(){
        return SingleTon.INSTANCE;
    }

    public static class ParserFactory implements ProtocolParser.Factory {

        @Override
        public ProtocolParser create(WareType wareType) {
            if(wareType == WareType._HYBRID){
                try {
                    // HybridParser is loaded by name, so a missing class or failed construction is
                    // logged and null is returned, which dispensed turns into a RuntimeException.
                    return (ProtocolParser) Class.forName("car.wuba.saas.middleware.protocol.parsers.HybridParser").newInstance();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;

            }else if(wareType == WareType._REACT){
                return new ReactParser();
            }else{
                // Any other type throws here, whereas WareFactory returns null for it.
                throw new NullPointerException("Don't found this WareType"+wareType);
            }
        }
    }

    public static class WareFactory implements Ware.Factory {

        @Override
        public Ware create(WareType wareType) {
            if(wareType == WareType._HYBRID){
                return new HybridWare();
            }else if(wareType == WareType._REACT){
                return new ReactWare();
            }
            return null;
        }
    }
}
