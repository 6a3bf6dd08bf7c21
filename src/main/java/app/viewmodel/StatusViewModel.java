package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.b0_2;

import app.core2.MoneyDatabase;
import app.database.ViewModelProvider;

// Shared state for progress/status indicators.
public final class StatusViewModel extends a_2 {
    public ViewModelProvider repository;
    public final MoneyDatabase database;
    public final b0_2 statusLive;



    public int pendingCount;
    public StatusViewModel(Application app) {
        super(app);
        this.repository = ViewModelProvider.getInstance(app.getApplicationContext());
        this.database = (MoneyDatabase) this.repository.database;

        // Starts at 0, the value each StatusCallback report ends with.
        this.statusLive = new b0_2(Integer.valueOf(0));


    }

    @Override
    public final void b() {
        // Only the repository reference is dropped; database stays set.
        this.repository = null;
    }
}
