package l5;

import android.content.Context;

import androidx.startup.AppInitializer;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;
import androidx.work.WorkRequest;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for androidx.work's WorkManager under its obfuscated name: c gets it, b enqueues. */
public final class c0_2 {
    private final WorkManager workManager;

    c0_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    /** The app's WorkManager, started on first use (library manifests, which start it, are not merged here). */
    public static c0_2 c(Context context) {
        if (!WorkManager.isInitialized()) {
            AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
        }
        return new c0_2(WorkManager.getInstance(context));
    }

    public void b(List<k5.n_2> requests) {
        List<WorkRequest> work = new ArrayList<>();
        for (k5.n_2 request : requests) {
            work.add(request.request);
        }
        workManager.enqueue(work);
    }
}
