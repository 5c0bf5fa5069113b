// Stands in for Sentry's AsyncHttpTransport under its obfuscated name: q is the options; b_3 sends one envelope.
package io.sentry.transport;

import io.sentry.c3_2;

public final class b_2 {
    public final c3_2 q;

    public b_2(c3_2 options) {
        this.q = options;
    }

    public static final class b_3 {
        public final b_2 this$0;
        public final Object o;

        public b_3(b_2 transport, Object envelope) {
            this.this$0 = transport;
            this.o = envelope;
        }
    }
}
