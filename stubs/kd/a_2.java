// Stands in for Crashlytics' analytics deferred proxy under an obfuscated name: b is the breadcrumb source, c the handlers kept while it is disabled.
package kd;

import java.util.ArrayList;
import java.util.List;

import nd.b_2;
import nd.c_2;

public final class a_2 {
    public volatile b_2 b = new c_2();
    public final List<nd.a_2> c = new ArrayList<>();

    /** Analytics arrived: the real source takes over, and the kept handlers are handed to it. */
    public synchronized void attach(b_2 source) {
        b = source;
        for (nd.a_2 handler : c) source.c(handler);
        c.clear();
    }
}
