/*
 * Carries a list of image path strings through Intent extras as a Parcelable. The public
 * constructor copies the given list, writeToParcel writes it as a string list, and CREATOR
 * rebuilds it through the private Parcel constructor in the same order.
 */
package car.wuba.saas.wechat.imcore.album;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImageUrlArrayListWrapper implements Parcelable {
    public ArrayList<String> mList = new ArrayList<String>();

    public ImageUrlArrayListWrapper(ArrayList<String> list){
        // Copies the elements, so later changes to the source list do not affect the wrapper; a
        // null list throws NullPointerException.
        mList.addAll(list);
    }

    private ImageUrlArrayListWrapper(Parcel in){
        in.readStringList(mList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(mList);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public ImageUrlArrayListWrapper createFromParcel(Parcel in) {
            return new ImageUrlArrayListWrapper(in);
        }

        @Override
        public ImageUrlArrayListWrapper[] newArray(int size) {
            return new ImageUrlArrayListWrapper[size];
        }
    };
}
