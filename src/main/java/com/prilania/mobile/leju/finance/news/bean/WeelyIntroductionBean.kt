/*
 * Holds an introduction's nullable title, description texts, button label, subtitle and subtitle
 * lines, each starting as null. It implements Parcelable so it can be placed in an Intent or
 * Bundle.
 */
package com.prilania.mobile.leju.finance.news.bean

import android.os.Parcel
import android.os.Parcelable

class WeelyIntroductionBean() : Parcelable {
    val desc: String? = null
    val describe: String? = null
    val title: String? = null
    val button: String? = null
    val subtitle: String? = null
    val subtitle_desc: List<String>? = null

    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Parcelable machinery finds it as the required static
     * field.
     */
    companion object CREATOR : Parcelable.Creator<WeelyIntroductionBean> {
        override fun createFromParcel(parcel: Parcel): WeelyIntroductionBean {
            return WeelyIntroductionBean(parcel)
        }

        override fun newArray(size: Int): Array<WeelyIntroductionBean?> {
            return arrayOfNulls(size)
        }
    }
}
