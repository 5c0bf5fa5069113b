// Stands in for Sentry's breadcrumb queue under its obfuscated name: a bounded, synchronized FIFO.
package io.sentry;

import java.util.concurrent.LinkedBlockingDeque;

public final class q3_2 extends LinkedBlockingDeque<Object> {
    public q3_2() {
        super(100);
    }

    /** Clears the queue. */
    public void c() {
        clear();
    }
}
