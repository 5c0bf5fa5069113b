// Stands in for Play's AppUpdateOptions.Builder under an obfuscated name: b allows asset-pack deletion, c marks the properties set (1 type, 2 asset-pack flag).
package yc;

public final class n_2 {
    int type;
    public boolean b;
    public int c;

    public o_2 a() {
        if ((c & 3) != 3) throw new IllegalStateException("Missing required properties:" + ((c & 1) == 0 ? " appUpdateType" : "") + ((c & 2) == 0 ? " allowAssetPackDeletion" : ""));
        return new o_2(type, b);
    }
}
