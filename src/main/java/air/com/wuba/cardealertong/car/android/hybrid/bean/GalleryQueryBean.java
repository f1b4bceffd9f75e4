package air.com.wuba.cardealertong.car.android.hybrid.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A hybrid page's gallery request (GalleryHybridProxy): the most pictures to pick, the JS callback
 * to answer, and the data: the page's field (paramname, paramid) and the pictures it already holds
 * (imgarr); the answer sends the same data back with the picked pictures.
 */
public class GalleryQueryBean extends HybridBaseBean {
    private int maxNum;
    private String callback;
    private GalleryData data;

    public int getMaxNum() {
        return maxNum;
    }

    public String getCallback() {
        return callback;
    }

    @Override
    public GalleryData getData() {
        return data;
    }

    public static class GalleryData implements Serializable {
        private String paramname;
        private String paramid;
        private List<ImageData> imgarr;

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public String getParamid() {
            return paramid;
        }

        public void setParamid(String paramid) {
            this.paramid = paramid;
        }

        public List<ImageData> getImgarr() {
            return imgarr;
        }

        public void setImgarr(List<ImageData> imgarr) {
            this.imgarr = imgarr;
        }
    }

    /** one picture: where it lies on the phone and where it was uploaded to */
    public static class ImageData implements Serializable {
        private String localPath;
        private String networkPath;

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getNetworkPath() {
            return networkPath;
        }

        public void setNetworkPath(String networkPath) {
            this.networkPath = networkPath;
        }
    }
}
