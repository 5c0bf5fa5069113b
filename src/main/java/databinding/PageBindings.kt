/*
 * Holds the views of the page list, page detail and category menu screens: each inflate inflates
 * its layout, attaching to parent only when attach is true, and the constructor looks up the named
 * views once from that root, so callers reuse the same references.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pelveno.cz.android.R
import binding.FragmentBinding
import com.appmysite.baselibrary.pagelist.AMSPageListView
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Views of page_list. */
class PageListBinding(override val root: View) : FragmentBinding {
    val listView: AMSPageListView = root.findViewById(R.id.listView)

    companion object {
        // PageDetailFragment passes false here, leaving the fragment manager to attach the
        // returned root.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PageListBinding(inflater.inflate(R.layout.page_list, parent, attach))
    }
}

/** Views of fragment_page_detail. */
class PageDetailBinding(override val root: View) : FragmentBinding {
    /**
     * PageDetailFragment sets this title bar's heading, its BACK button and its listener.
     */
    val titleBar: AMSTitleBar = root.findViewById(R.id.titleBar)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PageDetailBinding(inflater.inflate(R.layout.fragment_page_detail, parent, attach))
    }
}

/** Views of fragment_category_menu. */
class CategoryMenuBinding(override val root: View) : FragmentBinding {
    val titleBar: AMSTitleBar = root.findViewById(R.id.titleBar)
    val categoryView: AMSCategoryComposeView = root.findViewById(R.id.categoryView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            CategoryMenuBinding(inflater.inflate(R.layout.fragment_category_menu, parent, attach))
    }
}
