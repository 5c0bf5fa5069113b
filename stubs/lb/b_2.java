// Stands in for datatransport's SynchronizationGuard under an obfuscated name; a_2 is its critical section.
package lb;

public final class b_2 {
    public interface a_2 {
        Object e();
    }

    /** Runs the critical section under this guard's lock. */
    public synchronized Object a(a_2 section) {
        return section.e();
    }
}
