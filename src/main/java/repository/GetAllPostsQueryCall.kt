/*
 * Fetches posts from the CMS API, filtered by the caller's query parameters, with the master token
 * added to ApiRepository's headers.
 */
package repository

/**
 * API call to [CmsApi.getPosts].
 */
internal class GetAllPostsQueryCall(
    private val repository: ApiRepository,
    private val masterToken: String,
    private val queryParams: Map<String, String>
) {
    suspend fun execute() = repository.apiInterface.getPosts(
        headers = repository.buildHeaders().apply {
            put("AmsMasterToken", masterToken)
        },
        queryData = queryParams
    )
}
