/*
 * Each call class asks ApiRepository for a fresh header map, adds one credential header and passes
 * the map to one CmsApi method, so no call's token reaches another call's headers.
 */
package repository

/**
 * API calls of the splash view model that take the master token as their AmsMasterToken header.
 */
internal class GetTokenCall(private val repository: ApiRepository) {
    /** The store's client id and secret identify it; no token is needed. */
    suspend fun execute() = repository.apiInterface.getMasterToken(
        headers = repository.buildHeaders().apply { put("AmsClientSecret", constants.AppConstants.clientSecret) }
    )
}

/**
 * Sends masterToken as given, with no check for an absent token; GetInitApiCall differs only in
 * calling getLatestTimestamp.
 */
internal class GetSettingsCall(private val repository: ApiRepository, private val masterToken: String) {
    suspend fun execute() = repository.apiInterface.getSettings(
        headers = repository.buildHeaders().apply { put("AmsMasterToken", masterToken) }
    )
}

internal class GetInitApiCall(private val repository: ApiRepository, private val masterToken: String) {
    suspend fun execute() = repository.apiInterface.getLatestTimestamp(
        headers = repository.buildHeaders().apply { put("AmsMasterToken", masterToken) }
    )
}

internal class GetAllTagsSearchCall(
    private val repository: ApiRepository,
    private val masterToken: String,
    private val filters: Map<String, String>
) {
    /**
     * filters go to the service unchanged as queryData, next to the token headers.
     */
    suspend fun execute() = repository.apiInterface.getTagList(
        headers = repository.buildHeaders().apply { put("AmsMasterToken", masterToken) },
        queryData = filters
    )
}

/**
 * The page and post calls pass the headers as headerMap and the id as its own argument, following
 * those service methods' parameter names.
 */
internal class GetPagesDetailsCall(private val repository: ApiRepository, private val id: String, private val masterToken: String) {
    suspend fun execute() = repository.apiInterface.getPageById(
        headerMap = repository.buildHeaders().apply { put("AmsMasterToken", masterToken) },
        id = id
    )
}

internal class GetPostDetailsCall(private val repository: ApiRepository, private val id: String, private val masterToken: String) {
    suspend fun execute() = repository.apiInterface.getPostById(
        headerMap = repository.buildHeaders().apply { put("AmsMasterToken", masterToken) },
        id = id
    )
}
