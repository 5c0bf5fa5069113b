// Stands in for Firebase's inject Deferred under an obfuscated name: handlers run once a provider is available.
package ge;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public interface a_3 {
        void b(b_2 provider);
    }

    private final List<a_3> handlers = new ArrayList<>();
    private b_2 provider;

    /** Runs the handler now if the provider is here, else when it arrives. */
    public synchronized void whenAvailable(a_3 handler) {
        if (provider != null) handler.b(provider);
        else handlers.add(handler);
    }

    public synchronized void provide(b_2 available) {
        provider = available;
        for (a_3 handler : handlers) handler.b(available);
        handlers.clear();
    }
}
