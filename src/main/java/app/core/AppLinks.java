/*
 * Holds constant strings: a store link in two forms, a market-scheme link and a web address, both
 * built from App.packageName, plus a multi-line device description read from android.os.Build
 * fields.
 */
package app.core;

import android.os.Build;

import com.velrelix.app.mymoney.application.App;

public abstract class AppLinks {
    public static final String marketUrl = "market://details?id=" + App.packageName;
    public static final String webStoreUrl = "https://play.google.com/store/apps/details?id=" + App.packageName;

    public static final String deviceInfo = "name:5.3-pro" + '\n' +
            "board: " + Build.BOARD + '\n' +
            "brand: " + Build.BRAND + '\n' +
            "device: " + Build.DEVICE + '\n' +
            "model: " + Build.MODEL + '\n' +
            "hardware: " + Build.HARDWARE + '\n';

}
