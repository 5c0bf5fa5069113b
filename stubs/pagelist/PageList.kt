// Stand-ins for the UI library's page-list model and listener types: PageItem (a row), PageListValue (list state), PageListCallbacks (the listener).
package pagelist

import com.appmysite.baselibrary.titlebar.AMSTitleBar

class PageItem {
    var title: String? = null
    var id: String? = null
    var parentId: String? = null
    var children: List<PageItem>? = null
}

class PageListValue {
    var pageNumber: String = ""
}

interface PageListCallbacks {
    fun onItemArrowClick(positionItem: PageItem)
    fun whenStart()
    fun onTimeout()
    fun retryLoad()
    fun onLeftButtonClick(title: AMSTitleBar.LeftButton)
    fun onPageItemClick(pageId: PageItem?)
    fun onPageHidden()
}
