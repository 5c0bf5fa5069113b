// Stands in for Sentry's Scope under its obfuscated name: holds tags, contexts, breadcrumbs and the transaction, and tells the scope observers.
package io.sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class r1_2 {
    public Object a;                                   // level
    public volatile n0_2 b;                            // transaction
    public Object d;                                   // user
    public Object e;                                   // request
    public final List<String> f = new ArrayList<>();   // fingerprint
    public final q3_2 g = new q3_2();                  // breadcrumbs
    public final Map<String, String> h = new ConcurrentHashMap<>(); // tags
    public final Map<String, Object> i = new ConcurrentHashMap<>(); // extra
    public final List<Object> j = new CopyOnWriteArrayList<>();     // event processors
    public final c3_2 k;                               // options
    public final Object n = new Object();              // transaction lock
    public final io.sentry.protocol.c_2 p = new io.sentry.protocol.c_2(); // contexts
    public final List<Object> q = new CopyOnWriteArrayList<>();     // attachments

    public r1_2(c3_2 options) {
        this.k = options;
    }

    /** Clears the transaction. */
    public void a() {
        synchronized (n) {
            b = null;
        }
        for (i0_2 observer : k.getScopeObservers()) observer.a(null);
    }

    /** Sets a tag and tells the observers. */
    public void b(String key, String value) {
        h.put(key, value);
        for (i0_2 observer : k.getScopeObservers()) observer.e(key, value);
    }

    /** Binds a transaction. */
    public void c(n0_2 transaction) {
        synchronized (n) {
            b = transaction;
        }
        for (i0_2 observer : k.getScopeObservers()) observer.a(transaction == null ? null : transaction.getName());
    }
}
