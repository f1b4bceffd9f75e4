/*
 * Holds a reply whose data is a finishBean with two URL strings, url and access_url, on top of the
 * VideoBaseResponseBean fields.
 */
package car.wuba.saas.media.video.bean;

public class SliceFinishResponseBean extends VideoBaseResponseBean {

    private finishBean data;

    public finishBean getData() {
        return data;
    }

    public void setData(finishBean data) {
        this.data = data;
    }

    /**
     * The lowercase class name is used as it stands. Both fields are null until set.
     */
    public static class finishBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAccess_url() {
            return access_url;
        }

        public void setAccess_url(String access_url) {
            this.access_url = access_url;
        }

        private String access_url;
    }
}
