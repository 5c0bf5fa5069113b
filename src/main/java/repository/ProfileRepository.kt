/*
 * Carries out profile-side CMS API requests for coroutine callers. Each public method creates a
 * one-shot call object that reads apiInterface and buildHeaders back from this repository, so all
 * of these requests share the same header rules. Password change and profile update send both an
 * Authorization value and a master token, while logout sends the master token alone.
 */
package repository

import app.pelveno.cz.android.network.models.login.LogoutData
import app.pelveno.cz.android.network.models.userProfile.ProfileData
import base.BasePresenter
import constants.AppConstants
import core.CmsApi

/**
 *  Profile Related functionalities
 */
class ProfileRepository(
    val apiInterface: CmsApi
) : BasePresenter() {

    /**
     * Builds the same header set as LoginRepository.buildHeaders. A new map is returned each time,
     * and empty authorization or masterToken arguments leave those headers out.
     */
    fun buildHeaders(authorization: String = "", masterToken: String = ""): HashMap<String, String> {
        // add any headers as needed
        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Accept"] = "application/json"
        headerMap["X-App-Device-Type"] = "android"

        try {
            headerMap["X-App-Ver"] = "1.0.1"
        }catch (e: Exception){
            headerMap["X-App-Ver"] = "1.0.0"
        }

        // code version
        headerMap["X-App-Code-Ver"] = "1.1.16"

        // These values are read from AppConstants on each call, so the values current at request
        // time are the ones sent.
        headerMap["UDID"] = AppConstants.udid
        headerMap["AmsClientID"] = AppConstants.clientId

        if (AppConstants.isDemo) {
            headerMap["X-App-Demo-Token"] = "DEMO_TOKEN_PLACEHOLDER"
        }

        // An empty string, which is the default, means the request carries no Authorization header
        // at all.
        if (authorization.isNotEmpty()) {
            headerMap["Authorization"] = authorization
        }

        if (masterToken.isNotEmpty()) {
            headerMap["AmsMasterToken"] = masterToken
        }
        return headerMap

    }

    /**
     * changePassword.
     * Returns the reply body; an HTTP error throws HttpException.
     */
    suspend fun changePassword(authorization: String, masterToken: String, map: HashMap<String, String>): ProfileData {
        // The map is sent unchanged as the request body; its keys are whatever the caller
        // supplies.
        return ChangePasswordCall(
            repository = this@ProfileRepository,
            authorization = authorization,
            masterToken = masterToken,
            body = map
        ).execute()
    }


    /**
     * profile update
     * Returns the reply body; an HTTP error throws HttpException.
     */
    suspend fun updateUserDetails(authorization: String, masterToken: String, map: HashMap<String, String>): ProfileData {
        return UpdateUserDetailsCall(
            repository = this@ProfileRepository,
            authorization = authorization,
            masterToken = masterToken,
            body = map
        ).execute()
    }

    /**
     * Returns the reply body; an HTTP error throws HttpException.
     */
    suspend fun logoutUser(token: String): LogoutData {
        // No authorization value is passed here, so the logout request carries only the master
        // token.
        return LogoutUserCall(
            repository = this@ProfileRepository,
            token = token
        ).execute()
    }

}
