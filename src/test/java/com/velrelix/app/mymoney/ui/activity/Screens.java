/*
 * Static helpers shared by the main-screen and record-editor tests: they reach the app's database,
 * seed the default accounts and categories, save records with chosen times and notes, start
 * MainActivity and find rows and dialog views. settle is the waiting step the others lean on: main
 * and both click helpers call it, so assertions run only after background tasks, list diffs and
 * main-thread messages have drained.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Data, start, wait and find, for the tests of the main screen and the record editor. */
final class Screens {

    /**
     * Every helper fetches the database anew through getInstance on the test application instead
     * of keeping it in a field.
     */
    static MoneyDatabase database() {
        return MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The default accounts and categories, as the intro seeds them. */
    static void seed() {
        database().insertDefaultAccounts();
        database().insertDefaultCategories();
    }

    static Account account(String name) {
        // Exact name match on the first account found; Optional.get throws NoSuchElementException
        // when no account has that name.
        return database().getAccountsIgnoredLast().stream().filter(a -> a.getName().equals(name)).findFirst().get();
    }

    static Record save(int type, String amount, String account, String category, long time, String note) {
        // The category is looked up only among categories of the record's own type, so a name from
        // the other type fails here with NoSuchElementException.
        Record record = new Record(type, new BigDecimal(amount), account(account), database().getCategoriesByType(type)
                .stream().filter(c -> c.getName().equals(category)).findFirst().get());
        // The time doubles as the id, so two records saved with the same time share an id.
        record.setId(time);
        record.setTime(time);
        record.setNote(note);
        database().saveRecord(record);
        return record;
    }

    /** Starts the main screen with the intent SplashActivity builds once the intro is done. */
    static MainActivity main() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent.putExtra("key_internal_call", true)).setup().get();
        settle();
        return main;
    }

    /** Lets the app's task queue, the lists' diff threads and the main looper run until all are idle. */
    static void settle() throws Exception {
        // Reads the private static diff executor of AsyncDifferConfig.Builder by reflection; it
        // stays null until some list differ has created it, hence the null check below.
        Field field = AsyncDifferConfig.Builder.class.getDeclaredField("sDiffExecutor");
        field.setAccessible(true);
        // Several rounds are run because each stage can hand work to another: a finished task
        // posts to the looper, the looper updates lists that start diffs, and diffs post back.
        for (int round = 0; round < 6; round++) {
            // Blocks until an empty task submitted now has run on the app's task executor.
            App.taskQueue.executor.submit(() -> { }).get();
            ThreadPoolExecutor diffs = (ThreadPoolExecutor) field.get(null);
            // Polls in 5 ms steps while a diff is running or queued; there is no time limit, so a
            // diff that never ends hangs the test.
            while (diffs != null && (diffs.getActiveCount() > 0 || !diffs.getQueue().isEmpty())) {
                Thread.sleep(5);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The tappable part of the row at index on the transactions tab. */
    static View row(MainActivity main, int index) {
        RecyclerView list = main.transactionFragment.requireView().findViewById(R.id.rv);
        // A fixed 480 by 4000 layout makes the list create its children without a real window.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Child index plus one, so child 0 is skipped and index 0 means the second laid-out child.
        return list.getChildAt(index + 1).findViewById(R.id.bg_record);
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Null when no fragment has this tag; a fragment with the tag that is not a DialogFragment
        // fails the cast.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static <T extends View> T inDialog(FragmentActivity activity, String tag, int id) {
        // Throws NullPointerException when the tagged dialog is absent.
        return dialog(activity, tag).getDialog().findViewById(id);
    }
}
