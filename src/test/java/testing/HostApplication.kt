package testing

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * The host's application (robolectric.properties): at the app's start it creates the content
 * providers of the app's manifest, as Android does; Robolectric by itself creates them on first use.
 */
class HostApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        for (provider in packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
    }
}
