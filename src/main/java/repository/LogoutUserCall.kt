/*
 * Logs the user out through the CMS API, passing only headers built from the master token.
 */
package repository

/**
 * API call to [CmsApi.logout].
 */
internal class LogoutUserCall(
    private val repository: ProfileRepository,
    private val token: String
) {
    suspend fun execute() = repository.apiInterface.logout(
        headers = repository.buildHeaders(masterToken = token)


    )
}
