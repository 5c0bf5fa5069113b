// Stands in for a library class under an obfuscated name whose nested interface a_2 declares no method of its own.
package ka;

public final class a0_2 {
    public interface a_2 {
    }
}
