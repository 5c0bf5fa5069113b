package profile

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import titlebar.AMSTitleBarListener

/** Stand-in for the UI library's profile callbacks: one per row, the sheets and the title bar. */
interface AMSProfileViewListener {
    fun openOrders()
    fun openAddresses()
    fun openWishlist()
    fun openRewards()
    fun openChat()
    fun openPoints()
    fun onEmptyAction()
    fun openLogin()
    fun showLogoutSheet(action: LogoutAction)
    fun showDeleteAccountSheet(action: DeleteAccountAction)
    fun onTitleBarAction(item: AMSTitleBar.LeftButton)
}

/** Run by the logout sheet once the user confirms. */
fun interface LogoutAction { fun onLogout() }

/** Run by the delete-account sheet once the user confirms. */
fun interface DeleteAccountAction { fun onDelete() }

/** Stand-in for the UI library's profile model. */
class ProfileUiState {
    lateinit var listener: AMSProfileViewListener
    var leftButton = AMSTitleBar.LeftButton.BACK
    var showLogin = true
    var isLoggedIn = false
    var hasStoredSession = false
    var showRewards = false
    var showOrders = false
    var showAddresses = false
    var isEmailAccount = false
    var title = ""
    var guestName = ""
    var loginLabel = ""
    var fullName = ""
    var email = ""
    var rewardsLabel = ""
    var points = ""
    var wishlistLabel = ""
    var ordersLabel = ""
    var addressLabel = ""
    var changePasswordLabel = ""
    var logoutLabel = ""
    var deleteAccountLabel = ""
    var settingsLabel = ""
    var chatLabel = ""
    var avatarUrl = ""
    var version = ""
}

/** The profile title bar's left button goes to the state's listener. */
class ProfileTitleBarListener(val state: ProfileUiState) : AMSTitleBarListener {
    override fun onTitleBarButtonClicked(button: AMSTitleBar.LeftButton) = state.listener.onTitleBarAction(button)
}
