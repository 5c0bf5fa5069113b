/*
 * Shows a page from the "url" argument in an AMSSimpleWebView with a fixed title. onViewCreated
 * adds an http scheme where needed, loads the page only when the device is online and otherwise
 * shows the timeout image. Every error is caught and printed instead of thrown.
 */
package app.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.URLUtil
import base.BaseFragment
import com.appmysite.baselibrary.webview.AMSSimpleWebView
import databinding.SimpleWebViewBinding
import core.RepositoryProvider
import repository.ApiRepository
import utils.AppLogger
import app.splash.viewmodel.SplashViewModel

class SimpleWebViewFragment : BaseFragment<SplashViewModel, SimpleWebViewBinding, ApiRepository>() {

    lateinit var webViewCus: AMSSimpleWebView

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SimpleWebViewBinding =
        SimpleWebViewBinding.inflate(inflater, container, false)

    override fun createPresenter(): ApiRepository = ApiRepository(RepositoryProvider.getCmsApi())
    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val bundle = arguments
            webViewCus = binding.simpleWebview
            // The title is fixed here and does not depend on which url is shown.
            webViewCus.setTitleHeading("Terms & Conditions")
            try {
                // load the url in the webview, adding a scheme when it has none
                var link = bundle!!.getString("url")
                if (!URLUtil.isNetworkUrl(link)) {
                    link = "http://$link"
                }
                if (AppLogger.isOnline(requireContext())) {
                    webViewCus.loadUrl(link!!)
                } else {
                    // When offline nothing is loaded, and only the timeout image is shown.
                    binding.imgTimeout.visibility = VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
