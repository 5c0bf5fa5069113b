// Stands in for Firebase's DataEncoder under a renamed name.
package encoders;

public interface ReportEncoder {
    String encode(Object value);
}
