/*
 * Shows the categories as tags in the category view, under a title bar with a back button.
 * onViewCreated sets up the title bar and gives the category view this fragment as both its menu
 * fragment and its listener. It starts observing the view model's categories before it calls
 * reload, so the first answer is caught. reload either shows no-internet or launches the
 * categories call with the stored master token. The observer turns the answer into tags or the
 * timeout view, and a tap on the timeout view leads back into reload.
 */
package app.category.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.pelveno.cz.android.R
import app.splash.viewmodel.SplashViewModel
import app.splash.viewmodel.getAllCategoriesCoroutine
import base.BaseFragment
import com.appmysite.baselibrary.tagsCat.AMSCategoryListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import core.ApiResult
import core.RepositoryProvider
import databinding.CategoryMenuBinding
import kotlinx.coroutines.launch
import model.PageItem
import repository.ApiRepository
import titlebar.AMSTitleBarListener
import utils.AppLogger

/** The category menu: the categories from the categories call as the category view's tags. */
class MenuFragment : BaseFragment<SplashViewModel, CategoryMenuBinding, ApiRepository>(), AMSCategoryListener {

    /** The category view's refresh reloads only while this is true. */
    var refreshEnabled = true

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CategoryMenuBinding.inflate(inflater, container, false)

    override fun createPresenter() = ApiRepository(RepositoryProvider.getCmsApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.menu_title))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(AMSTitleBarListener { handleLeftButton(it, this) })
        binding.categoryView.menuFragment = this
        binding.categoryView.listener = this
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed,
        // and a recreated view observes the same view model again.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.ApiResultError) {
                // An ApiResultError carries the category list in data. Each category becomes a
                // PageItem of its name, icon and id, with null in the third slot.
                binding.categoryView.setTags(result.data.map { PageItem(it.name, it.icon, null, it.id) })
            } else {
                // Every other result, including a Failure, shows the timeout view, whose tap comes
                // back through onTimeOutClicked.
                binding.categoryView.showTimeout()
            }
        }
        reload()
    }

    /** Loads the categories, or shows no-internet when offline. */
    fun reload() {
        if (!AppLogger.isOnline(requireContext())) {
            binding.categoryView.showNoInternet()
            return
        }
        // With no stored token the text "0" is read, and the call is still made with it.
        val masterToken = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("masterToken", "0").toString()
        // The call runs in the view model's scope, so it can outlive this view. Its answer arrives
        // through categoriesLiveData, not here.
        viewModel.viewModelScope.launch { viewModel.getAllCategoriesCoroutine(masterToken) }
    }

    /**
     * A tap only logs the category and does not navigate.
     */
    override fun onItemClick(tag: PageItem) = AppLogger.log("Category ${tag.id} ${tag.name}")

    override fun onRefresh() = AppLogger.log("Categories refreshed")

    override fun onTimeOutClicked() = reload()
}
