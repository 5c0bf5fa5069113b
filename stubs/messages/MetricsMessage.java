// Stands in for datatransport's ClientMetrics under a renamed name: the app namespace, a time window and dropped-event counts.
package messages;

import java.util.Map;

public final class MetricsMessage {
    public final String appNamespace;
    public final long windowStartMs;
    public final long windowEndMs;
    public final Map<String, Long> droppedByReason;

    public MetricsMessage(String appNamespace, long windowStartMs, long windowEndMs, Map<String, Long> droppedByReason) {
        this.appNamespace = appNamespace;
        this.windowStartMs = windowStartMs;
        this.windowEndMs = windowEndMs;
        this.droppedByReason = droppedByReason;
    }
}
