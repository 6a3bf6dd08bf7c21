/*
 * Drives the main screen through Robolectric against records saved in the test database. The tests
 * cover switching tabs, stepping the period and changing display options, opening other screens
 * from the drawer, search and add button, reading and deleting records grouped by day, and the
 * prompts shown at start and after the editor returns. Most steps go through Screens helpers that
 * click and settle, then assert on shown text, fragment visibility, the view model's range or the
 * intent Robolectric recorded as started. Results from other screens are fed in with
 * receiveResult, so the main screen reacts without those screens running.
 */
package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.Screens.account;
import static com.velrelix.app.mymoney.ui.activity.Screens.click;
import static com.velrelix.app.mymoney.ui.activity.Screens.dialog;
import static com.velrelix.app.mymoney.ui.activity.Screens.inDialog;
import static com.velrelix.app.mymoney.ui.activity.Screens.save;
import static com.velrelix.app.mymoney.ui.activity.Screens.started;
import static com.velrelix.app.mymoney.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.core.AppSettings;

import com.google.android.material.navigation.NavigationView;
import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen (job 3), its transactions tab (job 4) and its prompts (job 20). */
public class MainScreenTest extends AppTestCase {

    /**
     * Tag of the display options dialog that the date switcher's config button opens.
     */
    private static final String OPTIONS = "tag.box_display_options";

    @Test
    public void tabsDrawerSearchAddAndThePeriodSwitcherWithItsOptions() throws Exception {
        Screens.seed();
        Calendar lastMonth = Calendar.getInstance();
        // Both records are timed a moment before now, so they fall in the current month.
        save(2, "12.50", "Cash", "Food", lastMonth.getTimeInMillis() - 1000, "lunch");
        save(1, "100", "Card", "Salary", lastMonth.getTimeInMillis() - 2000, "");
        // Moves the calendar back a month so that the fuel record is only in the previous period.
        lastMonth.add(Calendar.MONTH, -1);
        save(2, "40", "Cash", "Car", lastMonth.getTimeInMillis(), "fuel");
        MainActivity main = Screens.main();
        // For the current month, expense is 12.50, income is 100 and the total is 100 - 12.50 =
        // 87.50; last month's 40 is left out.
        assertEquals("$12.50 $100.00 $87.50", text(main, R.id.id_eh_expense_text) + " "
                + text(main, R.id.id_eh_income_text) + " " + text(main, R.id.id_eh_total_text));

        click(main, R.id.menu_item_btm_nav_accounts);
        assertFalse(main.accountFragment.isHidden());
        assertTrue(main.transactionFragment.isHidden() && main.analysisFragment.isHidden()
                && main.categoryFragment.isHidden() && main.budgetFragment.isHidden());
        // On the accounts tab the date label is hidden but keeps its space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_ds_date_text).getVisibility());
        click(main, R.id.menu_item_btm_nav_budgets);
        assertTrue(main.accountFragment.isHidden() && !main.budgetFragment.isHidden());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_eh_spent_text).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_eh_expense_text).getVisibility());
        click(main, R.id.menu_item_btm_nav_transactions);
        assertTrue(main.budgetFragment.isHidden() && !main.transactionFragment.isHidden());

        String month = text(main, R.id.id_ds_date_text);
        click(main, R.id.id_ds_button_previous);
        // The previous month holds only the 40 fuel expense.
        assertEquals("$40.00", text(main, R.id.id_eh_expense_text));
        click(main, R.id.id_ds_button_next);
        assertEquals(month + " $12.50", text(main, R.id.id_ds_date_text) + " " + text(main, R.id.id_eh_expense_text));

        click(main, R.id.id_ds_button_config);
        // The 47.50 shown after btn_on equals 100 - 12.50 - 40, all three records, under the
        // balance title.
        click(inDialog(main, OPTIONS, R.id.btn_on));
        assertEquals(main.getString(R.string.balance) + " $47.50",
                text(main, R.id.id_eh_total_title) + " " + text(main, R.id.id_eh_total_text));
        click(inDialog(main, OPTIONS, R.id.btn_no));
        // btn_no removes the total text from the layout entirely, not just from sight.
        assertEquals(View.GONE, main.findViewById(R.id.id_eh_total_text).getVisibility());
        click(inDialog(main, OPTIONS, R.id.btn_yearly));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "", text(main, R.id.id_ds_date_text));
        // A new MainActivity shows the same yearly label, hidden total and balance title, so these
        // choices outlive the activity.
        MainActivity again = Screens.main();
        assertEquals(text(main, R.id.id_ds_date_text), text(again, R.id.id_ds_date_text));
        assertEquals(View.GONE, again.findViewById(R.id.id_eh_total_text).getVisibility());
        assertEquals(main.getString(R.string.balance), text(again, R.id.id_eh_total_title));

        click(main, R.id.menu_item_search);
        assertEquals(SearchActivity.class.getName(), started(main).getComponent().getClassName());
        click(main, R.id.fab_main);
        assertEquals(InputActivity.ACTION_ADD_RECORD, started(main).getAction());
        int[] items = {R.id.menu_item_nav_preferences, R.id.menu_item_nav_export_records, R.id.menu_item_nav_backup,
                R.id.menu_item_nav_reset, R.id.menu_item_nav_help};
        String screens = "PreferenceActivity ExportActivity BackupRestoreActivity ResetActivity HelpActivity ";
        for (int item : items) {
            drawer(main, item);
            Intent screen = started(main);
            // Strips the package from each opened class name and removes it from the expected
            // list, so the empty-string check after the loop proves each of the five screens
            // opened.
            screens = screens.replace(screen.getComponent().getShortClassName().replaceAll(".*\\.", "") + " ", "");
            Class<? extends Activity> type = Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class);
            // Builds each screen from its recorded intent so its action bar title can be compared
            // with the drawer item's title.
            AppCompatActivity opened = (AppCompatActivity) Robolectric.buildActivity(type, screen).setup().get();
            assertEquals(((NavigationView) main.findViewById(R.id.side_navigation)).getMenu().findItem(item).getTitle(),
                    opened.getSupportActionBar().getTitle());
        }
        assertEquals("", screens);
    }

    @Test
    public void eachPeriodStepsToTheAdjacentPeriodAndBack() throws Exception {
        Screens.seed();
        MainActivity main = Screens.main();
        int[] buttons = {R.id.btn_daily, R.id.btn_weekly, R.id.btn_monthly, R.id.btn_quarterly, R.id.btn_half_yearly, R.id.btn_yearly};
        // Length in months of each period; daily and weekly get 0, so no month alignment is
        // checked for them.
        int[] months = {0, 0, 1, 3, 6, 12};
        click(main, R.id.id_ds_button_config);
        for (int i = 0; i < buttons.length; i++) {
            click(inDialog(main, OPTIONS, buttons[i]));
            String unit = main.viewModel.viewMode;
            long start = main.viewModel.rangeStart;
            long end = main.viewModel.rangeEnd;
            String label = text(main, R.id.id_ds_date_text);
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(start);
            // Button i must set viewMode to the i-th letter of "dwmqhy".
            assertEquals(unit, "dwmqhy".charAt(i) + "", unit);
            assertTrue(unit, start <= main.dateSwitcher.dateMillis && main.dateSwitcher.dateMillis <= end);
            if (months[i] > 0) {
                assertEquals(unit, 1, first.get(Calendar.DAY_OF_MONTH));
                // Month-based periods must start on day 1 of a month that is a multiple of their
                // length, e.g. a quarter starting in Calendar month 0, 3, 6 or 9.
                assertEquals(unit, 0, first.get(Calendar.MONTH) % months[i]);
            }

            click(main, R.id.id_ds_button_previous);
            // Periods touch each other: the previous one ends one millisecond before the current
            // start.
            assertEquals(unit, start - 1, main.viewModel.rangeEnd);
            assertNotEquals(unit, label, text(main, R.id.id_ds_date_text));
            click(main, R.id.id_ds_button_next);
            // Two nexts from the previous period reach the period after the current one, which
            // must start at end + 1; the final previous must bring back the original label and
            // start.
            click(main, R.id.id_ds_button_next);
            assertEquals(unit, end + 1, main.viewModel.rangeStart);
            click(main, R.id.id_ds_button_previous);
            assertEquals(unit, label, text(main, R.id.id_ds_date_text));
            assertEquals(unit, start, main.viewModel.rangeStart);
        }
    }

    /** A row as "date shown|title|account|to account|amount". */
    private static String row(MainActivity main, int index) {
        // Takes the parent of the view Screens.row gives and reads each field from that parent.
        View row = (View) Screens.row(main, index).getParent();
        // The first field is whether the date is visible; the test expects it true only on the
        // first row of a day.
        return (row.findViewById(R.id.tv_date).getVisibility() == View.VISIBLE) + "|" + text(row.findViewById(R.id.tv_title))
                + "|" + text(row.findViewById(R.id.tv_subtitle1)) + "|" + text(row.findViewById(R.id.tv_subtitle_2))
                + "|" + text(row.findViewById(R.id.tv_amount));
    }

    @Test
    public void recordsByDayOpenTheirCardWhichEditsOrDeletesWithBalancesRestored() throws Exception {
        Screens.seed();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 9);
        save(1, "100", "Card", "Salary", day.getTimeInMillis(), "");
        day.add(Calendar.DAY_OF_MONTH, 1);
        Record lunch = save(2, "12.50", "Cash", "Food", day.getTimeInMillis(), "lunch");
        // The transfer is one minute after lunch on the same day and uses that time as its id too.
        Record transfer = new Record(day.getTimeInMillis() + 60_000, day.getTimeInMillis() + 60_000, 3,
                new BigDecimal("30"), "", null, null, account("Card"), account("Savings"));
        Screens.database().saveRecord(transfer);
        MainActivity main = Screens.main();

        // The transfer and the lunch share day 2, so only the transfer, listed first, shows the
        // date, while the salary on day 1 shows its own.
        assertEquals("true|Transfer|Card|Savings|$30.00", row(main, 0));
        assertEquals("false|Food|Cash||-$12.50", row(main, 1));
        assertEquals("true|Salary|Card||$100.00", row(main, 2));

        click(Screens.row(main, 1));
        assertEquals("lunch", text(inDialog(main, "tag.card_rec", R.id.tv_to_note)));
        click(inDialog(main, "tag.card_rec", R.id.btn_edit));
        // The editor is started for a result, so its intent is read from the for-result queue, and
        // the record under "ex_rec" must be the lunch.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(InputActivity.ACTION_UPDATE_RECORD, edit.getAction());
        assertEquals(lunch.getId(), ((Record) edit.getParcelableExtra("ex_rec")).getId());

        // Card holds the 100 salary minus the 30 transfer, 70, before the delete.
        assertEquals(70, account("Card").getAmount().doubleValue(), 0.001);
        click(Screens.row(main, 0));
        click(inDialog(main, "tag.card_rec", R.id.btn_delete));
        // After confirming, Card is back to 100 and Savings to 0, and the lunch becomes row 0 with
        // its date shown.
        click(inDialog(main, "tag.box_msg", R.id.id_btn_positive));
        assertEquals(100, account("Card").getAmount().doubleValue(), 0.001);
        assertEquals(0, account("Savings").getAmount().doubleValue(), 0.001);
        assertEquals("true|Food|Cash||-$12.50", row(main, 0));
        assertNull(Screens.database().getRecord(transfer.getId()));
    }

    /** Opens the editor from the add button and hands the main screen the editor's cancel. */
    private static void returnFromEditor(MainActivity main, int count) throws Exception {
        // The loop passes the current rateCount back unchanged, while the later calls set it to 9
        // before the add button.
        AppSettings.rateCount = count;
        click(main, R.id.fab_main);
        // Answers the request the add button started, with result code 44 and an empty intent.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 44, new Intent());
        Screens.settle();
    }

    private static void drawer(MainActivity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.side_navigation)).getMenu().performIdentifierAction(item, 0);
        Screens.settle();
    }

    private static void box(MainActivity main, int drawerItem, int button) throws Exception {
        drawer(main, drawerItem);
        click(inDialog(main, "tag.box_msg", button));
    }

    @Test
    public void guideChangelogRatingLikeItFeedbackProAndRestartPrompts() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Marks the quick guide as not visited so the first start shows it as well as the
        // changelog.
        prefs.edit().putBoolean("key_qguide_visited", false).apply();
        Screens.seed();
        MainActivity main = Screens.main();
        assertNotNull(dialog(main, "tag.box_changelog"));
        click(inDialog(main, "tag.box_q_guide", R.id.btn_skip));
        // After the skip, a second main screen shows neither the guide nor the changelog.
        main = Screens.main();
        assertNull(dialog(main, "tag.box_q_guide"));
        assertNull(dialog(main, "tag.box_changelog"));

        // No rating box through ten editor returns; it appears only after them.
        for (int saves = 0; saves < 10; saves++) {
            assertNull(dialog(main, "tag.box_rating"));
            returnFromEditor(main, AppSettings.rateCount);
        }
        click(inDialog(main, "tag.box_rating", R.id.id_btn_neutral));
        // The neutral answer stores -2 and a later return with 9 brings the box back; the positive
        // one opens a view intent and stores -30, and the negative one sets key_rate_allowed to
        // false so no box follows.
        assertEquals(-2, prefs.getInt("key_rate_count", 0));
        returnFromEditor(main, 9);
        click(inDialog(main, "tag.box_rating", R.id.id_btn_positive));
        assertEquals(Intent.ACTION_VIEW, started(main).getAction());
        assertEquals(-30, prefs.getInt("key_rate_count", 0));
        returnFromEditor(main, 9);
        click(inDialog(main, "tag.box_rating", R.id.id_btn_negative));
        returnFromEditor(main, 9);
        assertNull(dialog(main, "tag.box_rating"));
        assertFalse(prefs.getBoolean("key_rate_allowed", true));

        box(main, R.id.menu_item_nav_like_it, R.id.id_btn_positive);
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        box(main, R.id.menu_item_nav_like_it, R.id.id_btn_negative);
        assertEquals(Intent.ACTION_VIEW, started(main).getAction());
        box(main, R.id.menu_item_nav_feedback, R.id.id_btn_positive);
        assertEquals("mailto:", started(main).getDataString());
        drawer(main, R.id.menu_item_nav_pro_version);
        // The pro-version item shows no message box.
        assertNull(dialog(main, "tag.box_msg"));

        drawer(main, R.id.menu_item_nav_preferences);
        // Returning from settings with result code 40 brings up the restart message, and
        // confirming it schedules an alarm and finishes main.
        shadowOf(main).receiveResult(started(main), 40, new Intent());
        Screens.settle();
        assertEquals(main.getString(R.string.msg_restart_app), Screens.text(inDialog(main, "tag.box_msg", R.id.id_tv_message)));
        click(inDialog(main, "tag.box_msg", R.id.id_btn_positive));
        assertNotNull(shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertTrue(main.isFinishing());
    }
}
