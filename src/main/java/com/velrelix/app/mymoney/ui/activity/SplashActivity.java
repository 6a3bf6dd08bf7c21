/*
 * Routes the launch to the intro while "key_ftl_20" is true or unset, and otherwise to the main
 * screen, marking the intent as an internal call.
 */
package com.velrelix.app.mymoney.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrelix.app.mymoney.application.App;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    /**
     * Builds the same routing for callers outside this activity. The intro gets CLEAR_TOP, the
     * main screen gets CLEAR_TASK, and both get NEW_TASK, which CLEAR_TASK needs to take effect
     * and a non-activity context needs to start an activity.
     */
    public static Intent createLaunchIntent(Context context) {
        Intent intent;
        int flags;
        if (App.settings.preferences.getBoolean("key_ftl_20", true)) {
            intent = new Intent(context, IntroActivity.class);
            intent.putExtra("key_internal_call", true);
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("key_internal_call", true);
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK;
        }
        intent.addFlags(flags);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (App.settings.preferences.getBoolean("key_ftl_20", true)) {
            intent = new Intent(this, IntroActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.putExtra("key_internal_call", true);
        startActivity(intent);
        // Finishing keeps the splash out of the back stack.
        finish();
    }
}
