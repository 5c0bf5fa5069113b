// Stands in for maps-compose's CircleNode under an obfuscated name: d is the circle's click handler.
package re;

import com.google.android.gms.maps.model.Circle;

import kotlin.jvm.functions.Function1;

public final class h implements a0_2 {
    public final Circle circle;
    public Function1<Object, Object> d;

    public h(Circle circle, Function1<Object, Object> onClick) {
        this.circle = circle;
        this.d = onClick;
    }
}
