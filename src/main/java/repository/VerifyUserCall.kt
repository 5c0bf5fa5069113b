/*
 * Sends an email address under email_address to the CMS API's verifyUser endpoint, with only the
 * master-token header.
 */
package repository

/**
 * API call to [CmsApi.verifyUser].
 */
internal class VerifyUserCall(
    private val repository: LoginRepository,
    private val token: String,
    private val email: String
) {
    suspend fun execute() = repository.apiInterface.verifyUser(
        headers = repository.buildHeaders(masterToken = token),
        body = hashMapOf("email_address" to email)
    )
}
