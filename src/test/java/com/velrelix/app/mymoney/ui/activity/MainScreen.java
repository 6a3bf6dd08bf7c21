/*
 * Fills the app database through its own save methods, walks the launcher path from SplashActivity
 * to MainActivity, and reads rows out of the main screen's RecyclerViews. Records take their ids
 * from the shared counter ids, so ids rise from call to call within one JVM. rows lays a list out
 * in a tall fixed box so that adapter positions get bound views, and row, last and menu all search
 * its result. settle, click and pick wrap Screens.settle so that each UI step has finished before
 * the next one starts.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AmountFormatter;
import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Seeds data through the app's own classes and opens the main screen as the launcher does. */
final class MainScreen {
    /**
     * Next record id. record and transfer post-increment it, so the first saved record gets 1000
     * and the next 1001; nothing here resets it.
     */
    static long ids = 1_000;

    static MoneyDatabase db() {
        return Screens.database();
    }

    /** The intro counts as finished and its default accounts (1 Cash, 2 Card, 3 Savings) and categories are in. */
    static MoneyDatabase seed() {
        // commit writes synchronously, so both values are stored before the caller opens a screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_ftl_20", false).putString("key_changelog_shown", "5.3-pro").commit();
        db().insertDefaultAccounts();
        db().insertDefaultCategories();
        return db();
    }

    static Category category(long id) {
        // Returns null for an unknown id, and record passes that null on into the Record.
        return db().getCategories().stream().filter(c -> c.getId() == id).findFirst().orElse(null);
    }

    static void record(long time, int type, String amount, long accountId, long categoryId) {
        db().saveRecord(new Record(ids++, time, type, new BigDecimal(amount), "", db().getAccount(accountId), category(categoryId), null, null));
    }

    static void transfer(long time, String amount, long fromId, long toId) {
        // Saves the literal type 3 with a null account and category and the two accounts in the
        // last slots, the same shape MainScreenTest saves for a transfer.
        db().saveRecord(new Record(ids++, time, 3, new BigDecimal(amount), "", null, null, db().getAccount(fromId), db().getAccount(toId)));
    }

    static String money(String amount, boolean expense) {
        // Formats with the app's own AmountFormatter, so expected strings match what the screen
        // shows.
        return AmountFormatter.format(new BigDecimal(amount), expense);
    }

    static MainActivity open(int tab) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher intent goes through SplashActivity, and the intent it starts, taken from
        // Robolectric's record, is then used to build MainActivity.
        Intent main = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        // tab is a view id such as a bottom-navigation item; it is clicked after settling so the
        // screen is in place first.
        click(activity.findViewById(tab));
        return activity;
    }

    /** Screens.settle, for callers that declare no exception. */
    static void settle() {
        try {
            Screens.settle();
        } catch (Exception e) {
            // Wraps any checked exception in an AssertionError so the test still fails and keeps
            // the cause.
            throw new AssertionError(e);
        }
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    /** Clicks the button and picks the item of the popup menu it opens. */
    static void pick(View button, int item) {
        click(button);
        // Depends on the click having opened a popup; getLatestPopupMenu returns the one shown
        // most recently.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener through the shadow instead of clicking a view inside the
        // popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    static void menu(RecyclerView list, String title, int item) {
        pick(row(list, title).findViewById(R.id.btn_option), item);
    }

    /** Lays the list out tall enough for all rows and returns them. */
    static List<View> rows(RecyclerView list) {
        // OR-ing the pixel sizes 480 and 20000 with EXACTLY builds the measure specs directly,
        // which works because both sizes fit in the spec's size bits; the 20000 height leaves room
        // to lay out every row.
        list.measure(480 | View.MeasureSpec.EXACTLY, 20000 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A position with no bound view adds null, which keeps each list index equal to its
            // adapter position.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? null : holder.itemView);
        }
        return rows;
    }

    static View last(RecyclerView list) {
        // Returns null if the last row got no view, and throws on an empty adapter because the
        // index becomes -1.
        return rows(list).get(list.getAdapter().getItemCount() - 1);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, String title) {
        return row(list, R.id.tv_title, title);
    }

    /** The row whose view with the given id shows the text. */
    static View row(RecyclerView list, int id, String shown) {
        for (View row : rows(list)) {
            // Skips null rows and rows whose view with this id is missing or is not a TextView
            // before comparing text.
            if (row != null && row.findViewById(id) instanceof TextView && shown.equals(text(row, id))) {
                return row;
            }
        }
        // Returns null when no row matches, so menu then fails with a NullPointerException.
        return null;
    }
}
