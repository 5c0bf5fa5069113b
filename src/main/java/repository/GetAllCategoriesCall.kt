/*
 * Fetches all categories from the CMS API, with the master token added to ApiRepository's headers
 * after they are built.
 */
package repository

/**
 * API call to [CmsApi.getCategories].
 */
internal class GetAllCategoriesCall(
    private val repository: ApiRepository,
    private val masterToken: String
) {
    suspend fun execute() = repository.apiInterface.getCategories(
        headers = repository.buildHeaders().apply {
            put("AmsMasterToken", masterToken)
        }
    )
}
