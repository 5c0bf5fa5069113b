// Stands in for datatransport's Transformer under a renamed name.
package transport;

public interface Transformer {
    Object apply(Object value);
}
