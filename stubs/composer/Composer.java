// Stands in for Compose's Composer (also met as s0.j_2) under a renamed name: a plain composer over a node, with remembered-value slots.
package composer;

import java.util.ArrayList;

import node.UiNode;

public class Composer {
    public static final Object EMPTY = new Object();
    private final ArrayList<Object> slots = new ArrayList<>();
    private int slot;
    private boolean inserting = true;
    /** The node being updated. */
    public UiNode node = new UiNode();

    public boolean isInserting() {
        return inserting;
    }

    /** Starts a new pass over the same slots: the first pass inserts, later ones update. */
    public void recompose() {
        inserting = false;
        slot = 0;
    }

    /** The value remembered in the next slot, or EMPTY. */
    public Object rememberedValue() {
        return slot < slots.size() ? slots.get(slot++) : EMPTY;
    }

    /** Inserting: adds a slot; updating: replaces the value of the slot just read. */
    public void updateRememberedValue(Object value) {
        if (inserting) slots.add(slot++, value);
        else slots.set(slot - 1, value);
    }

    /** Applies the setter to the current node. */
    public <T> void apply(T value, UiNode.Setter<T> setter) {
        setter.set(node, value);
    }
}
