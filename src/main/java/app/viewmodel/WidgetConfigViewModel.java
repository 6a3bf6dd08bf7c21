package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.WidgetConfig;

/**
 * Screen state for widgets. The config field stays null until a caller sets it.
 */
public final class WidgetConfigViewModel extends AndroidViewModel {

    public WidgetConfig config = null;

    public final MutableLiveData showTotal = new MutableLiveData();
    public final MutableLiveData dark = new MutableLiveData();

    public WidgetConfigViewModel(Application application) {
        super(application);
    }
}
