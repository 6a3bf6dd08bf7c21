package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.n0_2;

import app.database.ViewModelProvider;

public final class SettingsViewModel2 extends a_2 {
    public ViewModelProvider repository;
    public final b0_2 stateLive;
    public final b0_2 actionLive;

    public final n0_2 savedState;
    public int resultCode;

    public SettingsViewModel2(Application app, n0_2 savedState) {
        super(app);
        this.repository = ViewModelProvider.getInstance(app.getApplicationContext());

        this.savedState = savedState;
        // The default 41 matches ResultCodeViewModel's default.
        this.resultCode = savedState.b("res_cod") != null ? (Integer) savedState.b("res_cod") : 41;
        // The start values 4 and 8 differ from the codes ActionCallback sends (1, 5, 6, 7), so the
        // initial state never looks like a finished action.
        this.stateLive = new b0_2(Integer.valueOf(4));
        this.actionLive = new b0_2(Integer.valueOf(8));
    }

    @Override
    public final void b() {
        this.repository = null;
    }
}
