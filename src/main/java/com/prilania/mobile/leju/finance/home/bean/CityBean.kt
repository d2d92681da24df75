/*
 * Parcelable city record with channel id, name, type and a show flag. Only channel_id and name go
 * through a parcel, so a bean rebuilt from one keeps "" for type and false for show.
 */
package com.prilania.mobile.leju.finance.home.bean

import android.os.Parcel
import android.os.Parcelable

class CityBean() : Parcelable {
    var channel_id: String = ""
    var name: String = ""
    var type: String = ""
    var show: Boolean = false

    constructor(parcel: Parcel) : this() {
        // Reads must follow the write order in writeToParcel: channel_id first, then name.
        channel_id = parcel.readString()!!
        name = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel_id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CityBean> {
        override fun createFromParcel(parcel: Parcel): CityBean {
            return CityBean(parcel)
        }

        override fun newArray(size: Int): Array<CityBean?> {
            return arrayOfNulls(size)
        }
    }


}
