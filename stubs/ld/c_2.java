// Stands in for Crashlytics' deferred native-component proxy under an obfuscated name: b holds the component once available.
package ld;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
