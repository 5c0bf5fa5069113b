/*
 * Shows CMS pages as a tree, one level per screen. On a root screen, onViewCreated calls
 * fetchPages, which asks the view model for all pages. The allPagesLiveData observer turns the
 * result into JSON and caches it. getPageResponseList then keeps published pages, files them by
 * level with addPageToLevel and links children to parents with linkChildPages. Tapping an arrow
 * opens another instance of this fragment, and the children are passed through SettingsStore
 * instead of the bundle. Tapping a page puts it in the shared id map and opens the detail screen
 * with only its id.
 */
package fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.pelveno.cz.android.network.response.GetAllPagesResponseList
import app.pelveno.cz.android.network.response.settingsResponse.SettingsResponse
import app.pelveno.cz.android.ui.activities.HomeActivity
import base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.ApiResult
import core.RepositoryProvider
import core.SettingsStore
import databinding.PageListBinding
import pagelist.PageItem
import pagelist.PageListCallbacks
import pagelist.PageListValue
import repository.ApiRepository
import utils.AdManager
import utils.AppLogger
import app.splash.viewmodel.SplashViewModel

/**
 * A sub-page screen makes no request of its own and relies on the shared SettingsStore state that
 * a root screen filled first.
 */
@Suppress("DEPRECATION")
class PageListComposeFragment : BaseFragment<SplashViewModel, PageListBinding, ApiRepository>(), PageListCallbacks {

    /**
     * Only a root screen sets this, so retryLoad does nothing on sub-page screens, where it stays
     * null.
     */
    private var masterToken: String? = null

    // all pages - each page has extra flag "level"
    private var pagesById: HashMap<String?, GetAllPagesResponseList?> = hashMapOf()
    /**
     * Each level-0 page that is published and has a level gets one entry here, added in the order
     * the response lists the pages.
     */
    private var allItems: ArrayList<PageItem> = arrayListOf()
    /**
     * Holds the level-0 items handed to the list once linkChildPages has attached their
     * descendants.
     */
    private var rootItems: ArrayList<PageItem> = arrayListOf()
    /**
     * Maps a level number to its items in response order; linkChildPages expects the keys to run 0
     * through size-1.
     */
    private var itemsByLevel: HashMap<Int, ArrayList<PageItem>?> = hashMapOf()

    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout

    private lateinit var adView: AdManager

    /**
     * Passed to every setItems call; its page number is reset to "1" on each view creation.
     */
    private val listState = PageListValue()
    /**
     * Kept on the fragment instance, so a recreated view shows the same children again instead of
     * whatever pageAdList holds by then.
     */
    private var subPages: List<PageItem>? = null // sub Items

    /**
     * The children list goes into the SettingsStore singleton, so the next screen must read it in
     * onViewCreated before another arrow click overwrites it.
     */
    override fun onItemArrowClick(positionItem: PageItem) {
        AppLogger.log("Arrow clicked")
        if (!positionItem.children.isNullOrEmpty()) {
            SettingsStore.instance?.pageAdList = positionItem.children!!
            val pageFragment = PageListComposeFragment()
            val bundle = Bundle()
            bundle.apply {
                putBoolean("fromPages", true)
                putString("postTitle", positionItem.title)
            }
            pageFragment.arguments = bundle
            openFragment(pageFragment)
        }
    }

    override fun whenStart() {}

    override fun onTimeout() {
        AppLogger.log("Time out")
        retryLoad()
    }

    /**
     * Clears the list before fetching so the new result does not sit below stale content.
     */
    override fun retryLoad() {
        if (masterToken != null) {
            binding.listView.clearContent()
            fetchPages(masterToken!!)
        }
    }

    override fun onLeftButtonClick(title: AMSTitleBar.LeftButton) {
        AppLogger.log("Left button clicked")
        handleLeftButton(title, this)
    }

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): PageListBinding {
        return PageListBinding.inflate(inflater, viewGroup, false)
    }

    override fun createPresenter(): ApiRepository {
        return ApiRepository(RepositoryProvider.getCmsApi())
    }

    override fun onPageHidden() {}

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    /**
     * Only pages in pagesById can open, which on sub-page screens means the map shared by the root
     * screen; a null item throws at the non-null assertion.
     */
    override fun onPageItemClick(pageId: PageItem?) {
        if (pagesById.containsKey(pageId!!.id)) {
            val page: GetAllPagesResponseList = pagesById[pageId.id]!!
            val pageDetailFragment = PageDetailFragment()
            // When the shared map has entries, the page is added under its id, so the detail
            // screen can look it up from the id in the bundle.
            var pageID: HashMap<String?, GetAllPagesResponseList?>? = SettingsStore.instance?.postsById
            when {
                pageID?.size == 0 -> {
                    pageID = hashMapOf()
                    pageID[pageId.id] = page
                }
                else -> pageID!![pageId.id] = page
            }
            val bundle = Bundle()
            bundle.putString("pageId", pageId.id)
            pageDetailFragment.arguments = bundle

            openFragment(pageDetailFragment)
        }
    }

    /**
     * The maps are replaced first so a recreated view never mixes items from an earlier load with
     * the new ones.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagesById= hashMapOf()
        allItems= arrayListOf()
        rootItems=  arrayListOf()
        itemsByLevel= hashMapOf()
        adTopView = binding.listView.getTopAdView()
        adBottomView = binding.listView.getBottomAdView()
        var fromPages: Boolean = false

        try {
            binding.listView.setTitleHeading("Pages")
            val bundle = arguments
            // Arguments are required; if they are missing, this assertion throws and the outer
            // catch skips the title, the listener and the sub-page setup.
            val containsMenuIcon: Boolean = bundle!!.getBoolean("fromBottom")
            if (containsMenuIcon) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.listView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.listView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            // Set before any setItems call, so clicks on sub-page items already reach this
            // fragment.
            binding.listView.setPageListener(this)
            /*============================ Title ============================*/
            listState.pageNumber = "1"
            try {
                if (bundle.containsKey("postTitle")) {
                    val postTitle = bundle.getString("postTitle")
                    if (postTitle != null) {
                        binding.listView.setTitleHeading(postTitle)
                    }
                }
                if (bundle.containsKey("fromPages")) {
                    fromPages = bundle.getBoolean("fromPages")
                    if (fromPages) {
                        // Sub-page screens reuse the id map stored by the root screen in
                        // getPageResponseList, so item clicks here can still be resolved. The
                        // children handed over are kept, so a recreated view shows its own level.
                        pagesById = SettingsStore.instance!!.postsById
                        subPages = subPages ?: SettingsStore.instance!!.pageAdList!!
                        binding.listView.setItems(subPages as MutableList<PageItem>, listState, false)
                    }
                }
            } catch (e: Exception) {
                AppLogger.TAG
                e.printStackTrace()
            }
        } catch (e: Exception) {
            AppLogger.TAG
            e.printStackTrace()
        }

        // Only the ApiResultError branch reads result.data and builds the list; every other result
        // shows the error view, and loading is hidden after each result.
        viewModel.allPagesLiveData.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ApiResult.ApiResultError -> {
                    try {
                        // The data is turned back into JSON so the same text can be cached under
                        // "getPages" and parsed into the app's own type.
                        val pagesValue: String = Gson().toJson(result.data)
                        val pref: SharedPreferences = requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                        )
                        val editor = pref.edit()
                        editor?.putString("getPages", pagesValue)
                        editor?.apply()
                        getPageResponseList(pagesValue)

                    } catch (e: Exception) {
                        binding.listView.showError()
                    }
                }
                is ApiResult.Failure -> {

                    binding.listView.showError()
                }

                else -> {
                    binding.listView.showError()
                }
            }
            binding.listView.hideLoading()
        })

        // Sub-page screens already got their items from SettingsStore and skip the network load.
        if (!fromPages) {
            // The default "0" means a missing token still counts as non-empty, so a fetch is made
            // with it.
            masterToken = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            ).getString("masterToken", "0").toString()

            if (masterToken!!.isNotEmpty()) {
                binding.listView.showLoading()
                fetchPages(masterToken!!)
            }
        }

        // AdManager takes priority; the settings are read only when it reports that ads are off.
        try {
            adView = AdManager(requireActivity())
            if (adView.isAdEnabled()) {
                adView.loadAds(adTopView, adBottomView)
            } else {
                val data: SettingsResponse? =
                    SettingsStore.instance.loadSettings(requireContext())
                if (data?.app_monetization?.android?.pageListsToggle != null) {
                    // The flag is true when the toggle equals 0, so the block below runs only for
                    // a non-zero toggle; for example, a toggle of 1 gives false and the first ad
                    // entry is logged.
                    val pageListsToggle: Boolean =
                        data.app_monetization?.android?.pageListsToggle == 0

                    if (!pageListsToggle) {

                        if (data.app_monetization?.android?.pageListsAds != null && data.app_monetization?.android?.pageListsAds?.size!! > 0 && !data.app_monetization?.android?.pageListsAds?.get(0)?.ad_unit_id.isNullOrEmpty()) {
                            val pageListsAd = data.app_monetization?.android?.pageListsAds!![0]
                            val adUnitId: String = pageListsAd.ad_unit_id!!
                            val adPosition: String = pageListsAd.ad_position!!
                            val topAdView = binding.listView.getTopAdView()
                            val bottomAdView = binding.listView.getBottomAdView()
                            AppLogger.TAG
                            AppLogger.log("No Ad---- $adUnitId ---- $adPosition,$topAdView,$bottomAdView ")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.TAG
            e.printStackTrace()
        }
    }

    /*============================ FetchPages============================*/
    private fun fetchPages(masterToken: String) {
        AppLogger.TAG
        // Offline, no request is made, so the observer never fires, and loading is hidden here
        // instead.
        if (AppLogger.isOnline(requireContext())) {
            binding.listView.showLoading()
            viewModel.getAllPages(masterToken)
        } else {
            binding.listView.showNoInternet()
            binding.listView.hideLoading()
        }
    }

    /*============================PageLoader============================*/
    private fun getPageResponseList(pagesValue: String) {
        try {
            val gson = Gson()
            val collectionType = object : TypeToken<Collection<GetAllPagesResponseList?>?>() {}.type
            val list: Collection<GetAllPagesResponseList> =
                gson.fromJson(pagesValue, collectionType)
            // Reset so that a second result from the observer rebuilds the tree instead of
            // appending to it.
            pagesById = hashMapOf()
            allItems = arrayListOf()
            rootItems= arrayListOf()
            itemsByLevel= hashMapOf()
            list.forEachIndexed { _, s ->
                if (s?.status?.contains("publish") == true) {
                    pagesById[s.id!!] = s
                    addPageToLevel(s, 0)
                }
            }
            // Shared before linking; the map holds response objects, so sub-page screens and the
            // detail screen can resolve ids from it.
            SettingsStore.instance?.postsById = pagesById
            // Must run after every page has been filed, because a parent can appear after its
            // children in the response.
            linkChildPages()
            val firstLevelSubItems = itemsByLevel[0]
            firstLevelSubItems?.forEach { subItem -> rootItems.add(subItem) }
            binding.listView.setItems(rootItems, listState, true)

        } catch (e: Exception) {
            AppLogger.TAG
            e.printStackTrace()
        }
    }

    // Looks for the page's level starting at index and files the page under it. A page with no
    // level, or one below index, is filed under none.
    private fun addPageToLevel(
        page: GetAllPagesResponseList, index: Int
    ) {
        try {
            val listItem = PageItem()
            // A page with level 2 passes through index 0 and index 1 without a match and is filed
            // at index 2.
            if (page.level != null && page.level == index) {
                listItem.title = page.title
                listItem.id = page.id
                listItem.parentId = page.parent
                allItems.add(listItem)
                var list = ArrayList<PageItem>()
                try {
                    // Reuses the existing list for the level, or starts a new one; the put below
                    // covers both cases.
                    if (itemsByLevel.containsKey(index)) {
                        list = itemsByLevel[index]!!
                    }
                    list.add(listItem)
                } catch (e: Exception) {
                    AppLogger.TAG
                    e.printStackTrace()
                }
                itemsByLevel[index] = list
            } else if (page.level != null && page.level > index) {
                addPageToLevel(page, index + 1)
            }
        } catch (e: Exception) {
            AppLogger.TAG
            e.printStackTrace()
        }
    }

    // Attaches the items of each level to their parents one level up, starting from the deepest level
    private fun linkChildPages() {
        try {
            // With levels {0,1,2}, linking starts at 2 and then 1. If a level number is absent,
            // the lookup assertion throws and the catch ends all linking.
            var index = itemsByLevel.size - 1

            while (index > 0) {
                val level_child = index
                val level_parent = index - 1

                //loop through all child items
                val level_childItems = itemsByLevel[level_child]
                val previousLevelHash = itemsByLevel[level_parent]!!


                // Deepest levels go first, so level-2 items are already inside their level-1
                // parents when those parents join level 0; the same objects are reachable from the
                // roots.
                level_childItems!!.forEach { level_child ->

                    AppLogger.TAG
                    AppLogger.log("Level Parent ID------- ${level_child.parentId}")

                    val parentId = level_child.parentId
                    // Scans the whole parent level for each child. A child with no matching parent
                    // is attached nowhere and cannot be reached from the root list.
                    for (previousKey in 0 until previousLevelHash.size) {
                        if (previousLevelHash[previousKey].id == parentId) {


                            val level_parent = previousLevelHash[previousKey]
                            if (level_parent.children != null) {
                                // A non-empty list of children is copied and extended, not changed
                                // in place, so the new child is appended after the earlier ones.
                                if (level_parent.children!!.isNotEmpty()) {
                                    val children: ArrayList<PageItem> = arrayListOf()
                                    children.addAll(level_parent.children!!)
                                    children.add(level_child)

                                    level_parent.children = children
                                }
                            } else {
                                // A parent with no children yet gets a one-element list; storing
                                // it back puts the same object into its slot again.
                                level_parent.children = listOf(level_child)
                                previousLevelHash[previousKey] = level_parent
                            }
                        }
                    }
                }
                index -= 1
                if (index <= 0) {
                    break
                }
            }
        } catch (e: Exception) {
            AppLogger.TAG
            e.printStackTrace()
        }

    }

}
