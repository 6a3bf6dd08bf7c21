package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import app.core2.MoneyDatabase;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

public class MigrationTest extends AppTestCase {

    static void settle() throws Exception {
        ShadowLooper.idleMainLooper();
        App.taskQueue.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    static String box(android.app.Activity activity) {
        DialogFragment box = (DialogFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("tag.box_msg");
        return box == null ? null : ((TextView) box.getDialog().findViewById(R.id.id_tv_message)).getText().toString();
    }

    /** The free build's side, as this same activity answering the provider action. */
    static void installFreeBuild(Application app) {
        IntentFilter filter = new IntentFilter("com.velrelix.app.mymoney.MIGRATION_PROVIDER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(app, MigrationActivity.class), filter);
    }

    static Intent clientIntent(Application app) {
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class,
                new Intent(app, ResetActivity.class).putExtra("key_internal_call", true)).setup().get();
        ((PreferenceFragmentCompat) reset.getSupportFragmentManager().findFragmentById(R.id.fragment_holder_reset))
                .findPreference("key_migration").performClick();
        return shadowOf(reset).getNextStartedActivity();
    }

    @Test
    public void theFreeBuildsDataComesOverAndAMissingFreeBuildIsRefused() throws Exception {
        MoneyDatabase db = ResetTest.seed();
        Application app = RuntimeEnvironment.getApplication();
        Intent client = clientIntent(app);
        MigrationActivity refused = Robolectric.buildActivity(MigrationActivity.class, client).setup().get();
        assertEquals(app.getString(R.string.msg_migration_error_no_free), box(refused));
        ((DialogFragment) refused.getSupportFragmentManager().findFragmentByTag("tag.box_msg")).getDialog()
                .findViewById(R.id.id_btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());

        installFreeBuild(app);
        MigrationActivity activity = Robolectric.buildActivity(MigrationActivity.class, client).setup().get();
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        MigrationActivity provider = Robolectric.buildActivity(MigrationActivity.class, new Intent(asked.intent)).setup().get();
        settle();
        assertEquals(20, shadowOf(provider).getResultCode());
        assertTrue(provider.isFinishing());
        db.deleteRecord(null); // what the free build holds, this one lacks

        shadowOf(activity).receiveResult(asked.intent, 20, shadowOf(provider).getResultIntent());
        settle();
        assertEquals(app.getString(R.string.msg_migration_complete), box(activity));
        assertEquals(23, shadowOf(activity).getResultCode());
        assertEquals("lunch", db.getRecords().get(0).getNote());
    }
}
