/*
 * Registers a new account through the CMS API, using the master-token header and a body built from
 * the email and password.
 */
package repository

/**
 * API call to [CmsApi.register].
 */
internal class RegisterUserCall(
    private val repository: LoginRepository,
    private val token: String,
    private val email: String,
    private val password: String
) {
    suspend fun execute() = repository.apiInterface.register(
        headers = repository.buildHeaders(masterToken = token),
        body = hashMapOf(
            "email_address" to email,
            "password" to password,
            "first_name" to "",
            "last_name" to "",
            "register_type" to "0",
            "social_access_token" to "",
            "social_id" to "",
            "phone" to ""
        )
    )
}
