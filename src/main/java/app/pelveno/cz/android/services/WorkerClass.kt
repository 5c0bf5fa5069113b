package app.pelveno.cz.android.services

import android.content.Context
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.pelveno.cz.android.network.models.AllAppsModel
import core.RepositoryProvider
import prefs.PreferenceUtils
import repository.ApiRepository
import repository.GetTokenCall

/**
 * The step after the web sign-in: asks the CMS which user signed this device in and stores its
 * answer under "myApps", where the getting-started screen's my-apps view reads it.
 */
class WorkerClass(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The id as the sign-in URL carries it: an unset id is the text "null" there too.
        val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "null"
        return try {
            val token = GetTokenCall(ApiRepository(RepositoryProvider.getCmsApi())).execute().token.toString()
            val headers = hashMapOf("AmsMasterToken" to token)
            val response = RepositoryProvider.getUserAppsApi().postUserApps(headers, AllAppsModel(deviceId))
            val message = response.body()?.message ?: "Device not signed in"
            PreferenceUtils.putString(applicationContext, message, "myApps")
            // Until the device is signed in on the web, the step is tried again later.
            if (response.isSuccessful) Result.success(workDataOf("message" to message)) else Result.retry()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
