package car.wuba.saas.media.publish.utils;

import android.os.Bundle;

import car.wuba.saas.media.video.zenvelor.model.PicFlowData;

/**
 * Reads the picture flow's settings that the album and camera pages are opened with.
 */
public class AlbumUtils {

    public static final String EXTRA_PIC_FLOW_DATA = "extra_pic_flow_data";

    /**
     * The flow data under {@link #EXTRA_PIC_FLOW_DATA}, or the defaults when none was given; its
     * extras are never null.
     */
    public static PicFlowData parsePicFlowData(Bundle bundle) {
        PicFlowData data = bundle == null ? null : (PicFlowData) bundle.getParcelable(EXTRA_PIC_FLOW_DATA);
        if (data == null) {
            data = new PicFlowData();
        }
        if (data.getExtras() == null) {
            data.setExtras(new Bundle());
        }
        return data;
    }
}
