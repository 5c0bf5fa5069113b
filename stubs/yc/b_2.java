// Stands in for Play's AppUpdateManager under an obfuscated name: answers "no update available" unless a test's own call sets another answer.
package yc;

import android.app.PendingIntent;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2 {
    private static volatile Object answer;
    /** The update flows started, by the options given. */
    public final List<c_2> started = new CopyOnWriteArrayList<>();
    private final Context context;

    public b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The next answers are this info (null: back to "no update available"). */
    public static void answerWith(a_2 info) {
        answer = info;
    }

    /** The next answers fail with this exception. */
    public static void failWith(Exception failure) {
        answer = failure;
    }

    public Task<a_2> getAppUpdateInfo() {
        Object current = answer;
        if (current instanceof Exception) return Tasks.forException((Exception) current);
        return Tasks.forResult(current != null ? (a_2) current : new a_2(0, 1, null, null));
    }

    /** startUpdateFlowForResult: launches the info's intent for the options; false when that update is not allowed. */
    public boolean b(a_2 info, ActivityResultLauncher<IntentSenderRequest> launcher, c_2 options) {
        PendingIntent intent = info.a(options);
        if (intent == null) return false;
        started.add(options);
        launcher.launch(new IntentSenderRequest.Builder(intent).build());
        return true;
    }
}
