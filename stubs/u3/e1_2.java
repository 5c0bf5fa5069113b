// Stands in for androidx.core's WindowInsetsCompat under an obfuscated name; it wraps the real one.
package u3;

import androidx.core.view.WindowInsetsCompat;

public final class e1_2 {
    public static final e1_2 b = new e1_2(WindowInsetsCompat.CONSUMED);
    public final WindowInsetsCompat compat;

    public e1_2(WindowInsetsCompat compat) {
        this.compat = compat;
    }

    /** The insets of the given types. */
    public l3.b_2 a(int typeMask) {
        return new l3.b_2(compat.getInsets(typeMask));
    }
}
