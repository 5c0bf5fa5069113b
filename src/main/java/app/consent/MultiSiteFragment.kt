/*
 * Shows the connected stores from saved settings in a merge-app view and, when one is picked,
 * saves that store's credentials and starts MainActivity. inflateBinding builds the view binding
 * by hand. onCreate registers back handling that undoes the full-screen state onViewCreated sets
 * in HomeActivity. onViewCreated styles the title bar and background from the "fromBottom" and
 * "fromStart" arguments, then turns each connected store into a MultiSiteStore plus a
 * MergeAppConfig for amsMergeApp. The fragment registers itself as listener on both the title bar
 * and the merge view, which call back into onStoreSelected and onLeftButtonClick.
 */
package app.consent

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.pelveno.cz.android.MainActivity
import app.pelveno.cz.android.R
import app.pelveno.cz.android.ui.activities.HomeActivity
import core.RepositoryProvider
import core.SettingsStore
import base.BaseFragment
import androidx.compose.ui.graphics.toArgb
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import utils.AppLogger
import constants.AppConstants
import databinding.FragmentMultiSiteBinding
import listeners.TitleBarListener
import merge.MergeAppConfig
import merge.MergeAppListener
import prefs.PreferenceUtils
import repository.ApiRepository
import sites.MultiSiteStore
import theme.ThemeColors
import theme.ThemeMode
import app.splash.viewmodel.SplashViewModel
import java.util.Locale

class MultiSiteFragment : BaseFragment<SplashViewModel, FragmentMultiSiteBinding, ApiRepository>(),
        MergeAppListener, TitleBarListener {

    /**
     * Assigned in onViewCreated from the binding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amsMergeApp: AMSMergeComposeView
    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    /**
     * Each call builds a new ApiRepository around the CMS API service from RepositoryProvider.
     */
    override fun createPresenter(): ApiRepository {
        val apiService = RepositoryProvider.getCmsApi()
        return ApiRepository(apiService)
    }
    override fun inflateBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): FragmentMultiSiteBinding {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view.
        val view = inflater.inflate(R.layout.fragment_multi_site, container, false)
        // Tracks the id of the child being looked up, reported if it is missing
        var id = R.id.ams_merge_app
        // The lookups are nested, so the first child that is missing decides which id is reported.
        val mergeAppView = view.findViewById<AMSMergeComposeView>(R.id.ams_merge_app)
        if (mergeAppView != null) {
            id = R.id.heading
            val heading = view.findViewById<TextView>(R.id.heading)
            if (heading != null) {
                id = R.id.mergeRel
                val mergeRel = view.findViewById<RelativeLayout>(R.id.mergeRel)
                if (mergeRel != null) {
                    id = R.id.title_bar
                    val titleBar = view.findViewById<AMSTitleBar>(R.id.title_bar)
                    if (titleBar != null) {
                        // The root is cast to FrameLayout, so a layout whose root is another type
                        // throws ClassCastException here.
                        return FragmentMultiSiteBinding(view as FrameLayout, mergeAppView, heading, mergeRel, titleBar)
                    }
                }
            }
        }
        // For example, if the heading lookup fails, id still holds R.id.heading and the message
        // names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onMergeAppLoaded() {
    }

    /**
     * Every exception is caught and printed. A null clientId or clientSecret throws before anything
     * is stored, so the stored store stays as it was and MainActivity is not started.
     */
    override fun onStoreSelected(store: MultiSiteStore) {
        try {
            val clientId = store.clientId!!
            val clientSecret = store.clientSecret!!
            // Save new values
            PreferenceUtils.putString(
                requireContext(),
                clientId,
                "client_id"
            )
            PreferenceUtils.putString(
                requireContext(),
                clientSecret,
                "client_secret"
            )
            PreferenceUtils.putString(
                requireContext(),
                "1",
                "multiSite"
            )
            // The stored name is siteUrl when it is non-empty, else appName, else an empty string;
            // with siteUrl null and appName "Outlet" it stores "Outlet".
            PreferenceUtils.putString(
                requireContext(),
                (if (store.siteUrl.isNullOrEmpty())
                    (store.appName ?: "")
                else
                    store.siteUrl) ?: "",
                "MergeAppName"
            )
            // This runs only after the four writes above succeed; an exception in any of them
            // leaves masterToken in place.
            PreferenceUtils.remove(
                requireContext(),
                "masterToken"
            )
            // Preferences are written before these fields change, so if startActivity throws, both
            // are already updated and the error is only printed.
            AppConstants.clientId = clientId
            AppConstants.clientSecret = clientSecret
            AppLogger.mergeAppLaunched = true
            startActivity(Intent(requireContext(), MainActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTextChanged(textValue: String) {
    }

    override fun onSearchClick() {
    }


    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as owner ties the callback to its lifecycle, so it only handles
        // back while the fragment is started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    val activity = requireActivity()

                    // Undoes what onViewCreated sets in HomeActivity.
                    if (activity is HomeActivity) {
                        activity.removeFragment(this@MultiSiteFragment)

                        activity.exitFullScreen()
                        activity.setBottomNavVisibility(View.VISIBLE)
                    } else {

                        // Hosts other than HomeActivity just pop the fragment back stack.
                        requireActivity().supportFragmentManager
                            .popBackStack()
                    }

                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }
        })
    }


    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amsMergeApp = binding.amsMergeApp
        binding.titleBar.setTitleBarHeading("Site")
        binding.titleBar.setTitleBarListener(this)
// The back handler in onCreate reverses these two calls.
if (requireActivity() is HomeActivity){
    (requireActivity() as HomeActivity).setBottomNavVisibility(View.GONE)
    (requireActivity() as HomeActivity).enterFullScreen()
}
        try {
            val arguments = arguments
            // A true "fromBottom" gives MENU or NONE depending on the home menu, false gives BACK,
            // and a missing key leaves the default button.
            if (arguments != null && arguments.containsKey("fromBottom")) {
                if (arguments.getBoolean("fromBottom")) {
                    // In a host that is not HomeActivity this cast throws, the empty catch
                    // swallows it, and the left button stays unchanged.
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        } catch (e: Exception) {
        }

        // Null means the key is absent, and then none of the styling below runs.
        val fromStart = try {
            if (arguments?.containsKey("fromStart") == true) arguments?.getBoolean("fromStart") else null
        } catch (e: Exception) { null }
        if (fromStart != null) {
            try {
                // Both branches hide the heading and title bar; in dark mode they differ only in
                // the background colour (surface versus background), and in light mode both use
                // backgroundColor.
                if (fromStart) {
                    binding.heading.visibility = View.GONE
                    binding.heading.setTextColor(ThemeColors.textColor().toArgb())
                    binding.mergeRel.setBackgroundColor(
                        (if (ThemeColors.themeMode == ThemeMode.Type.DARK) ThemeColors.darkSurfaceColor
                            else ThemeColors.backgroundColor).toArgb()
                    )
                    binding.titleBar.visibility = View.GONE
                } else {
                    binding.mergeRel.setBackgroundColor(
                        (if (ThemeColors.themeMode == ThemeMode.Type.DARK) ThemeColors.darkBackgroundColor
                            else ThemeColors.backgroundColor).toArgb()
                    )
                    binding.heading.visibility = View.GONE
                    binding.titleBar.visibility = View.GONE
                }
            } catch (e: Exception) {

            }
        }
        // Registered before setStores so store picks reach onStoreSelected.
        amsMergeApp.setMergeAppListener(this)
        // A MainActivity host hides its bottom navigation instead.
        if (activity is MainActivity) {
            (activity as MainActivity).bottomNavigation().visibility = View.GONE
        }

        // Creates the shared SettingsStore once; the elvis fallback below uses a fresh, unshared
        // instance only if the shared one is still null.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = SettingsStore()
        }
        val settingsStore = SettingsStore.instance ?: SettingsStore()
        val settings = settingsStore.loadSettings(requireContext())
        // A null anywhere in this chain, or an empty list, skips the store list and setStores is
        // never called.
        val multisiteConnectedStores =
            settings?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores
        if (multisiteConnectedStores != null && multisiteConnectedStores.isNotEmpty()) {
            val storeList = mutableListOf<MultiSiteStore>()
            for (mergeApps in multisiteConnectedStores) {
                val store = MultiSiteStore()
                store.clientId = mergeApps.client_id
                store.clientSecret = mergeApps.secret
                store.countryIso = mergeApps.country_iso
                store.countryName = mergeApps.country_name
                store.appName = mergeApps.app_name
                store.isParent = mergeApps.is_parent
                store.showAppIcon = mergeApps.show_app_icon
                store.showAppName = mergeApps.show_app_name
                store.showCountryFlag = mergeApps.show_country_flag
                store.showCountryName = mergeApps.show_country_name
                store.showSiteUrl = mergeApps.show_site_url
                // appId is kept as text for both the store and the map marker.
                store.appId = mergeApps.app_id.toString()
                store.selected = false
                // siteUrl is kept, without its scheme, only if it starts with "http", matched
                // case-sensitively. Otherwise the stored name falls back to appName.
                if (!mergeApps.site_url.isNullOrEmpty() && mergeApps.site_url!!.startsWith("http", false)) {
                    store.siteUrl = mergeApps.site_url!!.replace("https://", "")
                        .replace("http://", "")
                }
                // A flag takes precedence over the app icon; with neither flag set, imageUrl stays
                // unset. An iso of "CZ" gives the flag base URL followed by "cz.png".
                if (mergeApps.show_country_flag == 1)
                    store.imageUrl = "${settings?.aws_directory?.countriesFlagUrl?.flag_url}${
                        mergeApps.country_iso?.lowercase(Locale.getDefault())
                    }.png"
                else if (mergeApps.show_app_icon == 1)
                    // Any null setting is interpolated as the text "null" inside this URL.
                    store.imageUrl =
                        "${settings?.aws_url}/${mergeApps.user_id}/${mergeApps.app_id}/${settings?.aws_directory?.appIcon?.display}${
                            mergeApps.app_icon_image?.lowercase(Locale.getDefault())
                        }"
                storeList.add(store)
                // The config is rebuilt inside the per-store loop from the whole list, so
                // setStores runs once per store with the stores gathered so far; with three stores
                // it is called with one, two, then three entries, and the last call wins.
                val mergeAppConfig = MergeAppConfig()
                if(!multisiteConnectedStores.isNullOrEmpty()){
                    for (multiListData in multisiteConnectedStores) {
                        // Only entries with is_parent equal to 1 set the title, flags and layout;
                        // with several such entries the last one overrides the rest.
                        if (multiListData.is_parent == 1) {
                            if (!multiListData.title.isNullOrEmpty()) {
                                mergeAppConfig.title = multiListData.title ?: ""
                            }

                            mergeAppConfig.showLocations = multiListData.showLocations == 1
                            mergeAppConfig.showDistance = multiListData.showDistance == 1
                            // Only the exact text "layout-1" selects layout type 1; any other
                            // value, null included, gives 0.
                            mergeAppConfig.layoutType = if (multiListData.layout.equals("layout-1")) {
                                1
                            } else {
                                0
                            }
                        }
                        // Checked per entry as the scan goes, so entries listed before the parent
                        // depend on the config's initial showLocations value.
                        if (mergeAppConfig.showLocations) {
                            // Entries without both coordinates get no marker.
                            if (multiListData.mapCoordinates != null && multiListData.mapCoordinates?.latitude != null && multiListData.mapCoordinates?.longitude != null) {
                                var iconUrl = ""
                                // The icon URL is built from the app-level settings, not this
                                // entry's user or app id, and stays empty when no marker image is
                                // set.
                                if (!multiListData.locationMarkerImage.isNullOrEmpty()) {
                                    iconUrl =
                                        "${settings?.aws_url}/${settings?.user_id}/${settings?.app_id}/${settings?.aws_directory?.icons?.flaticon}${multiListData.locationMarkerImage}"
                                }
                                // Fallbacks: is_parent -1, coordinates 0.0, selected colour
                                // "#FF4848", normal colour "#838383", isBlackIcon 0.
                                val item = MergeAppConfig.MapMarker(
                                    multiListData.is_parent ?: -1,
                                    multiListData.mapCoordinates?.latitude ?: 0.0,
                                    multiListData.mapCoordinates?.longitude ?: 0.0,
                                    multiListData.app_name ?: "",
                                    multiListData.country_name ?: "",
                                    multiListData.app_id.toString(),
                                    iconUrl,
                                    multiListData.selectedLocationMarkerColorObject?.app_data?.colors?.get(0)?.hex
                                        ?: "#FF4848",
                                    multiListData.locationMarkerColorObject?.app_data?.colors?.get(0)?.hex
                                        ?: "#838383",
                                    multiListData.isBlackIcon ?: 0
                                )
                                // If markers is null the safe call drops the marker without error.
                                mergeAppConfig.markers?.add(item)


                            }
                        }
                    }
                }


                amsMergeApp.setStores(storeList.toList(), mergeAppConfig)

            }
        }

    }

}
