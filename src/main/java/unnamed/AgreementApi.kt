/*
 * Retrofit description of the agreements endpoint; the JSON reply is mapped into a status code and
 * a possibly null list of agreements.
 */
package unnamed

import com.dalvarix.callshow.ringtones.bean.AgreementResponse
import retrofit2.http.GET

/**
 * 服务器的统一返回：状态码与数据
 */
class ApiResponse<T>(val code: Int, val data: T?)

interface AgreementApi {
    @GET("api/agreements")
    suspend fun fetchAgreements(): ApiResponse<List<AgreementResponse>>
}
