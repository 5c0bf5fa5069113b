/*
 * Holds the views of the getting-started, simple web view, full view and consent screens. Each
 * inflate inflates its layout, attaching to parent only when attach is true, and the constructor
 * looks up every named view once from that root. Views typed as plain View offer the screens only
 * View's own methods; the others keep the class a screen calls into.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.pelveno.cz.android.R
import binding.FragmentBinding
import com.appmysite.baselibrary.consent.AMSConsentView
import com.appmysite.baselibrary.myapp.AMSMyAppsView
import com.appmysite.baselibrary.webview.AMSSimpleWebView

/** Views of fragment_getting_started. */
class GettingStartedBinding(override val root: View) : FragmentBinding {
    /**
     * The continue button and skip text are kept as plain View, which is enough for click
     * listeners and visibility.
     */
    val btnContinue: View = root.findViewById(R.id.btnContinue)
    val txtSkip: View = root.findViewById(R.id.txtSkip)
    val myAppsView: AMSMyAppsView = root.findViewById(R.id.myAppsView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            GettingStartedBinding(inflater.inflate(R.layout.fragment_getting_started, parent, attach))
    }
}

/** Views of fragment_simple_web_view. */
class SimpleWebViewBinding(override val root: View) : FragmentBinding {
    /**
     * Kept as AMSSimpleWebView so a screen can reach that class's own members, not only View's.
     */
    val simpleWebview: AMSSimpleWebView = root.findViewById(R.id.simpleWebview)
    val imgTimeout: View = root.findViewById(R.id.imgTimeout)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SimpleWebViewBinding(inflater.inflate(R.layout.fragment_simple_web_view, parent, attach))
    }
}

/** Views of fragment_full_view. */
class FullViewBinding(override val root: View) : FragmentBinding {
    /**
     * The full view has two web views and two containers, each looked up separately; only the
     * second container keeps its ConstraintLayout type, and the close control is a ComposeView.
     */
    val videoView: WebView = root.findViewById(R.id.videoView)
    val videoView2: WebView = root.findViewById(R.id.videoView2)
    val imageCross: ComposeView = root.findViewById(R.id.imageCross)
    val constWebView: View = root.findViewById(R.id.constWebView)
    val constWebView2: ConstraintLayout = root.findViewById(R.id.constWebView2)
    val nestedScroll: View = root.findViewById(R.id.nestedScroll)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FullViewBinding(inflater.inflate(R.layout.fragment_full_view, parent, attach))
    }
}

/** Views of fragment_consent. */
class ConsentLayoutBinding(override val root: View) : FragmentBinding {
    val consentView: AMSConsentView = root.findViewById(R.id.consentView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ConsentLayoutBinding(inflater.inflate(R.layout.fragment_consent, parent, attach))
    }
}
