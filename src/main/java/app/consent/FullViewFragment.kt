/*
 * Shows a piece of HTML passed in the "DataUrl" argument inside one of two WebViews, with a close
 * button drawn in Compose above it. onViewCreated reads and trims the markup, then picks both the
 * target WebView and the visible container from whether the markup contains "iframe", so the
 * loaded view and the shown layout stay matched. The WebChromeClient moves full-screen video into
 * the window's decor view in landscape and back, and its two callbacks share one customView
 * reference. Back presses and the close button both reset HomeActivity navigation before leaving,
 * pairing with setupNavigation on entry.
 */
package app.consent

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.pelveno.cz.android.R
import app.pelveno.cz.android.ui.activities.HomeActivity
import base.BaseFragment
import databinding.FullViewBinding
import core.RepositoryProvider
import repository.ApiRepository
import utils.AppLogger
import app.splash.viewmodel.SplashViewModel

class FullViewFragment : BaseFragment<SplashViewModel, FullViewBinding, ApiRepository>() {

    /**
     * Starts as binding.videoView and is swapped for binding.videoView2 for iframe content. Every
     * later setting, client and the final load go to whichever view it holds, so the swap must
     * happen before them.
     */
    lateinit var videoView: WebView
    /**
     * Holds HTML markup rather than an address, since it is passed to loadDataWithBaseURL as
     * text/html. It stays null when the argument is missing, which keeps the non-iframe layout.
     */
    var dataUrl: String? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FullViewBinding =
        FullViewBinding.inflate(inflater, container, false)

    override fun createPresenter(): ApiRepository = ApiRepository(RepositoryProvider.getCmsApi())

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback takes back presses
        // only while the fragment is started and is dropped when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Inside HomeActivity the fragment resets navigation and removes itself;
                        // any other host just pops its back stack. requireActivity throws when the
                        // fragment is detached, and the catch absorbs that.
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).resetNavigation()
                            (requireActivity() as HomeActivity).removeFragment(this@FullViewFragment)
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? HomeActivity)?.setupNavigation()

        videoView = binding.videoView
        try {
            if (arguments != null && arguments!!.containsKey("DataUrl")) {
                dataUrl = arguments!!.getString("DataUrl")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // strip the rounded corners from the embedded html
        dataUrl?.let {
            // Removes both spellings of the 20px corner radius, so 'style="border-radius: 20px;"'
            // becomes 'style=""'. Other radius values are left as they are.
            dataUrl = it.replace("border-radius: 20px;", "").replace("border-radius:20px;", "")
            AppLogger.logUrl(dataUrl)
        }
        if (dataUrl?.contains("iframe") == true) {
            videoView = binding.videoView2
        }
        binding.imageCross.setContent {
            Box(
                modifier = Modifier
                    .padding(16.dp, 0.dp, 16.dp, 0.dp)
                    .fillMaxWidth()
                    .padding(0.dp, 0.dp, 0.dp, 12.3.dp)
            ) {
                // Round button at the end of the row, white at 10% opacity. A tap resets
                // HomeActivity navigation when hosted there and then closes the fragment, the same
                // path as a back press.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .background(ComposeColor(Color.parseColor("#FFFFFF")).copy(alpha = 0.1f), CircleShape)
                        .clip(RoundedCornerShape(7))
                        .clickable {
                            (requireActivity() as? HomeActivity)?.resetNavigation(); closeFragment(this@FullViewFragment)
                        }
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .size(27.dp, 24.dp)
                            .padding(0.dp, 6.dp, 0.dp, 6.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }
        videoView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        // JavaScript and DOM storage let embedded players run, and overview mode with a wide
        // viewport scales the page to the view width.
        videoView.settings.javaScriptEnabled = true
        videoView.settings.loadWithOverviewMode = true
        videoView.settings.useWideViewPort = true
        videoView.settings.domStorageEnabled = true
        videoView.isNestedScrollingEnabled = true
        videoView.isHorizontalScrollBarEnabled = true
        videoView.isVerticalScrollBarEnabled = true
        videoView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Makes the chosen WebView visible as soon as a page starts loading.
                videoView.visibility = VISIBLE
            }
        }

        // Shared by both chrome callbacks. It is set when a full-screen view is shown and is
        // removed from the decor view only when the next one replaces it; hiding just makes it
        // GONE.
        var customView: View? = null
        videoView.webChromeClient = object : WebChromeClient() {
            @SuppressLint("SourceLockedOrientationActivity")
            override fun onHideCustomView() {
                super.onHideCustomView()
                val activity = this@FullViewFragment.requireActivity()
                // Undoes onShowCustomView: the screen returns to portrait, the custom view is
                // hidden, the WebView is shown and the system bars are visible again.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                customView?.visibility = GONE
                videoView.visibility = VISIBLE
                activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                videoView.visibility = GONE
                val activity = this@FullViewFragment.requireActivity()

                // Removes the previous custom view first, so repeated full-screen requests do not
                // stack views in the decor view.
                if (customView != null) {
                    (activity.window?.decorView as FrameLayout).removeView(customView)
                }
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                // The view is added to the decor view, cast to FrameLayout, with -1 by -1
                // (MATCH_PARENT both ways), so it covers the whole screen above the fragment.
                customView = view
                (activity.window?.decorView as FrameLayout).addView(
                    customView,
                    FrameLayout.LayoutParams(-1, -1)
                )
                customView!!.visibility = VISIBLE
                // immersive fullscreen while the custom view is shown
                activity.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE)
            }
        }

        if (dataUrl?.contains("iframe") == true) {
            // For iframe content a cloned ConstraintSet forces a 16:9 ratio on videoView2. Then
            // constWebView2 is shown while the normal container and the scroll view are hidden;
            // the else branch does the reverse.
            val set = ConstraintSet()
            val constraintLayout = binding.constWebView2
            set.clone(constraintLayout)
            set.getConstraint(R.id.videoView2).layout.dimensionRatio = "16:9"
            set.applyTo(constraintLayout)
            videoView.layoutParams.height = 600
            binding.constWebView.visibility = GONE
            binding.constWebView2.visibility = VISIBLE
            binding.nestedScroll.visibility = GONE
        } else {
            binding.constWebView2.visibility = GONE
            binding.constWebView.visibility = VISIBLE
            binding.nestedScroll.visibility = VISIBLE
        }

        // Loads the markup as a UTF-8 HTML document into whichever WebView was chosen.
        videoView.loadDataWithBaseURL("", dataUrl ?: "", "text/html", "UTF-8", null)

    }

}
