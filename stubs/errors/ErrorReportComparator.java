// Stands in for the Facebook SDK's error report ordering under a renamed name: newest first.
package errors;

import java.util.Comparator;

public final class ErrorReportComparator implements Comparator<ErrorReport> {
    @Override
    public int compare(ErrorReport a, ErrorReport b) {
        return Long.compare(b.timestamp, a.timestamp);
    }
}
