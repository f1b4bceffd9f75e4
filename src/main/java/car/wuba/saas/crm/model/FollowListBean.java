package car.wuba.saas.crm.model;

import java.io.Serializable;
import java.util.List;

import car.wuba.saas.baseRes.BaseResult;

/** A page of a customer's follow-ups, newest first: when, how (call, visit, chat…) and what was said. */
public class FollowListBean extends BaseResult {

    private List<FollowItemBean> respData;

    public List<FollowItemBean> getRespData() {
        return respData;
    }

    public void setRespData(List<FollowItemBean> respData) {
        this.respData = respData;
    }

    public static class FollowItemBean implements Serializable {
        private String time;
        private String linkType;
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
