/*
 * Carries one news entry (an image resource id and three strings) that Android can pass between
 * components as a Parcelable.
 */
package com.lanbevia.coinmining.presentation.news.adapter

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parcel.ParcelableCreator

@Keep
data class News(val imageResId: Int, val text1: String, val text2: String, val text3: String) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the int first and then the three strings, so anything reading the parcel must
        // consume them in this same order.
        dest.writeInt(imageResId)
        dest.writeString(text1)
        dest.writeString(text2)
        dest.writeString(text3)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreator(19)
    }
}
