// Stands in for the Facebook SDK's analysis-report file filter under a renamed name.
package shield;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public ReportFileFilter(int variant) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.matches("^analysis_log_[0-9]+\\.json$");
    }
}
