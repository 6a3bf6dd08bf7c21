/*
 * Exercises the home-screen action widget through Robolectric's app-widget shadow. Widgets are
 * created, their rendered views are read, their buttons are tapped, and their settings are changed
 * either through ActionWidgetConfigActivity or by sending them to WidgetUpdateService. setUp
 * finishes the intro and seeds one income, and save adds records whose date and id are moved back
 * separately, so the last-added record and the latest-dated one can differ. tap clicks a widget
 * view and returns whatever activity the app was asked to start, which a test can then build to
 * see where it leads. Widget redraws that finish later are polled with Screens.await before the
 * views are read.
 */
package com.velrelix.app.mymoney.jobs;

import static com.velrelix.app.mymoney.jobs.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.core.AppSettings;
import app.core.DateUtils;
import app.core.MoneyDatabase;
import app.database.WidgetConfigDatabase;
import app.model.WidgetConfig;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.application.ActionWidgetProvider;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.service.WidgetUpdateService;
import com.velrelix.app.mymoney.ui.activity.ActionWidgetConfigActivity;
import com.velrelix.app.mymoney.ui.activity.InputActivity;
import com.velrelix.app.mymoney.ui.activity.IntroActivity;
import com.velrelix.app.mymoney.ui.activity.MainActivity;
import com.velrelix.app.mymoney.ui.activity.PassActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WidgetTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Casts to TextView, so an id that names another kind of view fails with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the colour of the widget's root layout, which must have a plain ColorDrawable
     * background.
     */
    private static int background(View root) {
        return ((ColorDrawable) root.findViewById(R.id.layout_aw_action).getBackground()).getColor();
    }

    // The intro is finished, and a cash account holds an income of 1,250.50, added an hour ago.
    private MoneyDatabase setUp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_ftl_20", false).apply();
        MoneyDatabase database = MoneyDatabase.getInstance(app);
        database.insertDefaultAccounts();
        database.insertDefaultCategories();
        // Type 1 record, dated one day back, with its id moved back one hour; the database is
        // returned so a test can add more records to the same store.
        save(database, 1, "1250.50", 1, 1);
        return database;
    }

    private static Record save(MoneyDatabase database, int type, String amount, int daysAgo, int hoursAgoAdded) throws Exception {
        // Record ids are treated as millisecond times below: they are shifted by hours and
        // formatted as a date. Sleeping two milliseconds keeps records built back to back from
        // starting with the same clock reading.
        Thread.sleep(2);
        Account cash = database.getAccountsIgnoredLast().get(0);
        Record record = new Record(type, new BigDecimal(amount), cash, database.getCategoriesByType(type).get(0));
        // Each day is 86,400,000 ms, so daysAgo 3 moves the record's date back three days.
        record.setTime(record.getTime() - daysAgo * 86_400_000L);
        // Each hour is 3,600,000 ms of id. hoursAgoAdded 0 leaves the id at creation time, which
        // makes that record the most recently added even when it is dated days ago.
        record.setId(record.getId() - hoursAgoAdded * 3_600_000L);
        assertTrue(database.saveRecord(record));
        return record;
    }

    private Intent tap(int widget, int button) {
        widgets.getViewFor(widget).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the click started nothing, which the intro test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private ActionWidgetConfigActivity configure(int widget) {
        // Matches what a launcher sends when a widget is placed, carrying the widget id.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(app, ActionWidgetConfigActivity.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        return Robolectric.buildActivity(ActionWidgetConfigActivity.class, configure).setup().get();
    }

    private static void tapSwitch(ActionWidgetConfigActivity activity, int title) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder_widget_config);
        Screens.tapRow(fragment.getListView(), activity.getString(title));
    }

    @Test
    public void aPlacedWidgetIsConfiguredShowsTheAccountsAndItsButtonsOpenTheEditorAndTheApp() throws Exception {
        MoneyDatabase database = setUp();
        // createWidget runs the provider and returns the new widget id, whose view already shows
        // the defaults checked next.
        int id = widgets.createWidget(ActionWidgetProvider.class, R.layout.aw_action_widget);
        assertEquals("All accounts", text(widgets.getViewFor(id), R.id.tv_aw_title));
        assertEquals("$1,250.50", text(widgets.getViewFor(id), R.id.tv_aw_balance));
        // An expense of 20 dated three days ago but added now, so it is the last-added record
        // without being the newest by date.
        Record lastAdded = save(database, 2, "20", 3, 0);

        ActionWidgetConfigActivity config = configure(id);
        tapSwitch(config, R.string.widget_total);
        tapSwitch(config, R.string.widget_dark);
        tapSwitch(config, R.string.widget_smart);
        // The preview inside the configuration screen changes before OK is pressed.
        assertEquals("Last added", text(config.findViewById(R.id.layout_aw_action), R.id.tv_aw_title));
        assertEquals(0xE6212121, background(config.getWindow().getDecorView()));
        // OK must return RESULT_OK with the same widget id, which the widget host needs in order
        // to keep the widget.
        config.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        // The widget is redrawn after the configuration closes, so the test polls until the title
        // changes.
        await(() -> "Last added".equals(text(widgets.getViewFor(id), R.id.tv_aw_title)));
        View widget = widgets.getViewFor(id);
        // In this mode the balance field shows when the last record was added, formatted from its
        // id and not from its date.
        assertEquals(DateUtils.format(lastAdded.getId(), "MMM dd, h:mm a", AppSettings.locale), text(widget, R.id.tv_aw_balance));
        assertEquals(0xE6212121, background(widget));
        WidgetConfig saved = WidgetConfigDatabase.getInstance(app).getWidgetConfig(id);
        // After the three switch taps the stored config must read total off, smart off, dark on
        // and pass on.
        assertEquals("false false true true", saved.total + " " + saved.smart + " " + saved.dark + " " + saved.pass);

        // With a PIN lock set, both buttons tested below must lead to PassActivity before any
        // other screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_pin_lock", true)
                .putString("key_saved_pin", "1234").apply();
        Intent add = tap(id, R.id.btn_aw_add_income);
        // The income button sends the EXIT action with a blank record of type 1 in the extra
        // ex_rec.
        assertEquals(InputActivity.ACTION_ADD_RECORD_EXIT, add.getAction());
        assertEquals(1, ((Record) add.getParcelableExtra("ex_rec")).getType());
        InputActivity editor = Robolectric.buildActivity(InputActivity.class, add).setup().get();
        assertEquals(PassActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        Intent open = tap(id, R.id.btn_aw_launch);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(PassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachButtonOpensItsTypeReturningOrOpeningTheAppAndAskingForThePasscodeAsSet() throws Exception {
        setUp();
        int id = widgets.createWidget(ActionWidgetProvider.class, R.layout.aw_action_widget);
        int[] buttons = {R.id.btn_aw_add_expense, R.id.btn_aw_add_income, R.id.btn_aw_add_transfer};
        int[] types = {2, 1, 3};
        // The two low bits of flags cover all four combinations: bit 0 is smart and bit 1 is pass,
        // so flags 2 means smart off and pass on.
        for (int flags = 0; flags < 4; flags++) {
            boolean smart = (flags & 1) != 0, pass = (flags & 2) != 0;
            // The config is saved directly, and the update broadcast makes the provider redraw the
            // widget with buttons built from it.
            WidgetConfigDatabase.getInstance(app).saveWidgetConfig(new WidgetConfig(id, true, smart, false, pass));
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(new ComponentName(app, ActionWidgetProvider.class))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
            ShadowLooper.idleMainLooper();
            for (int b = 0; b < 3; b++) {
                Intent add = tap(id, buttons[b]);
                String as = smart + "/" + pass + " button " + b;
                // Smart mode uses the START action and the other mode the EXIT action, while the
                // record type follows the button order: expense 2, income 1, transfer 3.
                assertEquals(as, smart ? InputActivity.ACTION_ADD_RECORD_START : InputActivity.ACTION_ADD_RECORD_EXIT, add.getAction());
                assertEquals(as, types[b], ((Record) add.getParcelableExtra("ex_rec")).getType());
                assertEquals(as, pass, add.getBooleanExtra("ex_pass", false));
            }
        }
    }

    /**
     * Native graphics mode gives real text measurement, which the line counts depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theButtonsLabelsKeepToOneLineAtTheWidgetsLeastWidth() {
        View widget = widgets.getViewFor(widgets.createWidget(ActionWidgetProvider.class, R.layout.aw_action_widget));
        float dp = app.getResources().getDisplayMetrics().density;
        // 250 dp is converted to pixels with the screen density and used as an exact width, while
        // the height is left free so that a label which does not fit would wrap.
        widget.measure(View.MeasureSpec.makeMeasureSpec((int) (250 * dp), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        for (int button : new int[] {R.id.btn_aw_add_expense, R.id.btn_aw_add_income, R.id.btn_aw_add_transfer, R.id.btn_aw_launch}) {
            assertEquals(1, ((TextView) widget.findViewById(button)).getLineCount());
        }
    }

    @Test
    public void beforeTheIntroIsFinishedTheWidgetShowsADashAndAddsNothing() {
        // Without setUp the intro flag stays set, so the widget has no data to show.
        int id = widgets.createWidget(ActionWidgetProvider.class, R.layout.aw_action_widget);
        assertEquals("-", text(widgets.getViewFor(id), R.id.tv_aw_balance));
        // Adding before setup starts no activity and only shows a toast, while the launch button
        // goes to the intro.
        assertNull(tap(id, R.id.btn_aw_add_expense));
        assertEquals(app.getString(R.string.msg_set_up_before_add), ShadowToast.getTextOfLatestToast());
        assertEquals(IntroActivity.class.getName(), tap(id, R.id.btn_aw_launch).getComponent().getClassName());
    }

    @Test
    public void aSavedRecordAndTheUpdateServiceRefreshTheWidgets() throws Exception {
        setUp();
        int id = widgets.createWidget(ActionWidgetProvider.class, R.layout.aw_action_widget);
        // The editor is opened with the very intent that the expense button starts.
        InputActivity editor = Robolectric.buildActivity(InputActivity.class, tap(id, R.id.btn_aw_add_expense)).setup().get();
        MoneyDatabase database = MoneyDatabase.getInstance(app);
        Record expense = new Record(2, new BigDecimal("50.25"), database.getAccountsIgnoredLast().get(0), database.getCategoriesByType(2).get(0));
        // Finishing the editor with an expense of 50.25, then starting the screen it hands off to,
        // must lower the balance from 1,250.50 to 1,200.25.
        InputActivity.finishWithRecord(editor, null, expense, 42);
        Robolectric.buildActivity(MainActivity.class, shadowOf(editor).getNextStartedActivity()).setup();
        await(() -> "$1,200.25".equals(text(widgets.getViewFor(id), R.id.tv_aw_balance)));

        // The configuration screen hands the new flags to the update service below API 31.
        Intent refresh = new Intent(app, WidgetUpdateService.class).putExtra("key_internal_call", true).putExtra("ext_action", 1)
                .putParcelableArrayListExtra("ext_wgt_lst", new ArrayList<>(List.of(new WidgetConfig(id, false, true, true, true))));
        // The service gets one start command directly and is polled until it stops itself, so all
        // its work is done before the views are checked.
        ServiceController<WidgetUpdateService> service = Robolectric.buildService(WidgetUpdateService.class, refresh).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        ShadowLooper.idleMainLooper();
        // The dark flag from the list must be stored, and the widget redrawn with the last-added
        // title and the matching background.
        assertTrue(WidgetConfigDatabase.getInstance(app).getWidgetConfig(id).dark);
        assertEquals("Last added", text(widgets.getViewFor(id), R.id.tv_aw_title));
        assertEquals(0xE6212121, background(widgets.getViewFor(id)));
    }

    @Test
    public void leavingTheConfigurationCancelsIt() throws Exception {
        setUp();
        int id = widgets.createWidget(ActionWidgetProvider.class, R.layout.aw_action_widget);
        ActionWidgetConfigActivity config = configure(id);
        tapSwitch(config, R.string.widget_dark);
        // Pressing back after toggling a switch must cancel and leave the stored dark flag
        // unchanged.
        config.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertFalse(WidgetConfigDatabase.getInstance(app).getWidgetConfig(id).dark);

        // Widget id 0 names no widget, so the screen must finish at once with a cancelled result.
        ActionWidgetConfigActivity withoutWidget = configure(0);
        assertTrue(withoutWidget.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(withoutWidget).getResultCode());
    }
}
