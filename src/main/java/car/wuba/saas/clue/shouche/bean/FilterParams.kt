package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A shouche search: the keyword typed or the brand picked (its logo, and its value as pv), handed
 * back from the search screen and kept in the search history.
 */
class FilterParams() : Parcelable {
    var keyword: String? = null
    var logo: List<String>? = null
    var filterParams: Params? = null

    /** The list filter a search sets: pv, the picked brand's value (empty for a plain keyword). */
    class Params {
        var pv: String? = null
    }

    constructor(parcel: Parcel) : this() {
        keyword = parcel.readString()
        logo = parcel.createStringArrayList()
        val pv = parcel.readString()
        if (parcel.readInt() == 1) {
            filterParams = Params().also { it.pv = pv }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyword)
        parcel.writeStringList(logo)
        parcel.writeString(filterParams?.pv)
        parcel.writeInt(if (filterParams == null) 0 else 1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FilterParams> {
        override fun createFromParcel(parcel: Parcel): FilterParams = FilterParams(parcel)

        override fun newArray(size: Int): Array<FilterParams?> = arrayOfNulls(size)
    }
}
