/*
 * Getting-started screen whose controls hand off to click listeners defined elsewhere. The
 * continue button and the my-apps view's button both go through MenuClickListener with 0, and the
 * skip text goes through NavigationClickListener with DEFAULT_STATE. The my-apps view can also
 * reload its message from the stored "myApps" preference.
 */
package app.consent

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import databinding.GettingStartedBinding
import myapps.AMSMyAppsListener
import prefs.PreferenceUtils
import core.RepositoryProvider
import repository.ApiRepository
import app.splash.viewmodel.SplashViewModel

class GettingStartedFragment : BaseFragment<SplashViewModel, GettingStartedBinding, ApiRepository>() {

    companion object {
        const val DEFAULT_STATE = 0
    }


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): GettingStartedBinding =
        GettingStartedBinding.inflate(inflater, container, false)

    override fun createPresenter(): ApiRepository = ApiRepository(RepositoryProvider.getCmsApi())


    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    @SuppressLint("HardwareIds")
    override fun onResume() {
        super.onResume()
        // Set in onResume, so a new listener replaces the previous one on every resume.
        binding.btnContinue.setOnClickListener(MenuClickListener(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtSkip.setOnClickListener(NavigationClickListener(this, DEFAULT_STATE))
        // The my-apps view shows the answer of the step after the web sign-in (WorkerClass).
        binding.myAppsView.listener = object : AMSMyAppsListener {
            // Runs the same listener as the continue button and passes btnContinue as the clicked
            // view, so both buttons take one path.
            override fun onButtonClicked() = MenuClickListener(this@GettingStartedFragment, 0).onClick(binding.btnContinue)
            // Reads the saved "myApps" preference on each tap, so the view shows whatever value
            // was stored last.
            override fun onReloadClicked() = binding.myAppsView.showMessage(PreferenceUtils.getPreference(requireContext(), "myApps"))
        }
    }
}
