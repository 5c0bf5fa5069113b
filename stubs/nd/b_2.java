// Stands in for Crashlytics' BreadcrumbSource under an obfuscated name.
package nd;

public interface b_2 {
    void c(a_2 handler);
}
