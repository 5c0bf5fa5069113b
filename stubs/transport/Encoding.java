// Stands in for datatransport's Encoding under a renamed name.
package transport;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
