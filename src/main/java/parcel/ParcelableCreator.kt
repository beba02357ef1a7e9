/*
 * Recreates a News from a Parcel by reading an int and then three strings, in that order.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.lanbevia.coinmining.presentation.news.adapter.News

/** R8-merged Parcelable.Creator; index 19 reads a news card back in the order News.writeToParcel writes it. */
class ParcelableCreator(private val index: Int) : Parcelable.Creator<News> {
    override fun createFromParcel(parcel: Parcel): News =
        News(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    /**
     * The array starts filled with nulls, as Parcelable arrays do.
     */
    override fun newArray(size: Int): Array<News?> = arrayOfNulls(size)
}
