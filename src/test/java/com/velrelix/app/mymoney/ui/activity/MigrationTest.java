/*
 * Runs MigrationActivity in both roles inside one Robolectric app. Started from the reset screen's
 * migration item, it asks a provider activity for data; started with the provider's intent, it
 * answers with a file and a result code. installFreeBuild makes this same activity resolve the
 * provider action, so the request intent can be replayed into a second instance. The tests check
 * the message box text, result codes and database contents for a missing install, a success that
 * brings the seeded lunch record back, an outdated install, a cancel and a file changed on disk.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;


import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.pro.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

public class MigrationTest extends AppTestCase {

    /** The free build's side, as this same activity answering the provider action. */
    static void installFreeBuild(Application app) {
        // Registers a filter in Robolectric's package manager so the provider action resolves to
        // MigrationActivity.
        IntentFilter filter = new IntentFilter("com.velrelix.app.mymoney.MIGRATION_PROVIDER");
        // Implicit activity starts add CATEGORY_DEFAULT to the intent, so the filter must list it
        // to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(app, MigrationActivity.class), filter);
    }

    static MigrationActivity start(Intent intent) {
        return Robolectric.buildActivity(MigrationActivity.class, intent).setup().get();
    }

    @Test
    public void freeBuildsDataComesOverAndAMissingFreeBuildIsRefused() throws Exception {
        MoneyDatabase db = Jobs.seed();
        Application app = RuntimeEnvironment.getApplication();
        Intent client = Jobs.migrationClient();
        // With no filter yet, the provider action resolves to nothing, the box shows the
        // no-free-build error, and positive finishes the activity.
        MigrationActivity refused = start(client);
        assertEquals(app.getString(R.string.msg_migration_error_no_free), Jobs.boxText(refused));
        Jobs.press(refused, R.id.id_btn_positive);
        assertTrue(refused.isFinishing());

        installFreeBuild(app);
        MigrationActivity activity = start(client);
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Copies the recorded request into a new intent and starts a second instance as the
        // provider.
        MigrationActivity provider = start(new Intent(asked.intent));
        Jobs.settle();
        // The provider finishes with result code 20 and a result intent, both handed to the client
        // below.
        assertEquals(20, shadowOf(provider).getResultCode());
        assertTrue(provider.isFinishing());
        db.deleteRecord(null); // what the free build holds, this one lacks

        shadowOf(activity).receiveResult(asked.intent, 20, shadowOf(provider).getResultIntent());
        Jobs.settle();
        assertEquals(app.getString(R.string.msg_migration_complete), Jobs.boxText(activity));
        // The client ends with result code 23, and the first record carries the seeded note again.
        assertEquals(23, shadowOf(activity).getResultCode());
        assertEquals("lunch", db.getRecords().get(0).getNote());
    }

    @Test
    public void anOutdatedFreeBuildACancelAndADamagedFileAreRefused() throws Exception {
        MoneyDatabase db = Jobs.seed();
        Application app = RuntimeEnvironment.getApplication();
        Intent client = Jobs.migrationClient();
        // A launcher-only component in a separate package; the provider action still does not
        // resolve, and the client shows the outdated-install message.
        ComponentName freeLauncher = new ComponentName("com.velrelix.app.mymoney.free", "com.velrelix.app.mymoney.free.Start");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(freeLauncher);
        packages.addIntentFilterForActivity(freeLauncher, launcher);
        MigrationActivity outdated = start(client);
        assertEquals(app.getString(R.string.msg_migration_error_outdated_free), Jobs.boxText(outdated));

        installFreeBuild(app);
        MigrationActivity cancelled = start(client);
        IntentForResult asked = shadowOf(cancelled).getNextStartedActivityForResult();
        // Only created, then backed out, so the provider's result code is whatever back leaves,
        // and it reaches the client with null data.
        MigrationActivity provider = Robolectric.buildActivity(MigrationActivity.class, new Intent(asked.intent)).create().get();
        provider.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(cancelled).receiveResult(asked.intent, shadowOf(provider).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.msg_migration_error_cancelled), Jobs.boxText(cancelled));

        MigrationActivity damaged = start(client);
        asked = shadowOf(damaged).getNextStartedActivityForResult();
        provider = start(new Intent(asked.intent));
        Jobs.settle();
        // The test reads the file the provider left under files/temp/mymoney.data.
        File file = new File(new File(app.getFilesDir(), "temp"), "mymoney.data");
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Flips the lowest bit of the middle byte, e.g. byte 50 of a 100-byte file, so the size
        // stays the same while the content differs.
        bytes[bytes.length / 2] ^= 1;
        Files.write(file.toPath(), bytes);
        shadowOf(damaged).receiveResult(asked.intent, 20, shadowOf(provider).getResultIntent());
        Jobs.settle();
        assertEquals(app.getString(R.string.msg_migration_error_internal), Jobs.boxText(damaged));
        assertEquals(25, shadowOf(damaged).getResultCode());
        // The refused import leaves the single seeded record.
        assertEquals(1, db.getRecords().size());
    }
}
