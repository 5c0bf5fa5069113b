/*
 * Hosts a customer support chat inside HomeActivity. inflateBinding builds the binding by hand.
 * onViewCreated then sets up the title bar, reads the fromBottom and postTitle arguments, switches
 * the keyboard to pan mode and calls initChat. initChat goes online or offline; online,
 * loadChatSettings finds the enabled support module in the stored settings, writes its type and
 * keys into ChatConfig and starts loading the chat. setLoadingState switches between the chat view
 * and a placeholder image, and the chat library reports back through the listener methods.
 */
package app.consent

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback

import app.pelveno.cz.android.R
import app.pelveno.cz.android.network.response.settingsResponse.CustomerSupportModules
import app.pelveno.cz.android.network.response.settingsResponse.DataCustomerSupportModules
import app.pelveno.cz.android.ui.activities.HomeActivity
import app.splash.viewmodel.SplashViewModel

import base.BaseFragment
import chat.ChatConfig
import chat.ChatEventsListener
import core.RepositoryProvider
import core.SettingsStore
import databinding.FragmentCustomChatBinding
import androidx.compose.ui.graphics.toArgb
import repository.ApiRepository
import theme.ThemeColors
import titlebar.TitleBarListener
import constants.AppConstants
import utils.AppLogger

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.chatlibrary.AMSChatViewImpl

/**
 * Fragment that hosts the customer support chat view.
 */
class ChatWebViewFragment : BaseFragment<SplashViewModel, FragmentCustomChatBinding, ApiRepository>(), View.OnKeyListener, ChatEventsListener,
    TitleBarListener {

    /**
     * Set from the binding in onViewCreated; loadChatSettings and onActivityResult dereference it
     * with !!, so they rely on onViewCreated having run first.
     */
    private var chatView: AMSChatViewImpl? = null
    private var customerSupportModules: CustomerSupportModules? = null
    /**
     * Comes from the fromBottom argument; when true, back goes to the previous screen and the
     * title bar's left button becomes menu or none.
     */
    private var fromBottom = false
    /**
     * Starts as 1 (URL) and is not reset in loadChatSettings, so a repeated load with no matching
     * module keeps the previous type.
     */
    private var chatType: Int = 1

    override fun onDataRefreshed() {}
    override fun onInitialized() {}

    override fun onTitleBarEvent(event: AMSTitleBar.RightButton?) {}

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCustomChatBinding {
        // Inflated without attaching; the fragment machinery attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_custom_chat, container, false)

        // The layout root must be a FrameLayout or this cast throws; the same view is passed as
        // both root and container, and container is the view that gets the background color.
        val root = view as FrameLayout
        val chatwebview = view.findViewById<AMSChatViewImpl>(R.id.chatwebview)
        val imgNoBlog = view.findViewById<ImageView>(R.id.img_no_blog)
        val titleBar = view.findViewById<AMSTitleBar>(R.id.title_bar_chat)

        if (chatwebview != null && imgNoBlog != null && titleBar != null) {
            return FragmentCustomChatBinding(
                root,
                root,
                chatwebview,
                imgNoBlog,
                titleBar
            )
        }

        // Reports the first missing view in listed order; if only the title bar is absent, the
        // name of title_bar_chat is used. At least one entry is null here, so first always finds a
        // match.
        val missingId = listOf(
            R.id.chatwebview to chatwebview,
            R.id.img_no_blog to imgNoBlog,
            R.id.title_bar_chat to titleBar
        ).first { it.second == null }.first

        // getResourceName returns the full package:type/entry name for the message.
        val name = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun createPresenter(): ApiRepository = ApiRepository(RepositoryProvider.getCmsApi())
    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    fun initChat() {
        try {
            if (AppLogger.isOnline(requireContext())) {
                loadChatSettings()
            } else {
                // Offline path: setLoadingState sets the placeholder icon, which the next line
                // replaces with the no-blog icon.
                setLoadingState(false)
                (binding as FragmentCustomChatBinding).imgNoBlog.setImageResource(ThemeColors.noBlogIcon())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setLoadingState(false)
        }
    }

    fun loadChatSettings() {
        try {
            // The chat view is shown before any config exists; onError or a caught exception
            // switches back to the placeholder.
            setLoadingState(true)
            // Creates the shared instance on first use; the elvis fallback below only yields a
            // separate, unshared instance if it is still null.
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            val settingsStore = SettingsStore.instance ?: SettingsStore()
            // A null settings result throws here and is caught below, leaving the placeholder
            // visible.
            val settingsResponse = settingsStore.loadSettings(requireContext())!!

            customerSupportModules =
                settingsResponse.billing?.subscription_add_ons?.customer_support_modules

            var url: String? = null

            var accountKey: String? = null
            var licenceId: String? = null
            var appId: String? = null
            var apiKey: String? = null
            // Chat types: 1 = URL, 3 = custom script, 4 = LiveChat, 5 = Zendesk, 6 = Intercom
            if (customerSupportModules != null && customerSupportModules?.data != null) {
                val tempList: ArrayList<DataCustomerSupportModules>? = customerSupportModules?.data
                if (tempList != null && tempList.size > 0) {
                    // The loop never breaks, so the last enabled module wins the chat type. Keys
                    // from earlier modules stay set: with livechat then zendesk enabled, chatType
                    // is 5 but licenceId still holds the livechat value.
                    for (i in 0 until tempList.size) {
                        val status = tempList[i].module_status
                        val moduleName = tempList[i].module
                        // Only a status of exactly 1 counts as enabled; null or any other value
                        // skips the entry.
                        if (status != null && 1 == status) {
              if (!moduleName.isNullOrEmpty() && tempList[i].module_data != null) {
                val module = tempList[i].module_data
                // The script text is stored in url, which is later passed as both the URL and the
                // script.
                if ("custom_script" == tempList[i].module) {
                  chatType = 3
                  url = module?.module_script
                } else if ("tawkto" == tempList[i].module || "custom_url" == tempList[i].module) {
                  chatType = 1
                  url = module?.module_url
                } else if ("livechat" == tempList[i].module) {
                  chatType = 4
                  licenceId = module?.module_licence_id
                } else if ("zendesk" == tempList[i].module) {
                  accountKey = module?.module_account_key
                  chatType = 5
                } else if ("intercom" == tempList[i].module) {
                  // module_data was checked non-null above; Intercom needs both the Android API
                  // key and app id.
                  apiKey = module!!.android_api_key
                  appId = module.android_app_id
                  chatType = 6
                } else {
                  chatType = 1
                  url = module?.module_url
                }
              }
            }
                    }
                }
            }
            // Both the shared ChatConfig fields and a new ChatConfig instance get these values,
            // with url filling both the URL and script slots.
            if (0 != chatType) ChatConfig.chatType = chatType
            ChatConfig.licenceId = licenceId
            ChatConfig.accountKey = accountKey
            ChatConfig.url = url
            ChatConfig.script = url
            val chatConfig =
                ChatConfig(ChatConfig.chatType, url, url, licenceId, accountKey, appId, apiKey)
            chatView!!.setChatConfig(chatConfig)
            // The listener is registered before loadChat so callbacks from the load reach this
            // fragment.
            chatView!!.setChatEventsListener(this)
            chatView!!.setNavigationHeight(AppConstants.navigationHeight)
            chatView!!.loadChat(requireContext(), requireActivity())
        } catch (e: Exception) {
            setLoadingState(false)
            e.printStackTrace()
        }
    }

    fun reloadChatView() {
        try {
            // Reloads with whatever config was last set; does nothing if chatView is null.
            chatView?.loadChat(requireContext(), requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * true shows the chat view and hides the image; false hides the chat and shows the placeholder
     * icon.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            (binding as FragmentCustomChatBinding).chatView.visibility = View.VISIBLE
            (binding as FragmentCustomChatBinding).imgNoBlog.visibility = View.GONE
        } else {
            (binding as FragmentCustomChatBinding).chatView.visibility = View.GONE
            (binding as FragmentCustomChatBinding).imgNoBlog.visibility = View.VISIBLE
            (binding as FragmentCustomChatBinding).imgNoBlog.setImageResource(ThemeColors.placeholderIcon())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("Inside the Activity Chat ----------------")
        // Only the result intent is forwarded; requestCode and resultCode are ignored.
        chatView!!.onActivityResult(data)
    }

    override fun launchIntent(i: Intent?) {
        // Intents from the chat library are launched with request code 32; null intents are
        // ignored.
        if (i != null) startActivityForResult(i, 32)
    }

    override fun onError(errorMessage: String?) {
        AppLogger.log("Inside error")
        // The error message is not used; any error just switches to the placeholder.
        setLoadingState(false)
    }

    override fun onChatReady() {}
    override fun onChatClosed() {}
    override fun onTextReceived(textValue: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so it only intercepts back while the
        // fragment is at least started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try {
                            val webViewToUse: AMSChatViewImpl? = chatView
                            // A chat not opened from the bottom bar restores the bottom navigation
                            // and removes itself; a bottom-bar chat asks HomeActivity for the
                            // previous screen.
                            if (!fromBottom) {
                                (requireActivity() as HomeActivity).setBottomNavVisibility(View.VISIBLE)
                                (requireActivity() as HomeActivity).removeFragment(this@ChatWebViewFragment)
                            } else (requireActivity() as HomeActivity).goToPreviousScreen()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }

    /**
     * Returns false so key events are never consumed here.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onResume() {
        super.onResume()
        Log.d("ChatWebView", "OnResume")
        (requireActivity() as HomeActivity).setBottomNavVisibility(View.GONE)
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // The navigation is restored before the base class handles the button.
        if (buttonType == AMSTitleBar.LeftButton.BACK) {
            (requireActivity() as HomeActivity).setBottomNavVisibility(View.VISIBLE)
        }
        handleLeftButton(buttonType, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentBinding = binding as FragmentCustomChatBinding
        chatView = fragmentBinding.chatView
        fragmentBinding.container.setBackgroundColor(
            ThemeColors.background().toArgb()
        )

        // Title bar setup
        try {
            Log.d("ChatWebView", "OnViewCreate")
            // Default heading, replaced below by a non-empty postTitle argument.
            fragmentBinding.titleBar.setTitleBarHeading(getString(R.string.chat_with_us))
            fragmentBinding.titleBar.setTitleBarListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
            setLoadingState(false)
            // If title bar setup fails, returning here skips argument handling and the chat load.
            return
        }

        // Argument handling: fromBottom & postTitle
        try {
            // The isAdded check keeps requireActivity from throwing when the fragment is detached.
            if (isAdded) (requireActivity() as HomeActivity).setBottomNavVisibility(View.GONE)
            if (arguments != null && arguments!!.containsKey("fromBottom")) {
                fromBottom = arguments!!.getBoolean("fromBottom")
                if (fromBottom && isAdded) {
                    // Whether the left button shows the menu depends on
                    // HomeActivity.isMenuEnabled.
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        fragmentBinding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        fragmentBinding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }
            }

            if (arguments != null && arguments!!.containsKey("postTitle")) {
                val postTitle = arguments!!.getString("postTitle")
                // A null or empty postTitle keeps the default heading.
                if (!postTitle.isNullOrEmpty()) {
                    fragmentBinding.titleBar.setTitleBarHeading(postTitle)
                }
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e1: Exception) {
                e1.printStackTrace()
                setLoadingState(false)
            }
        }

        // Keyboard mode: pan
        try {
            // Pan mode is set on the activity's window, so it applies to the whole activity.
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            // The chat starts loading only after the window mode has been set.
            initChat()
        } catch (e: Exception) {
            e.printStackTrace()
            setLoadingState(false)
        }
    }

    /**
     * Called by the chat library and passed on to HomeActivity; the isAdded check keeps
     * requireActivity from throwing once the fragment is detached.
     */
    override fun openSupportScreen() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).openSupport()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun closeSupportScreen() {
        try {
            // Same isAdded check as openSupportScreen, passing the close request on to
            // HomeActivity.
            if (isAdded) {
                (requireActivity() as HomeActivity).closeSupport()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
