package com.velrelix.app.mymoney.jobs;

import static com.velrelix.app.mymoney.jobs.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.MoneyDatabase;
import app.database.WidgetConfigDatabase;
import app.model.BackupInfo;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.application.ActionWidgetProvider;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.ActionWidgetConfigActivity;
import com.velrelix.app.mymoney.ui.activity.InputActivity;
import com.velrelix.app.mymoney.ui.activity.MainActivity;
import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

public class WidgetTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Taps the row of the configuration screen's switch with this title.
    private static void tapSwitch(ActionWidgetConfigActivity activity, int title) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder_widget_config);
        Screens.tapRow(fragment.getListView(), activity.getString(title));
    }

    private Intent tap(View widget, int button) {
        widget.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPlacedWidgetIsConfiguredShowsTheAccountsAndItsButtonsOpenTheEditorAndTheApp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_ftl_20", false).apply();
        MoneyDatabase database = MoneyDatabase.getInstance(app);
        database.insertDefaultAccounts();
        database.insertDefaultCategories();
        Account cash = database.getAccounts2().get(0);
        Record salary = new Record(1, new BigDecimal("1250.50"), cash, database.getCategoriesByType(1).get(0));
        salary.setTime(salary.getTime() - 86_400_000L);
        database.saveRecord(salary);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(ActionWidgetProvider.class, R.layout.aw_action_widget);
        assertEquals("All accounts", text(widgets.getViewFor(id), R.id.tv_aw_title));
        assertEquals("$1,250.50", text(widgets.getViewFor(id), R.id.tv_aw_balance));

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(app, ActionWidgetConfigActivity.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActionWidgetConfigActivity config = Robolectric.buildActivity(ActionWidgetConfigActivity.class, configure).setup().get();
        tapSwitch(config, R.string.widget_total);
        tapSwitch(config, R.string.widget_dark);
        tapSwitch(config, R.string.widget_smart);
        assertEquals("Last added", text(config.findViewById(R.id.layout_aw_action), R.id.tv_aw_title));
        assertEquals(0xE6212121, ((ColorDrawable) config.findViewById(R.id.layout_aw_action).getBackground()).getColor());
        config.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        await(() -> "Last added".equals(text(widgets.getViewFor(id), R.id.tv_aw_title)));
        BackupInfo saved = WidgetConfigDatabase.getInstance(app).getWidgetConfig(id);
        assertFalse(saved.total);
        assertFalse(saved.smart);
        assertTrue(saved.dark);
        assertTrue(saved.pass);
        View widget = widgets.getViewFor(id);
        assertEquals(0xE6212121, ((ColorDrawable) widget.findViewById(R.id.layout_aw_action).getBackground()).getColor());
        assertFalse("-".equals(text(widget, R.id.tv_aw_balance)));

        Intent add = tap(widget, R.id.btn_aw_add_income);
        assertEquals(InputActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(InputActivity.ACTION_ADD_RECORD_EXIT, add.getAction());
        assertTrue(add.getBooleanExtra("ex_pass", false));
        Intent open = tap(widget, R.id.btn_aw_launch);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
