/*
 * Holds one video slot's state as read by the video adapter: labels, recorded and guide clip
 * paths, selection and recording flags, duration and progress. It is Serializable, so instances
 * can go through Java serialization. templateMode's value takes the place of title on preview
 * rows.
 */
package car.wuba.saas.media.publish.adapter;

import java.io.Serializable;

public class CarPublishVideoItem implements Serializable {
    public String title;
    public String videoPath;
    public String guidePath = "";
    public String framePath;
    public boolean isSelected;
    public boolean isRecording;
    public long duration;
    public boolean animDemo;
    public CarVideoTemplateMode templateMode;
    public int recordingProgress;

    public enum CarVideoTemplateMode {
        waiguan("车辆外观"),
        neishi("内饰"),
        jicang("发动机舱"),
        houbeixiang("后备箱");
        public String value;

        CarVideoTemplateMode(String title) {
            this.value = title;
        }
    }
}
