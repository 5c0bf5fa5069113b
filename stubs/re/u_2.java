// Stands in for maps-compose's InputHandlerNode under an obfuscated name: e holds the marker click handler, a the circle click handler.
package re;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function1;

public final class u_2 implements a0_2 {
    public final MutableState<Function1<Object, Object>> e;
    public final MutableState<Function1<Object, Object>> a;

    public u_2(Function1<Object, Object> onMarkerClick, Function1<Object, Object> onCircleClick) {
        e = SnapshotStateKt.mutableStateOf(onMarkerClick, SnapshotStateKt.structuralEqualityPolicy());
        a = SnapshotStateKt.mutableStateOf(onCircleClick, SnapshotStateKt.structuralEqualityPolicy());
    }
}
