/*
 * Implements three callbacks over two captured objects, each casting first and second to its own
 * types. One binds a transaction to a scope that has none yet, and one answers whether the events
 * table holds any row for a transport context. The third logs update details and either starts an
 * update with the manager or tells the fragment to carry on.
 */
package app.consent;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.c3_2;
import io.sentry.r1_2;
import io.sentry.s1_2;
import io.sentry.y2_2;

import utils.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateResultCallback implements OnSuccessListener, eventstore.EventStore.Function, s1_2 {
    public final Object first;
    public final Object second;

    public UpdateResultCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void c(r1_2 scope) {
        ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) this.first;
        io.sentry.n0_2 appStartTransaction = (io.sentry.n0_2) this.second;
        integration.getClass();
        // Checking scope.b and setting it under scope.n keeps the check and set together for other
        // code locking the same object, so an existing value is never replaced here.
        synchronized (scope.n) {
            if (scope.b == null) {
                scope.c(appStartTransaction);
                return;
            }
            c3_2 options = integration.r;
            // With no options, an occupied scope is skipped without logging.
            if (options != null) {
                options.getLogger().f(y2_2.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", appStartTransaction.getName());
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        eventstore.EventStore eventStore = (eventstore.EventStore) this.first;
        db.s_2 transportContext = (db.s_2) this.second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        eventStore.getClass();
        Long contextId = eventstore.EventStore.getTransportContextId(database, transportContext);
        Boolean hasEvents = Boolean.FALSE;
        // Without a context id the answer is false and no query runs.
        if (contextId != null) {
            // SELECT 1 with LIMIT 1 only tests whether a row exists, stopping at the first match.
            Cursor cursor = eventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
            hasEvents = (Boolean) eventstore.EventStore.tryWithCursor(cursor, new app.crashreport.BinaryImageParser(4));
        }
        return hasEvents;
    }

    @Override
    public void onSuccess(Object obj) {
        yc.b_2 appUpdateManager = (yc.b_2) this.first;
        UpdateFragment fragment = (UpdateFragment) this.second;
        yc.a_2 appUpdateInfo = (yc.a_2) obj;
        Intrinsics.checkNotNullParameter(appUpdateManager, "$appUpdateManager");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AppLogger.log("Update " + appUpdateInfo.b);
        AppLogger.log("Update code " + appUpdateInfo.a);
        // updateAllowed only feeds the log line; the same test runs again in the condition below.
        boolean updateAllowed = appUpdateInfo.a(yc.c_2.c(1).a()) != null;
        AppLogger.log("Update Allowed " + updateAllowed);
        // Updating needs both b equal to 2 and accepted options from c(1), the type started below.
        // Otherwise the fragment carries on without updating.
        if (appUpdateInfo.b != 2 || appUpdateInfo.a(yc.c_2.c(1).a()) == null) {
            AppLogger.log("No Update available");
            fragment.continueWithoutUpdate();
            return;
        }
        AppLogger.log("Update available");
        yc.n_2 builder = yc.c_2.c(1);
        builder.b = true;
        // The OR sets the 2 bit and keeps the others, so a c of 1 becomes 3 and a c of 2 stays 2.
        builder.c |= 2;
        appUpdateManager.b(appUpdateInfo, fragment.updateLauncher, builder.a());
    }
}
