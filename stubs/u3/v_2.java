// Stands in for androidx.core's OnApplyWindowInsetsListener under an obfuscated name; install() hands it to ViewCompat.
package u3;

import android.view.View;

import androidx.core.view.ViewCompat;

public interface v_2 {
    e1_2 e(View view, e1_2 insets);

    static void install(View view, v_2 listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> listener.e(v, new e1_2(insets)).compat);
    }
}
