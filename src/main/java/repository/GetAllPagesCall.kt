/*
 * Fetches all pages from the CMS API, putting the master token into ApiRepository's headers once
 * they are built.
 */
package repository

/**
 * API call to [CmsApi.getPages].
 */
internal class GetAllPagesCall(
    private val repository: ApiRepository,
    private val masterToken: String
) {
    suspend fun execute() = repository.apiInterface.getPages(
        headers = repository.buildHeaders().apply {
            put("AmsMasterToken", masterToken)
        }
    )
}
