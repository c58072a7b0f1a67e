/*
 * Four-string tag that can pass through Android Parcels: writeToParcel writes id, name, color and
 * desc in that order, and CREATOR rebuilds the tag through the Parcel constructor, which reads
 * them back in the same order.
 */
package com.telrenia.android.localnews.network.rsp

import android.os.Parcel
import android.os.Parcelable

data class LocalContentTag(val id: String,
                           val name: String,
                           val color: String,
                           val desc: String):Parcelable {
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeString(desc)
    }

    /**
     * Reads must follow the write order, and any null read becomes an empty string, so every
     * property stays non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    constructor() : this("", "", "", "")

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalContentTag> {
        override fun createFromParcel(parcel: Parcel): LocalContentTag {
            return LocalContentTag(parcel)
        }

        override fun newArray(size: Int): Array<LocalContentTag?> {
            return arrayOfNulls(size)
        }
    }
}
