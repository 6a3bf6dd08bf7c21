package app.compat;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import app.model.WidgetConfig;

/**
 * The typed intent and bundle reads of API 33 that the callers use from API 34 on, where they
 * check the version themselves.
 */
public final class IntentParcels {

    private IntentParcels() {
    }

    /**
     * The widget configurations that a WidgetUpdateService request carries.
     */
    public static ArrayList<WidgetConfig> getParcelableList(Intent intent) {
        return intent.getParcelableArrayListExtra("ext_wgt_lst", WidgetConfig.class);
    }

    public static Serializable readSerializable(Bundle bundle, String key) {
        return bundle.getSerializable(key, Serializable.class);
    }
}
