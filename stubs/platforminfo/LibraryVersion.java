// Stands in for Firebase's LibraryVersionComponent under a renamed name; Observer extracts a version from a context.
package platforminfo;

import android.content.Context;

public final class LibraryVersion {
    public interface Observer {
        String getInstallerSource(Context context);
    }
}
