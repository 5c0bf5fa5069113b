// Stands in for Sentry's Contexts (a map of named contexts) under its obfuscated name.
package io.sentry.protocol;

import java.util.concurrent.ConcurrentHashMap;

public final class c_2 extends ConcurrentHashMap<String, Object> {
}
