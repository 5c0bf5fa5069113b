// Stands in for Compose's Updater under a renamed name (also met as s0.j3_2), over the composer's current node.
package composer;

import java.util.Objects;

import node.UiNode;

public final class Updater {
    /** Sets value on the node when inserting or when it differs from the remembered one. */
    public static <T> void set(Composer composer, T value, UiNode.Setter<T> setter) {
        if (composer.isInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }
}
