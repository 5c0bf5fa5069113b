/*
 * Holds the bodies of the CMS answers for the master token, init, categories, tags and posts.
 * Every field is nullable, so a key missing from the JSON leaves null.
 */
package app.pelveno.cz.android.network.response

class MasterTokenResponse(val token: String?)

class InitApiResponse(val timestamp: String?)

class Categories(val id: String?, val name: String?, val icon: String?)

class Tags(val id: String?, val name: String?)

class TagsResponse(val data: List<Tags>?)

/**
 * Posts reuse the page item type.
 */
class GetAllPostResponse(val data: List<GetAllPagesResponseList>?)

/** A page or a post. */
class GetAllPagesResponseList(
    val id: String?,
    val title: String?,
    val status: String?,
    val level: Int?,
    val parent: String?,
    val content: String?
)

class AllAppsResponse(val message: String?)

class LogOutResponse(val message: String?)
