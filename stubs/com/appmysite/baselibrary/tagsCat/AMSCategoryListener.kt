// Stand-in for the UI library's category view listener (its name is never used by the app).
package com.appmysite.baselibrary.tagsCat

import model.PageItem

interface AMSCategoryListener {
    fun onItemClick(tag: PageItem)
    fun onRefresh()
    fun onTimeOutClicked()
}
