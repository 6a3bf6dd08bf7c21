package com.velrelix.app.mymoney.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What the job tests do as a user: open a screen from the drawer, wait for loading, tap a row. */
final class Screens {

    private Screens() {
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The intent that the main screen's drawer item starts. */
    static Intent fromDrawer(int item) {
        Intent start = new Intent().putExtra("key_internal_call", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        NavigationView drawer = main.findViewById(R.id.side_navigation);
        drawer.getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 6000);
        return list;
    }

    /** Taps the row of a preference list whose title is this text. */
    static void tapRow(RecyclerView list, String title) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(android.R.id.title);
            if (titleView != null && titleView.getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
