// Stands in for Firebase's inject Provider under an obfuscated name.
package ge;

public interface b_2 {
    Object get();
}
