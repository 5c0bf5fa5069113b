/*
 * Declares the content service's endpoints as suspending Retrofit calls. Each one takes its
 * request headers as a map that the caller builds, so tokens and other header values come from the
 * caller. Relative paths resolve against the Retrofit base URL. The two by-id paths begin with a
 * slash, so they resolve against the host root instead. The Retrofit instance's converter parses
 * each reply into the declared model type.
 */
package core

import app.pelveno.cz.android.network.models.login.ForgotPasswordData
import app.pelveno.cz.android.network.models.login.LoginData
import app.pelveno.cz.android.network.models.login.LogoutData
import app.pelveno.cz.android.network.models.login.VerifyUserData
import app.pelveno.cz.android.network.models.userProfile.ProfileData
import app.pelveno.cz.android.network.response.Categories
import app.pelveno.cz.android.network.response.GetAllPagesResponseList
import app.pelveno.cz.android.network.response.GetAllPostResponse
import app.pelveno.cz.android.network.response.InitApiResponse
import app.pelveno.cz.android.network.response.MasterTokenResponse
import app.pelveno.cz.android.network.response.Tags
import app.pelveno.cz.android.network.response.TagsResponse
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CmsApi {
    @GET("categories")
    suspend fun getCategories(@HeaderMap headers: Map<String, String>): List<Categories>

    /**
     * This and getTagsResponse call the same "tags" path but expect different reply shapes, a bare
     * list or a wrapper object. The caller must pick the one that matches the server's reply, or
     * parsing fails.
     */
    @GET("tags")
    suspend fun getTagList(@HeaderMap headers: Map<String, String>, @QueryMap queryData: Map<String, String>): List<Tags>

    @GET("tags")
    suspend fun getTagsResponse(@HeaderMap headers: Map<String, String>, @QueryMap queryData: Map<String, String>): TagsResponse

    @GET("posts/")
    suspend fun getPosts(@HeaderMap headers: Map<String, String>, @QueryMap queryData: Map<String, String>): GetAllPostResponse

    @GET("pages")
    suspend fun getPages(@HeaderMap headers: Map<String, String>): List<GetAllPagesResponseList>

    /**
     * With encoded = false, Retrofit URL-encodes the id before substituting it, so "a b" becomes
     * "a%20b" and a slash becomes %2F.
     */
    @GET("/api/pages/{id}")
    suspend fun getPageById(@HeaderMap headerMap: Map<String, String>, @Path(encoded = false, value = "id") id: String): GetAllPagesResponseList

    /**
     * The post is parsed into the same model used for pages.
     */
    @GET("/api/posts/{id}")
    suspend fun getPostById(@HeaderMap headerMap: Map<String, String>, @Path(encoded = false, value = "id") id: String): GetAllPagesResponseList

    @GET("settings")
    suspend fun getSettings(@HeaderMap headers: Map<String, String>): SettingsResponse

    @POST("register")
    suspend fun register(@HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): LoginData

    @POST("verify-user")
    suspend fun verifyUser(@HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): VerifyUserData

    @POST("login")
    suspend fun login(@HeaderMap headers: Map<String, String>, @Body body: Map<String, @JvmSuppressWildcards Any>): LoginData

    @GET("master-token")
    suspend fun getMasterToken(@HeaderMap headers: Map<String, String>): MasterTokenResponse

    @GET("get-latest-timestamp")
    suspend fun getLatestTimestamp(@HeaderMap headers: Map<String, String>): InitApiResponse

    @POST("logout")
    suspend fun logout(@HeaderMap headers: Map<String, String>): LogoutData

    @GET("user/profile")
    suspend fun getUserProfile(@HeaderMap headers: Map<String, String>): ProfileData

    @POST("user/change-password")
    suspend fun changePassword(@HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): ProfileData

    @POST("lost-password")
    suspend fun requestPasswordReset(@HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): ForgotPasswordData

    @PUT("user/update-profile")
    suspend fun updateProfile(@HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): ProfileData
}
