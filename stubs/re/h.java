// Stands in for maps-compose's CircleNode under an obfuscated name.
package re;

import com.google.android.gms.maps.model.Circle;

public final class h implements a0_2 {
    public final Circle circle;

    public h(Circle circle) {
        this.circle = circle;
    }
}
