/*
 * Two user endpoints whose results come wrapped in Retrofit's Response, so callers read the HTTP
 * status and error body themselves rather than catching exceptions on non-2xx replies.
 */
package core

import app.pelveno.cz.android.network.models.AllAppsModel
import app.pelveno.cz.android.network.response.AllAppsResponse
import app.pelveno.cz.android.network.response.LogOutResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UserAppsApi {
    @POST("user/user-app")
    suspend fun postUserApps(@HeaderMap headers: Map<String, String>, @Body body: AllAppsModel): Response<AllAppsResponse>

    @POST("user/logout")
    suspend fun postLogout(@HeaderMap headers: Map<String, String>): Response<LogOutResponse>
}
