package app.core;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velrelix.app.mymoney.application.ActionWidgetProvider;

import app.database.WidgetConfigDatabase;
import app.model.WidgetConfig;
import app.viewmodel.BackupWriteTask;

/**
 * The theme colours that ThemedActivity resolves once per theme and night mode, the fixed colours
 * of amounts, states and charts, the home-screen widget calls, and the store page openers.
 */
public final class AppColors {

    // Resolved from the theme by ThemedActivity; themeName and modeName tell for which.
    public static String themeName = "";
    public static String modeName = "";
    public static int colorPositive;
    public static int colorNegative;
    public static int colorNeutral;
    public static int colorSurface;
    public static int colorOnSurface;
    public static int colorOnSurfaceTone;
    public static int colorOnSurfaceDisabled;
    // The two slices of a category's share chart; slot 0 follows colorOnSurface.
    public static final int[] shareChartColors = {0xFF757575, 0x339E9E9E};

    // Amounts: income, expense and transfer.
    public static final int GREEN = 0xFF43A047;
    public static final int RED = 0xFFE53935;
    public static final int BLUE = 0xFF1E88E5;
    public static final int incomeColor = GREEN;
    public static final int expenseColor = RED;
    public static final int transferColor = BLUE;
    public static final int positiveColor = GREEN;
    public static final int negativeColor = RED;

    // States of texts and buttons.
    public static final int accent = BLUE;
    public static final int muted = 0xFF9E9E9E;
    public static final int checked = BLUE;
    public static final int unchecked = 0xFF9E9E9E;
    public static final int disabledColor = 0xFF9E9E9E;
    public static final int dimmedColor = 0xFF9E9E9E;
    public static final int normal = 0xFF757575;
    public static final int warning = RED;
    public static final int defaultTextColor = 0xFF757575;
    public static final int errorColor = RED;
    public static final int highlightColor = 0x66FFEB3B;

    // Charts.
    public static final int CHART_TEXT = 0xFF757575;
    public static final int CHART_EMPTY_TEXT = 0xFF9E9E9E;
    public static final int axisLabel = 0xFF9E9E9E;
    public static final int gridLine = 0x339E9E9E;
    public static final int barAxis = 0xFF9E9E9E;
    public static final int circleHole = 0xFFFFFFFF;
    public static final int lineHighlight = 0xFF9E9E9E;
    public static final int[] palette = {
            0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00ACC1, 0xFFFDD835,
            0xFF6D4C41, 0xFFD81B60, 0xFF3949AB, 0xFF7CB342, 0xFFF4511E, 0xFF5E35B1, 0xFF00897B,
            0xFFFFB300, 0xFF546E7A, 0xFFEF9A9A, 0xFF90CAF9, 0xFFA5D6A7, 0xFFFFCC80, 0xFFCE93D8,
            0xFF80DEEA, 0xFFFFF59D, 0xFFBCAAA4, 0xFFF48FB1, 0xFF9FA8DA, 0xFFC5E1A5, 0xFFB0BEC5};

    private AppColors() {
    }

    /**
     * Stores whether the app has widgets on the home screen (key_has_wgt, read into
     * AppSettings.hasWidget).
     */
    public static void setWidgetsEnabled(Context context, boolean enabled) {
        AppSettings.hasWidget = enabled;
        AppSettings.getInstance(context).preferences.edit().putBoolean("key_has_wgt", enabled).apply();
    }

    /**
     * Redraws the given widgets, or all widgets of the app for null, from their configurations,
     * the total of all accounts and the newest record.
     */
    public static void updateWidgets(Context context, int[] appWidgetIds) {
        WidgetSummary summary = (WidgetSummary) new BackupWriteTask(context, appWidgetIds).call();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Object item : summary.configs) {
            WidgetConfig info = (WidgetConfig) item;
            manager.updateAppWidget(info.id, ActionWidgetProvider.buildRemoteViews(context, info, summary.total, summary.record));
        }
    }

    /**
     * Deletes the configurations of the given widgets, or of all widgets for null.
     */
    public static void removeWidgets(Context context, int[] appWidgetIds) {
        SQLiteDatabase database = WidgetConfigDatabase.getInstance(context).getWritableDatabase();
        if (appWidgetIds == null) {
            database.delete("table_widget", null, null);
            return;
        }
        for (int id : appWidgetIds) {
            database.delete("table_widget", "wgt_id=?", new String[]{String.valueOf(id)});
        }
    }

    public static void openRatingPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.webStoreUrl)));
    }

    public static void openProVersionPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.webStoreUrl)));
    }
}
