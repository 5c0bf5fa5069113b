// Stands in for a string concatenation outline under a renamed name.
package text;

public final class Strings {
    public static String concat(String a, String b) {
        return a + b;
    }
}
