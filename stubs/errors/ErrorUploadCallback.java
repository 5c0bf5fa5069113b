// Stands in for the Facebook SDK's error-report upload callback under a renamed name: once sent, the report files are removed.
package errors;

import java.util.ArrayList;

import sdk.ApiRequest;

public final class ErrorUploadCallback implements ApiRequest.Callback {
    private final ArrayList<ErrorReport> reports;

    public ErrorUploadCallback(ArrayList<ErrorReport> reports) {
        this.reports = reports;
    }

    @Override
    public void onCompleted(ApiRequest.Response response) {
        if (response.error == null) for (ErrorReport report : reports) report.file.delete();
    }
}
