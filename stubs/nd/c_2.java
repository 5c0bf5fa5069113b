// Stands in for Crashlytics' disabled breadcrumb source under an obfuscated name: it drops handlers.
package nd;

public final class c_2 implements b_2 {
    @Override
    public void c(a_2 handler) {
    }
}
