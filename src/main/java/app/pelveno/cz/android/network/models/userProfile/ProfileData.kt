/*
 * Holds the body of the user-profile answer: a message and the user, whose nested type has the
 * registration type, names and email.
 */
package app.pelveno.cz.android.network.models.userProfile

class ProfileData(val message: String?, val user: User?) {
    class User(val registerType: Int?, val firstName: String?, val lastName: String?, val email_address: String?)
}
