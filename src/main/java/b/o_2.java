package b;

import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * API 33 calls that the shrinker outlined and parked under this name: the resolve flags for
 * MATCH_DEFAULT_ONLY and the typed read of a BigDecimal extra.
 */
public final class o_2 {

    private o_2() {
    }

    public static PackageManager.ResolveInfoFlags a() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static Serializable i(Bundle bundle, String key) {
        return bundle.getSerializable(key, BigDecimal.class);
    }
}
