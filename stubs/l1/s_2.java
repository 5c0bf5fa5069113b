// Stands in for Compose's colorspace TransferParameters under an obfuscated name: a gamma, b..e the curve's a, b, c, d.
package l1;

public final class s_2 {
    public final double a;
    public final double b;
    public final double c;
    public final double d;
    public final double e;

    public s_2(double gamma, double a, double b, double c, double d) {
        this.a = gamma;
        this.b = a;
        this.c = b;
        this.d = c;
        this.e = d;
    }
}
