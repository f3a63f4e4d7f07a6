/*
 * Key-value helper over the private kv_store preferences: both setters end in one putString, and
 * both getters start from one getString.
 */
package unnamed

import android.content.Context
import com.dalvarix.callshow.ringtones.app.MyApplication

/**
 * 键值存储：每个值以文本存入应用的 SharedPreferences，不区分类型（"true" 读作 true）
 */
object KvStore {
    /**
     * Looked up again on every access, so MyApplication must have started before any call.
     */
    private val prefs
        get() = MyApplication.appContext().getSharedPreferences("kv_store", Context.MODE_PRIVATE)

    fun setMmkv(key: String, value: String) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs.edit().putString(key, value).apply()
    }

    fun setMmkv(key: String, value: Boolean) = setMmkv(key, value.toString())

    fun getMmkvString(key: String): String = prefs.getString(key, null) ?: ""

    /**
     * "true" in any letter case gives true; a missing key reads as "" and gives false.
     */
    fun getMmkvBoolean(key: String): Boolean = getMmkvString(key).toBoolean()
}
