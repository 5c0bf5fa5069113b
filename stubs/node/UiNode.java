// Stands in for Compose's ComposeUiNode under a renamed name: a node with its measure policy and composition locals, and the companion's setters.
package node;

import composer.LocalMap;
import layout.MeasurePolicy;

public class UiNode {
    public MeasurePolicy measurePolicy;
    public LocalMap locals;

    public interface Setter<T> {
        void set(UiNode node, T value);
    }

    public static final class Companion {
        public static final class SetPolicy implements Setter<MeasurePolicy> {
            public static final SetPolicy INSTANCE = new SetPolicy();

            @Override
            public void set(UiNode node, MeasurePolicy value) {
                node.measurePolicy = value;
            }
        }

        public static final class SetLocals implements Setter<LocalMap> {
            public static final SetLocals INSTANCE = new SetLocals();

            @Override
            public void set(UiNode node, LocalMap value) {
                node.locals = value;
            }
        }
    }
}
