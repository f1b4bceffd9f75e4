package car.wuba.saas.media.video.bean;

import car.wuba.saas.media.router.bean.MediaRouterBean;

import java.io.Serializable;
import java.util.List;

/**
 * The car pictures a media screen hands back: the hybrid callback to answer and the pictures
 * chosen.
 */
public class MediaCarPicBean extends MediaRouterBean implements Serializable {

    private String callback;

    private List<MediaQueryBean.MediaData> returnDataList;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public List<MediaQueryBean.MediaData> getReturnDataList() {
        return returnDataList;
    }

    public void setReturnDataList(List<MediaQueryBean.MediaData> returnDataList) {
        this.returnDataList = returnDataList;
    }
}
