// Stands in for maps-compose's InputHandlerNode under an obfuscated name: e holds the marker click handler, a the circle click handler.
package re;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class u_2 implements a0_2 {
    public final MutableState<eg.l_2> e;
    public final MutableState<eg.l_2> a;

    public u_2(eg.l_2 onMarkerClick, eg.l_2 onCircleClick) {
        e = SnapshotStateKt.mutableStateOf(onMarkerClick, SnapshotStateKt.structuralEqualityPolicy());
        a = SnapshotStateKt.mutableStateOf(onCircleClick, SnapshotStateKt.structuralEqualityPolicy());
    }
}
