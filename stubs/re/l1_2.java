// Stands in for maps-compose's MarkerNode under an obfuscated name: b is the marker, d its click handler.
package re;

import com.google.android.gms.maps.model.Marker;

public final class l1_2 implements a0_2 {
    public final Marker b;
    public eg.l_2 d;

    public l1_2(Marker marker, eg.l_2 onClick) {
        this.b = marker;
        this.d = onClick;
    }
}
