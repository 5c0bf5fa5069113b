/*
 * Shows the orders screen as only a title bar, headed with the orders string, whose events go to
 * handleLeftButton. It reuses the list-screen binding over a fresh LinearLayout but adds no rows.
 */
package app.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.pelveno.cz.android.R
import app.splash.viewmodel.SplashViewModel
import base.BaseFragment
import core.RepositoryProvider
import databinding.ListScreenBinding
import repository.ApiRepository
import titlebar.AMSTitleBarListener

/** The orders screen: only its title (the profile's orders row is never shown). */
class OrdersFragment : BaseFragment<SplashViewModel, ListScreenBinding, ApiRepository>() {

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = ListScreenBinding(LinearLayout(inflater.context))
    override fun createPresenter(): ApiRepository = ApiRepository(RepositoryProvider.getCmsApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.orders))
        // Unlike MenuFragment, no left button is set before the listener.
        binding.titleBar.setTitleBarListener(AMSTitleBarListener { handleLeftButton(it, this) })
    }
}
