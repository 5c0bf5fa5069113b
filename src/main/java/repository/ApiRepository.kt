package repository

import base.BasePresenter
import constants.AppConstants
import core.CmsApi

/**
 * The repository of the splash view model: the CMS service and the headers every call sends.
 */
class ApiRepository(val apiInterface: CmsApi) : BasePresenter() {

    fun buildHeaders(): HashMap<String, String> = hashMapOf(
        "Content-Type" to "application/json",
        "Accept" to "application/json",
        "X-App-Device-Type" to "android",
        "UDID" to AppConstants.udid,
        "AmsClientID" to AppConstants.clientId
    )
}
