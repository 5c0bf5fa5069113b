// Stands in for androidx.core's Insets under an obfuscated name: a, b, c, d are left, top, right, bottom.
package l3;

public final class b_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public b_2(androidx.core.graphics.Insets insets) {
        a = insets.left;
        b = insets.top;
        c = insets.right;
        d = insets.bottom;
    }
}
