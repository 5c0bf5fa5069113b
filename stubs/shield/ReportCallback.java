// Stands in for the Facebook SDK's ExceptionAnalyzer upload callback under a renamed name: a sent report is removed.
package shield;

import sdk.ApiRequest;

public final class ReportCallback implements ApiRequest.Callback {
    private final ShieldReport report;

    public ReportCallback(ShieldReport report, int variant) {
        this.report = report;
    }

    @Override
    public void onCompleted(ApiRequest.Response response) {
        if (response.error == null) report.clear();
    }
}
