// Stands in for Crashlytics' native component under an obfuscated name.
package ld;

public interface a_2 {
}
