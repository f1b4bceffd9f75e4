/*
 * Describes one local picture or video, with its path, type, duration, a selection mark and an
 * optional first-frame bitmap. It can be written to and rebuilt from a Parcel to pass between
 * components.
 */
package car.wuba.saas.media.video.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class LocalMediaBean  implements Parcelable {

    /**
     * Values for sourceType. These are plain mutable statics, and a bean never given setSourceType
     * reads 0, which matches neither.
     */
    public static int PICTURE = 1;

    public static int VIDEO = 2;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    private int sourceType;

    /**
     * A loose record with public fields. sourceType starts at -1, outside both PICTURE and VIDEO,
     * and duration starts at 0.
     */
    public static class LocalSource{
        public long duration = 0;
        public String path;
        public long addedTime;
        public int sourceType = -1;
    }



    private String path;

    private boolean selected;

    private Bitmap firstVideoBitmap;

    public LocalMediaBean(){

    }

    public LocalMediaBean(String path){
        this.path = path;
    }

    public String getPath(){
        return path;
    }

    public void setPath(String path){
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getFirstVideoBitmap() {
        return firstVideoBitmap;
    }

    public void setFirstVideoBitmap(Bitmap firstVideoBitmap) {
        this.firstVideoBitmap = firstVideoBitmap;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: path, sourceType, duration,
     * selected, bitmap. Adding a field means changing both methods in step.
     */
    LocalMediaBean(Parcel in) {
        path = in.readString();
        sourceType = in.readInt();
        duration = in.readLong();
        // selected is carried as a byte, 1 for true and 0 for false.
        selected = in.readByte() != 0;
        firstVideoBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<LocalMediaBean> CREATOR = new Creator<LocalMediaBean>() {
        @Override
        public LocalMediaBean createFromParcel(Parcel in) {
            return new LocalMediaBean(in);
        }

        @Override
        public LocalMediaBean[] newArray(int size) {
            return new LocalMediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(sourceType);
        dest.writeLong(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(firstVideoBitmap, flags);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private long duration;

    public long getDuration() {
        return duration;
    }
}
