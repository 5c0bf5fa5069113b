/*
 * Asks the CMS API for a password reset, sending only the master-token header and a body holding
 * the email under email_address.
 */
package repository

/**
* API call to [CmsApi.requestPasswordReset].
*/
internal class ForgotPasswordCall(
    private val repository: LoginRepository,
    private val token: String,
    private val email: String
) {
    suspend fun execute() = repository.apiInterface.requestPasswordReset(
        headers = repository.buildHeaders(masterToken = token),
        body = hashMapOf("email_address" to email)
    )
}
