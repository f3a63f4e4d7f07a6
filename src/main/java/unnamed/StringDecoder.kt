/*
 * Forwards the bytes and key unchanged; @JvmStatic lets Java callers skip INSTANCE.
 */
package unnamed

import com.android.lib.string.decrypt.HexDecryptUtils

/**
 * 隐藏字符串的第二个入口，交给 HexDecryptUtils
 */
object StringDecoder {
    @JvmStatic
    fun decrypt(bytes: ByteArray, key: Int): String = HexDecryptUtils.decrypt(bytes, key)
}
