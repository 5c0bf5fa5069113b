// Stands in for kotlin's Function1 under an obfuscated name.
package eg;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
