/*
 * Creates the CMS and user-apps services from one cached Retrofit instance with a 10-second
 * connect timeout and Gson conversion.
 */
package core

import constants.AppConstants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services against AppConstants.BASE_URL (the base_url string resource).
 */
object RepositoryProvider {
    private var retrofit: Retrofit? = null

    private fun retrofit(): Retrofit {
        // Null on first use, so a build happens; afterwards a rebuild happens only when BASE_URL
        // no longer matches the cached instance's base URL.
        if (retrofit?.baseUrl()?.toString() != AppConstants.BASE_URL) {
            retrofit = Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .client(OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!
    }

    fun getCmsApi(): CmsApi = retrofit().create(CmsApi::class.java)

    fun getUserAppsApi(): UserAppsApi = retrofit().create(UserAppsApi::class.java)
}
