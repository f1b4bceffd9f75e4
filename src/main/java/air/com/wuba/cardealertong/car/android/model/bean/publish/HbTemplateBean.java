/*
 * Template payload carried by a HybridBaseBean wrapper: the overriding getData returns a
 * TemplateBean holding displocalid, dispcateid, cateid, postsourceid, loadtype and draftdata, all
 * as strings.
 */
package air.com.wuba.cardealertong.car.android.model.bean.publish;

import air.com.wuba.cardealertong.car.android.hybrid.bean.HybridBaseBean;

import java.io.Serializable;

public class HbTemplateBean extends HybridBaseBean implements Serializable {

    private TemplateBean data;

    /**
     * Narrows the base return type, as in HbDraftPublishBean, so callers get a TemplateBean
     * without a cast.
     */
    @Override
    public TemplateBean getData() {
        return data;
    }

    public void setData(TemplateBean data) {
        this.data = data;
    }

    /**
     * All six fields are strings, even the ids, so comparisons are text comparisons and an unset
     * field reads null.
     */
    public static class TemplateBean implements Serializable {
        private String displocalid;
        private String dispcateid;
        private String cateid;
        private String postsourceid;
        private String loadtype;
        /**
         * Kept as one string rather than a structured object, so any content inside has to be
         * parsed by whoever reads it; null means it was never set.
         */
        private String draftdata;

        public String getDisplocalid() {
            return displocalid;
        }

        public void setDisplocalid(String displocalid) {
            this.displocalid = displocalid;
        }

        public String getDispcateid() {
            return dispcateid;
        }

        public void setDispcateid(String dispcateid) {
            this.dispcateid = dispcateid;
        }

        public String getCateid() {
            return cateid;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public String getPostsourceid() {
            return postsourceid;
        }

        public void setPostsourceid(String postsourceid) {
            this.postsourceid = postsourceid;
        }

        public String getLoadtype() {
            return loadtype;
        }

        public void setLoadtype(String loadtype) {
            this.loadtype = loadtype;
        }

        public String getDraftdata() {
            return draftdata;
        }

        public void setDraftdata(String draftdata) {
            this.draftdata = draftdata;
        }
    }
}
