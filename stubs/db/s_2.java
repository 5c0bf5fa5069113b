// Stands in for datatransport's TransportContext under an obfuscated name: backend name, extras and priority.
package db;

public final class s_2 {
    public final String backendName;
    public final byte[] extras;
    public final int priority;

    public s_2(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
