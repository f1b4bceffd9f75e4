/*
 * Holds the settings of one flow: an image limit, a category id, a FunctionType mode, type and
 * extend strings, an extras Bundle and extra info. It implements Parcelable so it can pass between
 * Android components. writeToParcel and the Parcel constructor handle the fields in the same
 * order, and that order must stay aligned.
 */
package car.wuba.saas.media.video.zenvelor.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PicFlowData implements Parcelable{
    private int maxImageSize = 24;
    private String cateId;

    /**
     * Defaults to NormalPublish and may be set to null, which the parcel encodes as -1.
     */
    private FunctionType functionType=FunctionType.NormalPublish;
    private String type;
    private String extend;

    private Bundle extras;
    private String extraInfo;
    public PicFlowData() {
    }

    public int getMaxImageSize() {
        return maxImageSize;
    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public FunctionType getFunctionType() {
        return functionType;
    }

    public void setFunctionType(FunctionType functionType) {
        this.functionType = functionType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns false when functionType is null.
     */
    public boolean isEditFromHasPublish(){
        return functionType==FunctionType.EditFromHasPublish;
    }
    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change on either side must
     * be mirrored on the other.
     */
    protected PicFlowData(Parcel in) {
        maxImageSize = in.readInt();
        cateId = in.readString();
        int tmpPageType = in.readInt();
        // -1 restores null, and any other value is used directly as an ordinal, without
        // getFunctionType's fallback, so reordering the enum constants changes what a stored
        // ordinal decodes to.
        functionType = tmpPageType == -1 ? null : FunctionType.values()[tmpPageType];
        type = in.readString();
        extend = in.readString();
        // Passes this class's loader so that Parcelable values inside the Bundle can be resolved.
        extras = in.readBundle(getClass().getClassLoader());
        extraInfo = in.readString();
    }

    /**
     * The Parcelable framework uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<PicFlowData> CREATOR = new Creator<PicFlowData>() {
        @Override
        public PicFlowData createFromParcel(Parcel in) {
            return new PicFlowData(in);
        }

        @Override
        public PicFlowData[] newArray(int size) {
            return new PicFlowData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxImageSize);
        dest.writeString(cateId);
        // Stores the enum as its ordinal, or as -1 for null, matching the check in the Parcel
        // constructor.
        dest.writeInt(functionType == null ? -1 : functionType.ordinal());
        dest.writeString(type);
        dest.writeString(extend);
        dest.writeBundle(extras);
        dest.writeString(extraInfo);
    }


}
