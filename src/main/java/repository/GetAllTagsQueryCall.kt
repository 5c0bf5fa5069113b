/*
 * Fetches tags from the CMS API with the caller's query parameters; the master token is put into
 * ApiRepository's headers even when it is empty.
 */
package repository

/**
 * API call to [CmsApi.getTagsResponse].
 */
internal class GetAllTagsQueryCall(
    private val repository: ApiRepository,
    private val masterToken: String,
    private val queryParams: Map<String, String>
) {
    suspend fun execute() = repository.apiInterface.getTagsResponse(
        headers = repository.buildHeaders().apply {
            put("AmsMasterToken", masterToken)
        },
        queryData = queryParams
    )
}
