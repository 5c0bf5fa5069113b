package s;

import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;

/** Stand-in for androidx.browser's CustomTabsIntent under its obfuscated name; a is its intent. */
public final class d_2 {
    public final Intent a;

    d_2(CustomTabsIntent intent) {
        this.a = intent.intent;
    }

    /** The builder; a() builds the custom tabs intent. */
    public static final class b_2 {
        public d_2 a() {
            return new d_2(new CustomTabsIntent.Builder().build());
        }
    }
}
