// Stand-in for the string-hiding library that the app was built with. It decrypts nothing: it hands
// back the bytes that it is given as text, so each hidden string of the app reads as its bytes
// (the first commit's arrays are empty, so every hidden string is empty).
package com.android.lib.string.decrypt

object HexDecryptUtils {
    @JvmStatic
    fun decrypt(bytes: ByteArray, key: Int): String = String(bytes, Charsets.UTF_8)
}
