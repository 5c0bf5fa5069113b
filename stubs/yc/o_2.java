// Stands in for Play's built AppUpdateOptions under an obfuscated name.
package yc;

public final class o_2 extends c_2 {
    o_2(int type, boolean allowAssetPackDeletion) {
        super(type, allowAssetPackDeletion);
    }
}
