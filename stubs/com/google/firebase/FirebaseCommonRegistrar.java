// Stands in for Firebase's com.google.firebase.FirebaseCommonRegistrar; a(String) is its value cleaner for user-agent parts.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    /** Spaces and slashes become underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
