/*
 * Loads the user profile from the CMS API, sending both the Authorization value and the master
 * token through LoginRepository's headers.
 */
package repository

/**
* API call to [CmsApi.getUserProfile].
*/
internal class GetUserProfileCall(
    private val repository: LoginRepository,
    private val authorization: String,
    private val masterToken: String
) {
    suspend fun execute() = repository.apiInterface.getUserProfile(
        headers = repository.buildHeaders(authorization, masterToken)
    )
}
