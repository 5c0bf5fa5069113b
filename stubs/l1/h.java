// Stands in for Compose's colorspace DoubleFunction under an obfuscated name.
package l1;

public interface h {
    double f(double x);
}
