package profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.appmysite.baselibrary.profile.AMSProfileView

/**
 * Stand-in for the UI library's profile body (real Compose foundation): the signed-in user's name
 * and email or the guest name with a login row, then the rows the state turns on. Row actions
 * follow the app's own mapping: change password -> openWishlist, settings -> openRewards,
 * chat -> openAddresses.
 */
@Composable
fun ProfileContent(profileView: AMSProfileView, state: ProfileUiState) {
    SideEffect { profileView.shownState = state }
    val l = state.listener
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (state.isLoggedIn) {
            BasicText(state.fullName.trim(), style = TextStyle(fontSize = 20.sp))
            BasicText(state.email)
        } else {
            BasicText(state.guestName, style = TextStyle(fontSize = 20.sp))
            if (state.showLogin) Row(state.loginLabel) { l.openLogin() }
        }
        if (state.showRewards) Row("${state.rewardsLabel} ${state.points}") { l.openPoints() }
        if (state.showOrders) Row(state.ordersLabel) { l.openOrders() }
        if (state.isLoggedIn && state.isEmailAccount) Row(state.changePasswordLabel) { l.openWishlist() }
        Row(state.settingsLabel) { l.openRewards() }
        Row(state.chatLabel) { l.openAddresses() }
        if (state.isLoggedIn) {
            Row(state.logoutLabel) { l.showLogoutSheet(LogoutAction {}) }
            Row(state.deleteAccountLabel) { l.showDeleteAccountSheet(DeleteAccountAction {}) }
        }
    }
}

@Composable
private fun Row(label: String, onClick: () -> Unit) {
    BasicText(label, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), style = TextStyle(fontSize = 16.sp))
}
