/*
 * Holds a reply that adds, on top of the VideoBaseResponseBean fields, a data object with a
 * session, a slice size, a list of UploadpartBean parts and two URL strings.
 */
package car.wuba.saas.media.video.bean;

import java.util.ArrayList;

public class PreCheckResponseBean extends VideoBaseResponseBean {
    public PreCheckBean getData() {
        return data;
    }

    public void setData(PreCheckBean data) {
        this.data = data;
    }

    private PreCheckBean data;
    public static class PreCheckBean{
        /**
         * allhit is kept as an int, not a boolean. slice_size is an int here, while SliceInitBean
         * keeps the same name as a String.
         */
        private int allhit;
        private String session;
        private int slice_size;
        /**
         * The getter returns the same ArrayList the setter stored, so changes through either
         * reference are shared.
         */
        private ArrayList<UploadpartBean> uploadparts;

        public int getAllhit() {
            return allhit;
        }

        public void setAllhit(int allhit) {
            this.allhit = allhit;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public int getSlice_size() {
            return slice_size;
        }

        public void setSlice_size(int slice_size) {
            this.slice_size = slice_size;
        }

        public ArrayList<UploadpartBean> getUploadparts() {
            return uploadparts;
        }

        public void setUploadparts(ArrayList<UploadpartBean> uploadparts) {
            this.uploadparts = uploadparts;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Field names keep underscores as written, and the getter and setter names follow them.
         */
        private String url;

        public String getAccess_url() {
            return access_url;
        }

        public void setAccess_url(String access_url) {
            this.access_url = access_url;
        }

        private String access_url;

    }
}
