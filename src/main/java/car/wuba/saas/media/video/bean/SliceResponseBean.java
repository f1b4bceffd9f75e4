/*
 * Holds a Serializable reply whose data reports a session together with an offset and a data
 * length.
 */
package car.wuba.saas.media.video.bean;

import java.io.Serializable;

public class SliceResponseBean extends VideoBaseResponseBean implements Serializable{

    private SliceBean data;

    public SliceBean getData() {
        return data;
    }

    public void setData(SliceBean data) {
        this.data = data;
    }

    public static class SliceBean implements Serializable{

        private String session;
        /**
         * offset and datalen are Strings, so any arithmetic on them needs parsing first. Both are
         * null until set.
         */
        private String offset;
        private String datalen;

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public String getDatalen() {
            return datalen;
        }

        public void setDatalen(String datalen) {
            this.datalen = datalen;
        }
    }
}
