/*
 * Gives coroutine callers one entry point for account requests to the CMS API. Each public suspend
 * method wraps its arguments in a one-shot call object. That object reads apiInterface and
 * buildHeaders back from this repository, so all of these requests follow the same header rules.
 * The results are the parsed reply bodies.
 */
package repository

import app.pelveno.cz.android.network.models.login.ForgotPasswordData
import app.pelveno.cz.android.network.models.login.LoginData
import app.pelveno.cz.android.network.models.login.VerifyUserData
import app.pelveno.cz.android.network.models.userProfile.ProfileData
import base.BasePresenter
import constants.AppConstants
import core.CmsApi

/**
 * Login Repository.
 */
class LoginRepository(
    val apiInterface: CmsApi
) : BasePresenter() {

    /**
     * Returns a new map on each call, so callers may add to it without touching other requests.
     * Empty authorization or masterToken arguments leave those headers out:
     * buildHeaders(masterToken = "t1") yields the fixed headers plus AmsMasterToken, but no
     * Authorization.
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

        // The UDID and client ID are read from AppConstants on every call, so any change to them
        // shows up in the next request.
        headerMap["UDID"] = AppConstants.udid
        headerMap["AmsClientID"] = AppConstants.clientId

        // The demo header is added only when AppConstants.isDemo is true at the moment the headers
        // are built.
        if (AppConstants.isDemo) {
            headerMap["X-App-Demo-Token"] = "DEMO_TOKEN_PLACEHOLDER"
        }

        // The check is isNotEmpty, so a value made only of whitespace, such as a single space, is
        // still sent.
        if (authorization.isNotEmpty()) {
            headerMap["Authorization"] = authorization
        }

        if (masterToken.isNotEmpty()) {
            headerMap["AmsMasterToken"] = masterToken
        }
        return headerMap

    }

    /**
     * Returns the reply body; an HTTP error throws HttpException.
     */
    suspend fun login(token: String, map: HashMap<String, Any>): LoginData {
        // The map goes out as the request body as given; the token is sent only as the
        // AmsMasterToken header.
        return UserLoginCall(
            repository = this@LoginRepository,
            token = token,
            params = map
        ).execute()
    }

    /**
     * Returns the reply body; an HTTP error throws HttpException.
     */
    suspend fun register(token: String, email: String, pwd: String): LoginData {
        // Only the email and password come from the caller; RegisterUserCall fills in the rest of
        // the registration body.
        return RegisterUserCall(
            repository = this@LoginRepository,
            token = token,
            email = email,
            password = pwd
        ).execute()
    }

    /**
     * Returns the reply body; an HTTP error throws HttpException.
     */
    suspend fun verifyUser(token: String, email: String): VerifyUserData {
        return VerifyUserCall(
            repository = this@LoginRepository,
            token = token,
            email = email
        ).execute()
    }

    /**
     * Returns the reply body; an HTTP error throws HttpException.
     */
    suspend fun forgotPassword(token: String, email: String): ForgotPasswordData {
        return ForgotPasswordCall(
            repository = this@LoginRepository,
            token = token,
            email = email
        ).execute()
    }

    /**
     * Returns the reply body; an HTTP error throws HttpException.
     */
    suspend fun getUserProfile(authorization: String, masterToken: String): ProfileData {
        // Unlike the other methods here, this one also sends an Authorization header alongside the
        // master token.
        return GetUserProfileCall(
            repository = this@LoginRepository,
            authorization = authorization,
            masterToken = masterToken
        ).execute()
    }


}
