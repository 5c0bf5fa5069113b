package listener

/** Told by the paging sources how each page load ended. */
interface PagingListener {
    fun onPageLoaded(page: Int, itemCount: Int)
}
