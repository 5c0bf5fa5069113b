// Stands in for maps-compose's MapApplier under an obfuscated name: e holds the map's nodes in composition order.
package re;

import java.util.ArrayList;

public final class x_2 {
    public final ArrayList<a0_2> e = new ArrayList<>();
}
