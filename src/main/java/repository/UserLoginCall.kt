/*
 * Logs in through the CMS API, sending the caller's parameter map as the body and the token as
 * AmsMasterToken.
 */
package repository

/**
 * API call to [CmsApi.login].
 */
internal class UserLoginCall(
    private val repository: LoginRepository,
    private val token: String,
    private val params: HashMap<String, Any>
) {
    suspend fun execute() = repository.apiInterface.login(
        headers = repository.buildHeaders(masterToken = token),
        body = params
    )
}
