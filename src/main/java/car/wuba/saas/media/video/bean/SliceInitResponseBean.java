/*
 * Holds a Serializable reply whose data carries a session string and a slice size.
 */
package car.wuba.saas.media.video.bean;

import java.io.Serializable;

public class SliceInitResponseBean extends VideoBaseResponseBean implements Serializable{
    private SliceInitBean data;

    public SliceInitBean getData() {
        return data;
    }

    public void setData(SliceInitBean data) {
        this.data = data;
    }

    public static class SliceInitBean implements Serializable {
        private String session;

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getSlice_size() {
            return slice_size;
        }

        public void setSlice_size(String slice_size) {
            this.slice_size = slice_size;
        }

        /**
         * slice_size is a String, so callers must parse it before using it as a number. A null or
         * non-numeric value fails at that parse.
         */
        private String slice_size;
    }
}
