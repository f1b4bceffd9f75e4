/*
 * Bridges a gallery request from the JS side to the native gallery manager and posts the picked
 * images back as JSON. A GalleryQueryBean carries the limit, earlier images, parameter name and
 * id, and a callback. jumpToGallery turns the stored images into already-uploaded UploadImageBean
 * items and opens GalleryManagerActivity with this proxy; returnFromGallery builds a GalleryData
 * reply and publishes it as a GalleryHybridResultEvent on the default EventDispater. The query is
 * held between the two calls.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.proxy;

import air.com.wuba.cardealertong.car.android.hybrid.bean.GalleryQueryBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadState;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.GalleryManagerActivity;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.eventbus.EventDispater;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GalleryHybridProxy extends GalleryProxy {

    private GalleryQueryBean mQueryBean;

    /**
     * Each call returns a new proxy bound to the given query; no instance is shared.
     */
    public static GalleryHybridProxy getInstance(GalleryQueryBean queryBean) {
        return new GalleryHybridProxy(queryBean);
    }

    private GalleryHybridProxy(GalleryQueryBean queryBean) {
        mQueryBean = queryBean;
    }

    @Override
    public void jumpToGallery(Context context) {
        // Without a context or a query there is nothing to open, so the call does nothing.
        if (context == null || mQueryBean == null) {
            return;
        }

        // Pick up historical pictures, create UploadImageBean object.
        ArrayList<UploadImageBean> goneBy = new ArrayList<>();
        List<GalleryQueryBean.ImageData> imageDataList = mQueryBean.getData().getImgarr();

        if (imageDataList != null) {
            for (GalleryQueryBean.ImageData imageData : imageDataList) {
                UploadImageBean goneByImage = new UploadImageBean();
                // Images already listed in the query are marked SUCCESS_UPLOAD, keeping both their
                // local and network paths.
                goneByImage.setUploadState(UploadState.SUCCESS_UPLOAD);
                goneByImage.setLocalPath(imageData.getLocalPath());
                goneByImage.setNetworkPath(imageData.getNetworkPath());
                goneBy.add(goneByImage);
            }
        }

        // Opens the manager with start rather than a for-result launch, passing this proxy along.
        GalleryManagerActivity.start(context, mQueryBean.getMaxNum(), goneBy, this);
    }

    @Override
    public void returnFromGallery(List<UploadImageBean> picFilePathList) {
        // Return data to JS.
        GalleryQueryBean.GalleryData galleryData = new GalleryQueryBean.GalleryData();
        galleryData.setParamname(mQueryBean.getData().getParamname());
        galleryData.setParamid(mQueryBean.getData().getParamid());

        // A null list leaves imgarr unset in the reply, while an empty list sets an empty one.
        if (picFilePathList != null) {
            List<GalleryQueryBean.ImageData> imageDataList = new ArrayList<>();

            for (UploadImageBean localImageBeen : picFilePathList) {
                GalleryQueryBean.ImageData imageData = new GalleryQueryBean.ImageData();
                imageData.setNetworkPath(localImageBeen.getNetworkPath());
                imageData.setLocalPath(localImageBeen.getLocalPath());
                imageDataList.add(imageData);
            }

            galleryData.setImgarr(imageDataList);
        }

        // The callback from the original query goes into the event alongside the JSON form of the
        // GalleryData.
        GalleryHybridResultEvent event = GalleryHybridResultEvent.create();
        event.setCallback(mQueryBean.getCallback());
        event.setSendData(JsonParser.parseToJson(galleryData));

        EventDispater.getDefault().postEvent(event);
    }

    /**
     * The activity is ignored: this proxy always answers through the event, whatever the host.
     */
    @Override
    public void returnFromGalleryWithResult(Activity activity, List<UploadImageBean> picFilePathList) {
        returnFromGallery(picFilePathList);
    }

    /**
     * Carrier posted on the event bus, with callback copied from the query and sendData holding
     * the JSON reply.
     */
    public static class GalleryHybridResultEvent {
        private String callback;
        private String sendData;

        public static GalleryHybridResultEvent create() {
            return new GalleryHybridResultEvent();
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public String getSendData() {
            return sendData;
        }

        public void setSendData(String sendData) {
            this.sendData = sendData;
        }
    }
}
