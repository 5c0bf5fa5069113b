package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import merge.MergeAppConfig
import merge.MergeAppListener
import sites.MultiSiteStore

/**
 * Stand-in for the UI library's store picker: the config's title, one row per store (its flag or
 * icon URL on an image view, its name and country as the store's flags allow), then the map
 * markers as lines. Tapping a row selects that store and tells the listener.
 */
class AMSMergeComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: MergeAppListener? = null
    var stores: List<MultiSiteStore> = emptyList()
        private set
    var config: MergeAppConfig? = null
        private set

    init { orientation = VERTICAL }

    fun setMergeAppListener(listener: MergeAppListener) {
        this.listener = listener
    }

    /** Shows stores with config. */
    fun setStores(stores: List<MultiSiteStore>, config: MergeAppConfig) {
        this.stores = stores
        this.config = config
        removeAllViews()
        if (config.title.isNotEmpty()) addView(TextView(context).apply { text = config.title; textSize = 20f })
        for (store in stores) addView(storeRow(store))
        if (config.showLocations) config.markers?.forEach { m ->
            addView(TextView(context).apply { text = "Marker ${m.appName} (${m.countryName}) ${m.lat}, ${m.lng} ${m.defaultColor}" })
        }
        listener?.onMergeAppLoaded()
    }

    private fun storeRow(store: MultiSiteStore) = LinearLayout(context).apply {
        setPadding(24, 24, 24, 24)
        if (store.imageUrl != null) addView(ImageView(context).apply { contentDescription = store.imageUrl; tag = store.imageUrl })
        val name = if (store.showSiteUrl == 1 && !store.siteUrl.isNullOrEmpty()) store.siteUrl else store.appName
        val country = if (store.showCountryName == 1) " · ${store.countryName}" else ""
        addView(TextView(context).apply { text = "${name.orEmpty()}$country"; textSize = 16f })
        setOnClickListener {
            stores.forEach { it.selected = it === store }
            listener?.onStoreSelected(store)
        }
    }
}
