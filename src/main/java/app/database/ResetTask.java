package app.database;

import android.content.Context;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.core.MoneyDatabase;

/**
 * The reset chosen on the reset screen, by its preference key: "key_delete_all_records" deletes
 * every record and sets each account back to its initial balance; "key_delete_all" deletes every
 * record, budget, category and account; "key_reset_all" does the same and also clears the
 * settings, so the app starts again as newly installed. The screens are then told to reload.
 */
public final class ResetTask implements Callable {
    public final Context context;
    public final String key;

    public ResetTask(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public Object call() {
        DataManager manager = DataManager.getInstance(context);
        MoneyDatabase db = manager.database;
        db.getWritableDatabase().beginTransaction();
        try {
            db.deleteRecord(null);
            if (key.equals("key_delete_all_records")) {
                ArrayList<Account> accounts = db.getAccounts();
                if (accounts != null) {
                    for (Account account : accounts) {
                        account.setAmount(account.getInitial());
                        db.updateAccount(account);
                    }
                }
            } else {
                db.deleteBudget(null);
                db.deleteCategory(null);
                db.deleteAccount(null);
            }
            db.getWritableDatabase().setTransactionSuccessful();
        } finally {
            db.getWritableDatabase().endTransaction();
        }
        if (key.equals("key_reset_all")) {
            App.settings.preferences.edit().clear().commit();
            App.settings.loadPreferences();
        }
        manager.sendEvent(15);
        return null;
    }
}
