// Stands in for Crashlytics' BreadcrumbHandler under an obfuscated name.
package nd;

public interface a_2 {
    void a(String breadcrumb);
}
