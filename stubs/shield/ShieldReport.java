// Stands in for the Facebook SDK's InstrumentData (a crash-shield analysis report file) under a renamed name.
package shield;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ShieldReport {
    public final File file;
    private JSONObject json;

    public ShieldReport(File file) {
        this.file = file;
        try {
            json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            json = null;
        }
    }

    /** A report needs its feature names and its timestamp. */
    public boolean isValid() {
        return json != null && json.optJSONArray("feature_names") != null && json.has("timestamp");
    }

    public void clear() {
        file.delete();
    }

    @Override
    public String toString() {
        return json == null ? "" : json.toString();
    }
}
