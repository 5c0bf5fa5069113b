/*
 * Sends a profile update to the CMS API, using ProfileRepository's Authorization and master-token
 * headers and the caller's field map as the body.
 */
package repository

/**
 * API call to [CmsApi.updateProfile].
 */
internal class UpdateUserDetailsCall(
    private val repository: ProfileRepository,
    private val authorization: String,
    private val masterToken: String,
    private val body: HashMap<String, String>
) {

    suspend fun execute() = repository.apiInterface.updateProfile(
        headers = repository.buildHeaders(authorization, masterToken),
        body = body
    )
}
