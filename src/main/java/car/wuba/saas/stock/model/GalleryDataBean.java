package car.wuba.saas.stock.model;

import java.util.List;

/**
 * What the picture gallery is opened with and hands back: the pictures already chosen and how
 * many it may hold.
 */
public class GalleryDataBean {

    private int maxNum;
    private List<ImageData> imageData;

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public List<ImageData> getImageData() {
        return imageData;
    }

    public void setImageData(List<ImageData> imageData) {
        this.imageData = imageData;
    }

    public static class ImageData {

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
