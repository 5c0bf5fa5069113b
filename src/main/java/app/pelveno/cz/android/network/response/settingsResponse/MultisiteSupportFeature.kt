/*
 * Holds a response's integer status and its optional, nullable MultiListData payload.
 */
package app.pelveno.cz.android.network.response.settingsResponse

data class MultisiteSupportFeature(
    val data: MultiListData?,
    val status: Int
)
