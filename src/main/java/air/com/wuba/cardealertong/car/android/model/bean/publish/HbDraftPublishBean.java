/*
 * Draft payload carried by a HybridBaseBean wrapper: getData is narrowed to return a
 * DraftPublishBean, which holds a title, description, draftid, cateid, a long date, an
 * isviptemplate flag and an untyped data field.
 */
package air.com.wuba.cardealertong.car.android.model.bean.publish;

import air.com.wuba.cardealertong.car.android.hybrid.bean.HybridBaseBean;

import java.io.Serializable;

public class HbDraftPublishBean extends HybridBaseBean implements Serializable {

    private DraftPublishBean data;

    /**
     * Java allows this narrowed return type when DraftPublishBean is a subtype of the base
     * method's return type; callers holding this class get the payload without a cast.
     */
    @Override
    public DraftPublishBean getData() {
        return data;
    }

    public void setData(DraftPublishBean data) {
        this.data = data;
    }

    public static class DraftPublishBean implements Serializable {
        private String title;
        private String desc;
        /**
         * Declared as Object, so a stored value needs a cast before use and must itself be
         * serializable for the bean to pass Java serialization.
         */
        private Object data;
        private String draftid;
        private String cateid;
        /**
         * Primitive, so it reads 0 when never set; isviptemplate likewise reads false.
         */
        private long date;
        private boolean isviptemplate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public String getDraftid() {
            return draftid;
        }

        public void setDraftid(String draftid) {
            this.draftid = draftid;
        }



        public String getCateid() {
            return cateid;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public boolean isIsviptemplate() {
            return isviptemplate;
        }

        public void setIsviptemplate(boolean isviptemplate) {
            this.isviptemplate = isviptemplate;
        }
    }
}
