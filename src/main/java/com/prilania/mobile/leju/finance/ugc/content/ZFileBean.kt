/*
 * Holds one file entry that can be passed in a Parcel or by Java serialization. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, or values shift
 * into the wrong fields.
 */
package com.prilania.mobile.leju.finance.ugc.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ZFileBean(val fileName: String = "",
                     val isFile: Boolean = true,
                     val filePath: String = "",
                     val date: String = "",
                     val originalDate: String = "",
                     val size: String = "",
                     val originaSize: Long = 0,
                     val parent: String? = "",
                     var selectState: String = ""
) : Parcelable, Serializable {

    /**
     * Only parent may come back null; every other string uses !!, so a null string in the parcel
     * throws here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString(),
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        // The boolean is stored as a byte, 1 or 0, and read back as true for any non-zero byte.
        parcel.writeByte(if (isFile) 1 else 0)
        parcel.writeString(filePath)
        parcel.writeString(date)
        parcel.writeString(originalDate)
        parcel.writeString(size)
        parcel.writeLong(originaSize)
        parcel.writeString(parent)
        parcel.writeString(selectState)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds the static CREATOR field it needs to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<ZFileBean> {
        override fun createFromParcel(parcel: Parcel): ZFileBean {
            return ZFileBean(parcel)
        }

        /**
         * Returns an array of null slots for Android to fill.
         */
        override fun newArray(size: Int): Array<ZFileBean?> {
            return arrayOfNulls(size)
        }
    }
}
