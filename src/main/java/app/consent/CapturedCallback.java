/*
 * Holds two objects captured at construction and implements several one-method callback interfaces
 * over them. Each method casts first and second to its own pair of types, so only the method whose
 * types match the constructor's arguments runs without a ClassCastException.
 */
package app.consent;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class CapturedCallback implements OnSuccessListener, ka.a0_2.a_2, lb.b_2.a_2, io.sentry.u0_2.b_2,
        io.sentry.instrumentation.file.a_2.a_3 {
    public final Object first;
    public final Object second;

    public CapturedCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object a() {
        io.sentry.u0_2 deserializer = (io.sentry.u0_2) this.first;
        io.sentry.v0_2 reader = (io.sentry.v0_2) this.second;
        // getClass() is called for its null check: a null first makes the method throw
        // NullPointerException before any read is tried.
        deserializer.getClass();
        // Falls back through the reader's number accessors until one succeeds
        try {
            return reader.V();
        } catch (Exception unused) {
            try {
                return reader.M();
            } catch (Exception unused2) {
                // If this last call throws too, its exception leaves the method.
                return reader.a0();
            }
        }
    }

    @Override
    public final Object call() throws IOException {
        io.sentry.instrumentation.file.f_2 stream = (io.sentry.instrumentation.file.f_2) this.first;
        byte[] buf = (byte[]) this.second;
        return stream.o.read(buf);
    }

    @Override
    public final Object e() {
        jb.m_2 uploader = (jb.m_2) this.first;
        Iterable eventIds = (Iterable) this.second;
        uploader.c.removeEvents(eventIds);
        // The return value carries no result; the interface method only has to hand back an
        // Object.
        return null;
    }

    @Override
    public final void onSuccess(Object obj) {
        yc.b_2 appUpdateManager = (yc.b_2) this.first;
        UpdateFragment fragment = (UpdateFragment) this.second;
        yc.a_2 appUpdateInfo = (yc.a_2) obj;
        Intrinsics.checkNotNullParameter(appUpdateManager, "$appUpdateManager");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only an appUpdateInfo.b of exactly 3 starts the flow; any other value makes the callback
        // do nothing.
        if (appUpdateInfo.b == 3) {
            yc.o_2 a2 = yc.c_2.c(1).a();
            appUpdateManager.b(appUpdateInfo, fragment.updateLauncher, a2);
        }
    }
}
