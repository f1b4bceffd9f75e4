package car.wuba.saas.media.video.presenter;

import car.wuba.saas.media.video.bean.UploadMediaBean;

import java.util.List;

/**
 * Counts over the media lists the pickers hand on.
 */
public class MediaListUtils {

    /** UploadMediaBean's type "1" marks a video; everything else counts as a picture. */
    public static int countPics(List<UploadMediaBean> list) {
        int count = 0;
        if (list != null) {
            for (UploadMediaBean bean : list) {
                if (!"1".equals(bean.getType())) {
                    count++;
                }
            }
        }
        return count;
    }
}
