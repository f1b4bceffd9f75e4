/*
 * Keeps one process-wide list of LocalMediaBean objects. The nested Singleton class builds the
 * instance on the first getInstance call.
 */
package car.wuba.saas.media.video.bean;

import java.util.ArrayList;

public class LocalMediaDataHolder {
    private ArrayList<LocalMediaBean> mData;

    public static LocalMediaDataHolder getInstance() {
        return Singleton.INSTANCE;
    }

    private LocalMediaDataHolder() {
    }

    public ArrayList<LocalMediaBean> getData() {
        return mData;
    }

    public void setData(ArrayList<LocalMediaBean> data) {
        mData = data;
    }

    /**
     * Empties the list in place, so other holders of the same reference also see it empty, then
     * drops it. After that, getData returns null.
     */
    public void clearData(){
        if(mData != null){
            mData.clear();
        }
        mData = null;
    }

    private static class Singleton {
        private static LocalMediaDataHolder INSTANCE = new LocalMediaDataHolder();
    }
}
