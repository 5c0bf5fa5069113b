package app.pelveno.cz.android.network.models

/** Body of user/user-app: the device that signed in on the web. */
class AllAppsModel(val device_id: String)

class AttributeValues
