/*
 * Lets a page read, store or refresh shared data, chosen by the type field of the JSON parameter.
 * GET looks up a value and returns it through the callback. POST writes a value to preferences, to
 * the Activity intent or to DataSaveContainer, depending on the storage type and the key. REFRESH
 * asks the Activity to reload a bundle on the main thread, and any other type does nothing.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.component.actions.rn_action.impls.RNBackAction;
import car.wuba.saas.component.common.DataSaveContainer;
import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class GetPostDataEvent extends BasicEvent {

    @Override
    public void doEvent(final Context context, String param) {
        final GetPostDataBean dataBean = com.alibaba.fastjson.JSON.parseObject(param, GetPostDataBean.class);
        // The type comparison is case-sensitive, so "get" matches no branch; callbackListener is
        // used directly here, so a GET needs a listener set beforehand.
        if("GET".equals(dataBean.getType())){
            String data = getPageData(context, dataBean);
            callbackListener.onResult(data);
        }else if("POST".equals(dataBean.getType())){
            savePageData(context, dataBean);
        }else if("REFRESH".equals(dataBean.getType())){
            // This is posted to the main looper so the refresh runs on the UI thread, whichever
            // thread doEvent runs on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshPage(context, dataBean);
                }
            });
        }

    }

    private void savePageData(Context context, GetPostDataBean dataBean) {
        // Storage type "2" takes priority over the key, so even RETURN_DATA_KEY goes to
        // preferences in that case. Otherwise RETURN_DATA_KEY is put on the Activity's own intent,
        // and every other key goes into the in-memory DataSaveContainer map.
        if("2".equals(dataBean.dataStorageType)){
            SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setString(dataBean.getPostDataKey(),dataBean.getData());
        }else if(RNBackAction.RETURN_DATA_KEY.equals(dataBean.getPostDataKey())){
            if(context instanceof Activity){
                ((Activity)context).getIntent().putExtra(RNBackAction.RETURN_DATA_KEY,dataBean.getData());
            }
        }else{
            DataSaveContainer.getInstance().dataMap.put(dataBean.getPostDataKey(),dataBean.getData());
        }
    }

    private String getPageData(Context context,GetPostDataBean dataBean){
        // For JUMP_PARAM_KEY, the intent extra is read under a name made of that key followed by
        // bundleId.
        if(context instanceof Activity && CSTReact1Activity.JUMP_PARAM_KEY.equals(dataBean.getDataKey)){
            return ((Activity) context).getIntent().getStringExtra(CSTReact1Activity.JUMP_PARAM_KEY + dataBean.bundleId);
        }
        // Lookup order is the in-memory map first, then the header preferences store with an
        // empty-string default.
        String data = DataSaveContainer.getInstance().dataMap.get(dataBean.getDataKey);
        if(data != null){
            return data;
        }
        return SharedPreferencesUtil.getHeaderInstance(BaseApp.getInstance()).getString(dataBean.getDataKey,"");
    }


    private void refreshPage(Context context, GetPostDataBean dataBean){
        // A context that does not implement RefreshViewInterface ignores the refresh.
        if(context instanceof RefreshViewInterface){
            ((RefreshViewInterface)context).refreshCurrentPage(dataBean.getBundleId());
        }
    }

    /**
     * Shape of the JSON parameter; getDataKey is the field that holds the key to read, so its
     * getter is named getGetDataKey.
     */
    public  static class GetPostDataBean implements Serializable{
        private String type;

        private String getDataKey;

        private String postDataKey;

        private String dataStorageType;

        private String data;

        private String bundleId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGetDataKey() {
            return getDataKey;
        }

        public void setGetDataKey(String getDataKey) {
            this.getDataKey = getDataKey;
        }

        public String getPostDataKey() {
            return postDataKey;
        }

        public void setPostDataKey(String postDataKey) {
            this.postDataKey = postDataKey;
        }

        public String getDataStorageType() {
            return dataStorageType;
        }

        public void setDataStorageType(String dataStorageType) {
            this.dataStorageType = dataStorageType;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getBundleId() {
            return bundleId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }
    }
}
