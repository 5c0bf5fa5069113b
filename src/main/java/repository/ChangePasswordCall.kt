/*
 * Sends a password change to the CMS API, using ProfileRepository's headers with both
 * Authorization and master token and passing the caller's body map through as given.
 */
package repository

/**
 * API call to [CmsApi.changePassword].
 */
internal class ChangePasswordCall(
    private val repository: ProfileRepository,
    private val authorization: String,
    private val masterToken: String,
    private val body: HashMap<String, String>
) {

    suspend fun execute() = repository.apiInterface.changePassword(
        headers = repository.buildHeaders(authorization, masterToken),
        body = body
    )
}
