package car.wuba.saas.media.video.bean;

import java.io.Serializable;

/**
 * The common base of the video upload service's answers.
 */
public class VideoBaseResponseBean implements Serializable {
}
