/*
 * Builds a Retrofit client for a numbered server, reading the base URL from a string resource and
 * decoding replies with Gson.
 */
package unnamed

import com.dalvarix.callshow.ringtones.R
import com.dalvarix.callshow.ringtones.app.MyApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 按服务器类型创建 Retrofit 接口；服务器地址来自应用资源
 */
object ApiFactory {
    /** 1: the app's API server */
    private val baseUrls = mapOf(1 to R.string.api_base_url)

    fun <T> create(type: Int, service: Class<T>): T {
        // An unknown type, such as 2, fails with IllegalArgumentException before any client is
        // built.
        val urlId = requireNotNull(baseUrls[type]) { "no server of type $type" }
        // A new Retrofit is built on every call; baseUrl rejects a URL whose path does not end in
        // a slash.
        return Retrofit.Builder()
            .baseUrl(MyApplication.appContext().getString(urlId))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
