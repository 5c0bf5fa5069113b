/*
 * Shows one page: the heading starts as the cached post title for the pageId argument. Once the
 * page-details call succeeds, the heading switches to the loaded title and the content goes into a
 * FullViewFragment in pageContent. Failure and network-error results change nothing on screen.
 */
package fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.consent.FullViewFragment
import app.pelveno.cz.android.R
import app.pelveno.cz.android.ui.activities.HomeActivity
import app.splash.viewmodel.SplashViewModel
import app.splash.viewmodel.getPagesDetailsCoroutine
import base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import core.ApiResult
import core.RepositoryProvider
import core.SettingsStore
import databinding.PageDetailBinding
import kotlinx.coroutines.launch
import repository.ApiRepository
import titlebar.AMSTitleBarListener

/**
 * The page of the "pageId" argument: its title, and its content loaded through the page-details call
 * and shown in a FullViewFragment.
 */
class PageDetailFragment : BaseFragment<SplashViewModel, PageDetailBinding, ApiRepository>() {

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PageDetailBinding.inflate(inflater, container, false)

    override fun createPresenter() = ApiRepository(RepositoryProvider.getCmsApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a pageId argument nothing is set up: no heading, button, listener or load.
        val pageId = requireArguments().getString("pageId") ?: return
        binding.titleBar.setTitleBarHeading(SettingsStore.instance.postsById[pageId]?.title ?: "")
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        // The content's full view hides the bottom bar; BACK brings it back, as its close button does.
        binding.titleBar.setTitleBarListener(AMSTitleBarListener { (requireActivity() as HomeActivity).resetNavigation(); handleLeftButton(it, this) })
        viewModel.pageDetailsLiveData.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.ApiResultError) {
                binding.titleBar.setTitleBarHeading(result.data.title ?: "")
                // LiveData hands a rebuilt view the last result again, and replace keeps a single
                // content fragment in pageContent when that happens.
                childFragmentManager.beginTransaction()
                    .replace(R.id.pageContent, FullViewFragment().apply { arguments = bundleOf("DataUrl" to (result.data.content ?: "")) }).commit()
            }
        }
        // The token comes from the preferences, "0" when none is stored, not from SettingsStore as
        // in ProfileViewModel.
        val masterToken = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("masterToken", "0").toString()
        // Runs in the view model's scope, so destroying the screen's view does not cancel the
        // load; each new view starts another one.
        viewModel.viewModelScope.launch { viewModel.getPagesDetailsCoroutine(pageId, masterToken) }
    }
}
