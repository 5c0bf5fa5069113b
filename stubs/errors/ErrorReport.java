// Stands in for the Facebook SDK's ErrorReportData under a renamed name: one error report file.
package errors;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ErrorReport {
    public final File file;
    public final String message;
    public final Long timestamp;

    public ErrorReport(File file) {
        this.file = file;
        JSONObject json;
        try {
            json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            json = new JSONObject();
        }
        message = json.has("error_message") ? json.optString("error_message") : null;
        timestamp = json.has("timestamp") ? json.optLong("timestamp") : null;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("error_message", message).put("timestamp", timestamp);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
