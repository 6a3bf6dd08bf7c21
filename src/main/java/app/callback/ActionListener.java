/*
 * Routes fragment results for one of two screens, chosen by the kind given at construction. The
 * pass screen forwards each keypad digit. The reset screen turns a choice into a confirmation, and
 * a confirmed choice into a background reset.
 */
package app.callback;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.MigrationActivity;
import com.velrelix.app.mymoney.ui.activity.PassActivity;
import com.velrelix.app.mymoney.ui.activity.ResetActivity;

import app.database.ResetTask;
import app.listener.ChangeListener;
import app.viewmodel.ActionCallback;
import data.NoteData;

/**
 * Screen actions. Kind 0 (ResetActivity): a reset choice asks for confirmation, carrying its
 * preference key; the confirmation runs the reset, or the migration opens the move from the free
 * version. Kind 2 (PassActivity): a keypad digit, as ChangeListener kind 18.
 */
public final class ActionListener implements FragmentResultListener {
    public final ThemedActivity host;
    public final int kind;

    public ActionListener(ThemedActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        // Kind 2 returns before the cast below, so every other kind must be built with a
        // ResetActivity host.
        if (kind == 2) {
            ChangeListener.onPassKey((PassActivity) host, bundle.getString("ed.f_pass_key.key"));
            return;
        }
        ResetActivity activity = (ResetActivity) host;
        switch (key) {
            case "e.f_reset.click_pref": {
                String prefKey = bundle.getString("ed.f_reset.pref_key");
                // The migration entry opens the move screen directly and asks for no confirmation;
                // a null key does nothing.
                if ("key_migration".equals(prefKey)) {
                    Intent intent = new Intent(activity, MigrationActivity.class);
                    intent.setAction("com.velrelix.app.mymoney.MIGRATION_CLIENT");
                    intent.putExtra("key_internal_call", true);
                    activity.startActivity(intent);
                } else if (prefKey != null) {
                    activity.showConfirmDialog(1, activity.getString(R.string.q_are_you_sure), prefKey);
                }
                break;
            }
            case "e.box_msg.press_pos": {
                NoteData extras = (NoteData) bundle.getParcelable("ed.box_msg.extra");
                // A result without extras or a value is ignored. Otherwise the reset runs on the
                // task queue with the application context, and the callback reports to the reset
                // view model.
                if (extras != null && extras.value != null) {
                    App.taskQueue.execute(new ActionCallback(activity.resetViewModel, extras.value),
                            new ResetTask(activity.getApplicationContext(), extras.value));
                }
                break;
            }
        }
    }
}
