/*
 * Modes are String codes, not ints, running from "2" to "7" with no "1", so compare them with
 * equals.
 */
package car.wuba.saas.media.publish.model.constants;

public interface CameraPublishMode {

    //    只拍照（2）
    String MODE_PUBLISH_ONLY_CAPTURE = "2";

    //    只录像（3）
    String MODE_PUBLISH_ONLY_RECORD = "3";

    //    拍照 + 录像（4）
    String MODE_PUBLISH_CAPTURE_PICTURE = "4";

    //    录像 + 拍照（5）
    String MODE_PUBLISH_RECORD_VIDEO = "5";

    //    只拍照加并且从相册选择照片（6）
    String MODE_PUBLISH_ONLY_PICTURE = "6";

    //    只录像但并且从相册选择录像（7）
    String MODE_PUBLISH_ONLY_VIDEO = "7";


}
