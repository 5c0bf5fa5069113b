package model

/** An item of the category and tag views and of the ad lists. */
class PageItem(var name: String? = null, var tagIcon: Any? = null, var sortOrder: Int? = null, var id: String? = null)
