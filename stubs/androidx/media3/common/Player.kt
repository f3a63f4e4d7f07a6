// Stand-in for androidx.media3's Player: the repeat modes the app uses.
package androidx.media3.common

interface Player {
    companion object {
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ALL = 2
    }
}
