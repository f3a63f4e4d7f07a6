// Stand-in for androidx.media3 (served only as AARs that need the Android build's resource merge).
// A media item is the URI that it plays.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(private val uri: Uri) {
    companion object {
        @JvmStatic
        fun fromUri(uri: String): MediaItem = MediaItem(Uri.parse(uri))
    }
}
