/*
 * Drives a home-screen widget with add-expense, add-income, add-transfer and launch buttons.
 * buildRemoteViews fills the layout and gives each button a broadcast PendingIntent aimed back at
 * this provider, carrying an action string and a numeric code in the "wgt_ext_act" extra.
 * onReceive decodes that code: 13 opens the splash screen, while 1 to 12 pick a record type, a
 * start or exit input action and an optional pass extra, then start InputActivity with a blank
 * record. onEnabled, onDisabled, onDeleted and onUpdate hand widget lifecycle events to AppColors.
 */
package com.velrelix.app.mymoney.application;

import app.ui.list.BundleUtils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.InputActivity;
import com.velrelix.app.mymoney.ui.activity.SplashActivity;

import java.math.BigDecimal;

import app.model.WidgetConfig;

public class ActionWidgetProvider extends AppWidgetProvider {

    /**
     * buildRemoteViews sends ADD_REQUEST_ACTION from the three add buttons and MISC_REQUEST_ACTION
     * from the launch button.
     */
    public static final String ADD_REQUEST_ACTION = App.packageName + ".ACTION_WIDGET_ADD_REQUEST";
    public static final String MISC_REQUEST_ACTION = App.packageName + ".ACTION_WIDGET_MISC_REQUEST";

    @Override
    public void onEnabled(Context context) {
        AppColors.setWidgetsEnabled(context.getApplicationContext(), true);
    }

    @Override
    public void onDisabled(Context context) {
        // removeWidgets gets null in place of an id array, and only then is the flag set by
        // onEnabled cleared.
        AppColors.removeWidgets(context, null);
        AppColors.setWidgetsEnabled(context.getApplicationContext(), false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class runs first so standard widget broadcasts still reach onUpdate, onDeleted,
        // onEnabled, onDisabled and onRestored; the checks below only add handling for this
        // provider's own actions.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Broadcasts that fail BundleUtils.isInternalCall or carry no action stop here; every
        // intent built in buildRemoteViews puts key_internal_call true.
        if (!BundleUtils.isInternalCall(intent) || action == null) {
            return;
        }
        if (action.equals(ADD_REQUEST_ACTION) || action.equals(MISC_REQUEST_ACTION)) {
            // A missing extra reads as 0, which matches no case: a misc request then does nothing
            // and an add request hits default and returns.
            int actionCode = intent.getIntExtra("wgt_ext_act", 0);
            if (action.equals(MISC_REQUEST_ACTION)) {
                switch (actionCode) {
                    case 13:
                        context.startActivity(SplashActivity.createLaunchIntent(context));
                        break;
                }
            } else {
                // While key_ftl_20 is true, or not yet stored, a toast replaces the input screen;
                // buildRemoteViews shows a dash for the balance under the same condition.
                if (App.settings.preferences.getBoolean("key_ftl_20", true)) {
                    Toast.makeText(context, R.string.msg_set_up_before_add, Toast.LENGTH_SHORT).show();
                } else {
                    // start stays true for codes 3, 4, 7, 8, 11 and 12 and is cleared for 1, 2, 5,
                    // 6, 9 and 10. Example: code 5 sets pass, falls through to 6, makes the record
                    // income and clears start, so InputActivity gets ACTION_ADD_RECORD_EXIT with
                    // ex_pass.
                    boolean start = true, pass = false;
                    BigDecimal amount = BigDecimal.ZERO;
                    // The record starts as a zero-amount expense with both other arguments null;
                    // the switch then sets its type.
                    Record record = new Record(Record.TYPE_EXPENSE, amount, null, null);
                    // Each record type uses four codes; odd codes also set the pass extra.
                    switch (actionCode) {
                        case 1:
                            pass = true;
                        case 2:
                            record.setType(Record.TYPE_EXPENSE);
                            start = false;
                            break;
                        case 3:
                            pass = true;
                        case 4:
                            record.setType(Record.TYPE_EXPENSE);
                            break;
                        case 5:
                            pass = true;
                        case 6:
                            record.setType(Record.TYPE_INCOME);
                            start = false;
                            break;
                        case 7:
                            pass = true;
                        case 8:
                            record.setType(Record.TYPE_INCOME);
                            break;
                        case 9:
                            pass = true;
                        case 10:
                            record.setType(Record.TYPE_TRANSFER);
                            start = false;
                            break;
                        case 11:
                            pass = true;
                        case 12:
                            record.setType(Record.TYPE_TRANSFER);
                            break;
                        default:
                            return;
                    }
                    Intent inputIntent = new Intent(context, InputActivity.class);
                    inputIntent.putExtra("key_internal_call", true);
                    inputIntent.setAction(start ? InputActivity.ACTION_ADD_RECORD_START : InputActivity.ACTION_ADD_RECORD_EXIT);
                    if (pass) {
                        inputIntent.putExtra("ex_pass", true);
                    }
                    // NEW_TASK is needed to start an activity from a receiver's non-activity
                    // context; with CLEAR_TASK, any existing task for InputActivity is cleared
                    // first.
                    inputIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    inputIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    inputIntent.putExtra("ex_rec", record);
                    context.startActivity(inputIntent);
                }
            }
        }
    }

    @Override
    public void onDeleted(final Context context, int[] appWidgetIds) {
        // Only the ids of the widgets just deleted are passed, unlike onDisabled, which passes
        // null.
        AppColors.removeWidgets(context, appWidgetIds);
    }

    @Override
    public void onRestored(Context context, final int[] oldWidgetIds, final int[] newWidgetIds) {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppColors.updateWidgets(context, appWidgetIds);
    }

    /**
     * info.total picks the title and the balance source, info.dark the colour set, and info.smart
     * with info.pass the request codes of the three add buttons.
     */
    public static RemoteViews buildRemoteViews(Context context, WidgetConfig info, BigDecimal amount, Record lastRecord) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.aw_action_widget);
        view.setTextViewText(R.id.tv_aw_title, context.getString(info.total ? R.string.all_accounts : R.string.last_added));
        view.setTextColor(R.id.tv_aw_title, info.dark ? 0xFFFFF9C4 : 0xFF424242);
        // The balance is a dash while key_ftl_20 is true; otherwise the formatted amount when
        // info.total, else lastRecord's id formatted as a date and time, or a dash when there is
        // no last record.
        view.setTextViewText(R.id.tv_aw_balance, App.settings.preferences.getBoolean("key_ftl_20", true) ? context.getText(R.string.sign_dash) : (info.total ? AmountFormatter.format(amount, false) : (lastRecord != null ? DateUtils.format(lastRecord.getId(), "MMM dd, h:mm a", AppSettings.locale) : context.getText(R.string.sign_dash))));
        view.setTextColor(R.id.tv_aw_balance, info.dark ? 0xFFFFFDE7 : 0xFF212121);
        // Both backgrounds use alpha 0xE6, 230 of 255, about 90% opaque.
        view.setInt(R.id.layout_aw_action, "setBackgroundColor", info.dark ? 0xE6212121 : 0xE6FFFDE7);
        // These codes must match the switch in onReceive. For example, smart true and pass
        // false gives 4: type 2, START, no pass extra.
        int reqCodeE = info.smart ? (info.pass ? 3 : 4) : (info.pass ? 1 : 2);
        int reqCodeI = info.smart ? (info.pass ? 7 : 8) : (info.pass ? 5 : 6);
        int reqCodeT = info.smart ? (info.pass ? 11 : 12) : (info.pass ? 9 : 10);
        Intent intentE = new Intent(context, ActionWidgetProvider.class);
        intentE.putExtra("key_internal_call", true);
        intentE.setAction(ActionWidgetProvider.ADD_REQUEST_ACTION);
        intentE.putExtra("wgt_ext_act", reqCodeE);
        Intent intentI = new Intent(context, ActionWidgetProvider.class);
        intentI.putExtra("key_internal_call", true);
        intentI.setAction(ActionWidgetProvider.ADD_REQUEST_ACTION);
        intentI.putExtra("wgt_ext_act", reqCodeI);
        Intent intentT = new Intent(context, ActionWidgetProvider.class);
        intentT.putExtra("key_internal_call", true);
        intentT.setAction(ActionWidgetProvider.ADD_REQUEST_ACTION);
        intentT.putExtra("wgt_ext_act", reqCodeT);
        Intent intentM = new Intent(context, ActionWidgetProvider.class);
        intentM.putExtra("key_internal_call", true);
        intentM.setAction(ActionWidgetProvider.MISC_REQUEST_ACTION);
        intentM.putExtra("wgt_ext_act", 13);
        // PendingIntents are matched on request code and intent, not on extras. The three add
        // intents share action and component, so their distinct codes (1-4, 5-8, 9-12) keep them
        // apart; with one shared code, FLAG_UPDATE_CURRENT would overwrite a single intent's
        // extras and all three buttons would send the last code.
        PendingIntent pendingIntentE = PendingIntent.getBroadcast(context, reqCodeE, intentE, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentI = PendingIntent.getBroadcast(context, reqCodeI, intentI, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentT = PendingIntent.getBroadcast(context, reqCodeT, intentT, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentM = PendingIntent.getBroadcast(context, 13, intentM, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.btn_aw_add_expense, pendingIntentE);
        view.setOnClickPendingIntent(R.id.btn_aw_add_income, pendingIntentI);
        view.setOnClickPendingIntent(R.id.btn_aw_add_transfer, pendingIntentT);
        view.setOnClickPendingIntent(R.id.btn_aw_launch, pendingIntentM);
        return view;
    }
}
