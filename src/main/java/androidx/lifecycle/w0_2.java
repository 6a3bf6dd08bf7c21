package androidx.lifecycle;

import android.app.Application;

/**
 * Joins androidx ViewModelProvider.AndroidViewModelFactory.
 */
public class w0_2 extends ViewModelProvider.AndroidViewModelFactory {

    public w0_2(Application application) {
        super(application);
    }
}
