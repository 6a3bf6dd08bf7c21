package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.n0_2;

import app.database.ViewModelProvider;

public final class ResultCodeViewModel extends a_2 {
    public ViewModelProvider repository;
    public int resultCode;
    public final n0_2 savedState;

    public ResultCodeViewModel(Application app, n0_2 savedState) {
        super(app);
        this.savedState = savedState;
        // Restored from "res_cod" with default 41.
        this.resultCode = savedState.b("res_cod") != null ? (Integer) savedState.b("res_cod") : 41;
        // Passes the Application itself; the other view models pass getApplicationContext().
        this.repository = ViewModelProvider.getInstance(app);
    }

    @Override
    public final void b() {
        this.repository = null;
    }
}
