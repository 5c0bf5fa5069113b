// Stands in for datatransport's Uploader under an obfuscated name: c is its event store.
package jb;

import eventstore.EventStore;

public final class m_2 {
    public final EventStore c;

    public m_2(EventStore store) {
        this.c = store;
    }
}
