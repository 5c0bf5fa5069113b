package k5;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

/** Stand-in for androidx.work's OneTimeWorkRequest under its obfuscated name. */
public final class n_2 {
    public final OneTimeWorkRequest request;

    n_2(OneTimeWorkRequest request) {
        this.request = request;
    }

    /** The builder for one worker class; a() builds the request. */
    public static final class a_2 {
        private final Class<? extends ListenableWorker> workerClass;

        public a_2(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public n_2 a() {
            return new n_2(new OneTimeWorkRequest.Builder(workerClass).build());
        }
    }
}
