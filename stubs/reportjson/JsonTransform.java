// Stands in for Crashlytics' report JSON transform under a renamed name: a report-entry parser.
package reportjson;

import android.util.JsonReader;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Map;

public final class JsonTransform {
    public interface Decoder {
        Object decode(JsonReader reader) throws IOException;
    }

    /** A custom-attribute entry {"key": ..., "value": ...}; both are required. */
    public static Map.Entry<String, String> parseReportEntry(JsonReader reader) throws IOException {
        String key = null;
        String value = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) key = reader.nextString();
            else if (name.equals("value")) value = reader.nextString();
            else reader.skipValue();
        }
        reader.endObject();
        String missing = (key == null ? " key" : "") + (value == null ? " value" : "");
        if (!missing.isEmpty()) throw new IllegalStateException("Missing required properties:" + missing);
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
