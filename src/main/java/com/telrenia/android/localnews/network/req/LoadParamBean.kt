/*
 * A Parcelable paging cursor. writeToParcel writes the six constructor fields and then hasNext and
 * cityId, and createFromParcel reads them back in exactly that order. Any new field must be added
 * at the same position on both sides. Null strings read back as "".
 */
package com.telrenia.android.localnews.network.req

import android.os.Parcel
import android.os.Parcelable

/** Where the next page of a list starts. Passed to the detail page as a Parcelable extra. */
data class LoadParamBean(
    var reqToken: String = "",
    var page: Int = 0,
    var maxTime: Long = 0L,
    var op: String = "",
    var adIndex: Int = 0,
    var preLoadSize: Int = 0,
) : Parcelable {
    /**
     * These body properties are outside the data-class equals, hashCode, copy and toString, so
     * they must be parceled by hand.
     */
    var hasNext: Boolean = true
    var cityId: String = ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reqToken)
        dest.writeInt(page)
        dest.writeLong(maxTime)
        dest.writeString(op)
        dest.writeInt(adIndex)
        dest.writeInt(preLoadSize)
        dest.writeInt(if (hasNext) 1 else 0)
        dest.writeString(cityId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoadParamBean> {
        override fun createFromParcel(source: Parcel): LoadParamBean = LoadParamBean(
            source.readString().orEmpty(), source.readInt(), source.readLong(), source.readString().orEmpty(),
            source.readInt(), source.readInt()
        ).apply {
            // The Boolean travels as an int: 1 reads back as true, and any other value as false.
            hasNext = source.readInt() == 1
            cityId = source.readString().orEmpty()
        }

        override fun newArray(size: Int): Array<LoadParamBean?> = arrayOfNulls(size)
    }
}
