/*
 * Provides multi-purpose callbacks whose variant picks how the scope callback and apply behave. In
 * the scope callback, variant 2 writes two tagged values and any other variant resets the scope.
 * In apply, variant 5 reads a single long, 6 concatenates blobs and any other value encodes a
 * MetricsMessage. buildReport snaps the input to word boundaries, and setEnabled starts ANR
 * handling at most once.
 */
package app.crashreport;

import android.database.Cursor;


import io.sentry.q3_2;
import io.sentry.r1_2;
import io.sentry.s1_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import anr.AnrDetector;
import anr.AnrHandler;
import codec.ProtoEncoder;
import constants.AppConstants;
import eventstore.EventStore;
import guard.CrashGuard;
import internal.FeatureFlags;
import messages.MetricsMessage;
import kotlin.jvm.internal.Intrinsics;
import schema.ProtoEncoders;
import sdk.UserSettings;
import transport.Transformer;

public final class CursorMapper implements Hook, s1_2, FeatureFlags.Listener, EventStore.Function, Transformer {

    /**
     * Only 2 is treated specially by c, and only 5 and 6 by apply; any other value takes each
     * method's default branch.
     */
    public final int variant;

    public CursorMapper(int variant) {
        this.variant = variant;
    }

	 @Override
    public final SupportFragment buildReport(ReportInput data) {
        return Adjustments.snapToBoundary(data, Hook.Presets.WordBoundary.INSTANCE);
    }

    @Override
    public final void c(r1_2 scope) {
        switch (this.variant) {
            case 2:
                Intrinsics.checkNotNullParameter(scope, "scope");
                scope.b("AMSClientID", AppConstants.clientId);
                scope.b("Code-Version", "1.1.16");
                return;
            default:
                // Nulls or clears each listed member, calls c on scope.g and passes it to g on
                // each scope observer, then finishes with the remaining clears around the call to
                // scope.a().
                scope.a = null;
                scope.d = null;
                scope.e = null;
                scope.f.clear();
                q3_2 breadcrumbs = scope.g;
                breadcrumbs.c();
                Iterator<io.sentry.i0_2> it = scope.k.getScopeObservers().iterator();
                while (it.hasNext()) {
                    it.next().g(breadcrumbs);
                }
                scope.h.clear();
                scope.i.clear();
                scope.j.clear();
                scope.a();
                scope.q.clear();
                return;
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled) {
            Class<AnrHandler> cls = AnrHandler.class;
            // Locking on AnrHandler.class serializes enabling, and getAndSet lets only the first
            // call that gets this far send reports and schedule the detector; later calls do
            // nothing.
            synchronized (cls) {
                if (!CrashGuard.isObjectCrashing(cls)) {
                    try {
                        if (!AnrHandler.enabled.getAndSet(true)) {
                            if (UserSettings.isAutoLogEnabled()) {
                                AnrHandler.sendReports();
                            }
                            if (!CrashGuard.isObjectCrashing(AnrDetector.class)) {
                                try {
                                    // Runs the check task immediately and then every 500 ms; a
                                    // failure here is reported against AnrDetector instead of
                                    // AnrHandler.
                                    AnrDetector.executor.scheduleAtFixedRate(AnrDetector.checkTask, 0L, 500L, TimeUnit.MILLISECONDS);
                                } catch (Throwable e) {
                                    CrashGuard.handleThrowable(AnrDetector.class, e);
                                }
                            }
                        }
                    } catch (Throwable error) {
                        // Any throwable from the enable steps goes to CrashGuard under
                        // AnrHandler.class instead of propagating to the caller.
                        CrashGuard.handleThrowable(cls, error);
                    }
                }
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 5:
                Cursor cursor = (Cursor) obj;
                // Returns the first column of the next row as a Long, or 0 when the cursor has no
                // more rows.
                if (!cursor.moveToNext()) {
                    return 0L;
                }
                return Long.valueOf(cursor.getLong(0));
            case 6:
                Cursor rows = (Cursor) obj;
                ArrayList blobs = new ArrayList();
                int size = 0;
                // The first pass collects each row's blob and sums their lengths, and the second
                // copies them end to end. Blobs of 3 and 5 bytes give an 8-byte array with the
                // second starting at offset 3; no rows give an empty array.
                while (rows.moveToNext()) {
                    byte[] blob = rows.getBlob(0);
                    blobs.add(blob);
                    size += blob.length;
                }
                byte[] bytes = new byte[size];
                int offset = 0;
                for (int index = 0; index < blobs.size(); index++) {
                    byte[] chunk = (byte[]) blobs.get(index);
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                }
                return bytes;
            default:
                MetricsMessage message = (MetricsMessage) obj;
                // Each getClass call throws NullPointerException for a null message or encoder
                // before any encoding starts.
                message.getClass();
                ProtoEncoder encoder = ProtoEncoders.encoder;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(message, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }
}
