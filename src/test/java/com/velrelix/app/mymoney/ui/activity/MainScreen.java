package com.velrelix.app.mymoney.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.MoneyDatabase;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test support: seeds data through the app's database class and opens the main screen as the launcher does. */
final class MainScreen {
    static long ids = 1_000;

    static MoneyDatabase database() {
        return MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The defaults the intro seeds; the intro counts as finished. */
    static MoneyDatabase seed() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_ftl_20", false).putString("key_changelog_shown", "5.3-pro").commit();
        MoneyDatabase db = database();
        db.insertDefaultAccounts();
        db.insertDefaultCategories();
        return db;
    }

    static Account account(long id) {
        return database().getAccount(id);
    }

    static Category category(long id) {
        for (Category category : database().getCategories()) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }

    static Record record(long time, int type, String amount, long accountId, long categoryId) {
        Record record = new Record(ids++, time, type, new BigDecimal(amount), "", account(accountId), category(categoryId), null, null);
        database().saveRecord(record);
        return record;
    }

    static Record transfer(long time, String amount, long fromId, long toId) {
        Record record = new Record(ids++, time, 3, new BigDecimal(amount), "", null, null, account(fromId), account(toId));
        database().saveRecord(record);
        return record;
    }

    static MainActivity open() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent main = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** Lets the app's task queue and the main looper run dry. */
    static void settle() {
        for (int round = 0; round < 6; round++) {
            try {
                App.taskQueue.executor.submit(() -> null).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static void tab(MainActivity activity, int menuId) {
        click(activity.findViewById(menuId));
    }

    /** Lays the list out tall enough for all rows and returns them. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        ShadowLooper.idleMainLooper();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? null : holder.itemView);
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row whose view with the given id shows the text. */
    static View row(RecyclerView list, int id, String shown) {
        for (View row : rows(list)) {
            if (row != null && row.findViewById(id) instanceof TextView && shown.equals(text(row, id))) {
                return row;
            }
        }
        return null;
    }
}
