/*
 * Holds the bodies of the login, verify-user, forgot-password and logout answers. Every field is
 * nullable.
 */
package app.pelveno.cz.android.network.models.login

class LoginData(val access_token: String?, val message: String?)

class VerifyUserData(val message: String?)

class ForgotPasswordData(val message: String?)

class LogoutData(val message: String?)
