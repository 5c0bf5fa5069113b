// Stands in for the Facebook SDK's error-report file filter under a renamed name.
package errors;

import java.io.File;
import java.io.FilenameFilter;

public final class ErrorFileFilter implements FilenameFilter {
    public ErrorFileFilter(int variant) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.matches("^error_log_[0-9]+\\.json$");
    }
}
