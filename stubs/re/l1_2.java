// Stands in for maps-compose's MarkerNode under an obfuscated name: b is the marker, d its click handler.
package re;

import com.google.android.gms.maps.model.Marker;

import kotlin.jvm.functions.Function1;

public final class l1_2 implements a0_2 {
    public final Marker b;
    public Function1<Object, Object> d;

    public l1_2(Marker marker, Function1<Object, Object> onClick) {
        this.b = marker;
        this.d = onClick;
    }
}
