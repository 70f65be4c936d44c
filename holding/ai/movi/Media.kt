/*
 * Holds one media item's URI, identifier, title and optional subtitle style URI, and carries it
 * across Parcel boundaries. writeToParcel writes the four fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Two secondary constructors build an item without a subtitle style, and one of them takes the URL
 * as a string.
 */
package ai.movi

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Media is a container for media file information such as url, title and so on
 */
@Keep
data class Media(
    override val mediaURL: Uri,
    override val mediaID: String,
    override val mediaTitle: String,
    override val subtitleStyleURL: Uri? = null
): MediaType, Parcelable {
    constructor(
        mediaURL: Uri,
        mediaID: String,
        mediaTitle: String
    ) : this(mediaURL, mediaID, mediaTitle, null)

    @Keep
    private constructor(
        mediaURL: String,
        mediaID: String,
        mediaTitle: String
    ) : this(Uri.parse(mediaURL), mediaID, mediaTitle, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(mediaURL, flags)
        parcel.writeString(mediaID)
        parcel.writeString(mediaTitle)
        parcel.writeParcelable(subtitleStyleURL, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                // The URI, ID and title are asserted with !!, so a parcel holding null for any of
                // them throws here; only the subtitle style may come back null.
                return Media(
                    parcel.readParcelable(Media::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(Media::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }
    }
}
