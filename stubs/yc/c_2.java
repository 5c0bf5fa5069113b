// Stands in for Play's AppUpdateOptions under an obfuscated name (type 0 flexible, 1 immediate).
package yc;

public class c_2 {
    public final int type;
    public final boolean allowAssetPackDeletion;

    c_2(int type, boolean allowAssetPackDeletion) {
        this.type = type;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    /** A builder for the type. */
    public static n_2 c(int type) {
        n_2 builder = new n_2();
        builder.type = type;
        builder.b = false;
        builder.c = 3;
        return builder;
    }
}
