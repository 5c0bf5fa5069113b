// Stands in for maps-compose's CircleNode under an obfuscated name: d is the circle's click handler.
package re;

import com.google.android.gms.maps.model.Circle;

public final class h implements a0_2 {
    public final Circle circle;
    public eg.l_2 d;

    public h(Circle circle, eg.l_2 onClick) {
        this.circle = circle;
        this.d = onClick;
    }
}
