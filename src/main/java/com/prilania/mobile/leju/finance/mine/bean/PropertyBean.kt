/*
 * A record of twelve strings and a show flag, made Parcelable so Android can pass it between
 * components. writeToParcel writes the fields in a fixed order, the Parcel constructor reads them
 * back in that same order, and CREATOR calls that constructor.
 */
package com.prilania.mobile.leju.finance.mine.bean

import android.os.Parcel
import android.os.Parcelable

class PropertyBean() :
    Parcelable {
    var id = ""
    var news_id = ""
    var title = ""
    var stname = ""
    var house_id = ""
    var name = ""
    var developer = ""
    var property_company :String = ""
    var city_en = ""
    var city_cn = ""
    var type = ""
    var propertyId=""

    /**
     * Reads must follow writeToParcel field for field, with show as a byte between type and
     * propertyId, so any new field has to be added at the same spot in both methods.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()!!
        news_id = parcel.readString()!!
        title = parcel.readString()!!
        stname = parcel.readString()!!
        house_id = parcel.readString()!!
        name = parcel.readString()!!
        developer = parcel.readString()!!
        property_company = parcel.readString()!!
        city_en = parcel.readString()!!
        city_cn = parcel.readString()!!
        type = parcel.readString()!!
        // Any non-zero byte reads as true.
        show = parcel.readByte() != 0.toByte()
        propertyId = parcel.readString()!!
    }

    /**
     * Although it is declared after the constructor, this initializer runs during this() before
     * the constructor body, so the value read from the parcel is not overwritten.
     */
    var show = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(news_id)
        parcel.writeString(title)
        parcel.writeString(stname)
        parcel.writeString(house_id)
        parcel.writeString(name)
        parcel.writeString(developer)
        parcel.writeString(property_company)
        parcel.writeString(city_en)
        parcel.writeString(city_cn)
        parcel.writeString(type)
        // The flag is stored as 1 or 0, which the constructor reads back by comparing with zero.
        parcel.writeByte(if (show) 1 else 0)
        parcel.writeString(propertyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<PropertyBean> {
        override fun createFromParcel(parcel: Parcel): PropertyBean {
            return PropertyBean(parcel)
        }

        override fun newArray(size: Int): Array<PropertyBean?> {
            return arrayOfNulls(size)
        }
    }
}
