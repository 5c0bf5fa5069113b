// Temporary stand-in for the R8-merged class l0.t, which is app.crashreport.BinaryImageParser: e(...) does what its configureAndVerify does.
package l0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class t {
    /** Sets the measure policy on composer and the locals on composer2; returns composer's inserting state. */
    public static boolean e(s0.j_2 composer, Object policy, Function2<z1.e_2, Object, Unit> setPolicy,
                            s0.j_2 composer2, Object locals, Function2<z1.e_2, Object, Unit> setLocals) {
        s0.j3_2.a(composer, policy, setPolicy);
        s0.j3_2.a(composer2, locals, setLocals);
        return composer.isInserting();
    }
}
