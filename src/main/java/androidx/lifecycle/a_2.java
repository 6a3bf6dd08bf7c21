package androidx.lifecycle;

import android.app.Application;

/**
 * Joins androidx AndroidViewModel: b is called from onCleared, c is getApplication.
 */
public class a_2 extends AndroidViewModel {

    public a_2(Application application) {
        super(application);
    }

    @Override
    protected final void onCleared() {
        b();
    }

    public void b() {
        super.onCleared();
    }

    public final Application c() {
        return getApplication();
    }
}
