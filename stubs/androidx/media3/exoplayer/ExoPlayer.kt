// Stand-in for androidx.media3's ExoPlayer. A player is a renderer: this one renders nothing and
// only keeps the player's state.
package androidx.media3.exoplayer

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

class ExoPlayer private constructor() : Player {
    var volume: Float = 1f
    var playWhenReady: Boolean = false
    var repeatMode: Int = Player.REPEAT_MODE_OFF
    private var mediaItem: MediaItem? = null
    private var prepared = false

    fun setMediaItem(item: MediaItem) {
        mediaItem = item
    }

    fun prepare() {
        prepared = mediaItem != null
    }

    fun play() {
        playWhenReady = true
    }

    fun release() {
        prepared = false
        mediaItem = null
    }

    class Builder(context: Context) {
        /**
         * Builds a new player on every call and ignores the context; the media3 Builder throws if
         * build is called a second time.
         */
        fun build(): ExoPlayer = ExoPlayer()
    }
}
