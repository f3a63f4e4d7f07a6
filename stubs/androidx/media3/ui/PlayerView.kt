// Stand-in for androidx.media3's PlayerView: a plain view that holds the player it shows.
package androidx.media3.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.common.Player

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * The media3 setter checks that it is called on the main thread; this property checks nothing.
     */
    var player: Player? = null
}
