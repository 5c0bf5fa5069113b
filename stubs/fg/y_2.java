// Stands in for kotlin's Ref.IntRef under an obfuscated name: o is the element.
package fg;

public final class y_2 {
    public int o;
}
