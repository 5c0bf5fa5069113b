// Stand-in for Compose's ComposableLambdaImpl (obfuscated a1.a_2): wraps an item lambda (scope, index, composer, changed).
package a1;

import kotlin.jvm.functions.Function4;

public final class a_2 {
    public final int key;
    private final Function4 block;

    public a_2(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = (Function4) block;
    }

    @SuppressWarnings("unchecked")
    public void invoke(Object scope, int index, composer.Composer composer, int changed) {
        block.invoke(scope, index, composer, changed);
    }
}
