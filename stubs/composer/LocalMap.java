// Stands in for Compose's CompositionLocalMap under a renamed name.
package composer;

public interface LocalMap {
}
