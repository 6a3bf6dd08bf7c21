package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.core.AppColors;
import app.model.WidgetConfig;
import app.callback.ResultListener;

/**
 * The constructor fixes kind, and kind changes the meaning of target and argument. For kind 0 they
 * are a reset view model and a preference key. For kind 1 they are a widget config and a
 * Context.
 */
public final class ActionCallback implements ResultListener {
    public final Object argument;
    public final int kind;
    public final Object target;


    public ActionCallback(ResetViewModel owner, String choiceKey) {
        kind = 0;
        this.target = owner;
        this.argument = choiceKey;
    }

    public ActionCallback(Context context, WidgetConfig config) {
        kind = 1;
        this.argument = context;
        this.target = config;

    }

    @Override
    public void onResult(Object o) {
        // The result is expected to be Void. Any other type throws ClassCastException here.
        Void unused = (Void) o;
        switch (kind) {
            case 0:
                // After the reset: status 3 closes the wait box and shows the message, then the
                // streams return to their idle values.
                ((ResetViewModel) target).stateLive.setValue(3);
                ((ResetViewModel) target).stateLive.setValue(4);
                ((ResetViewModel) target).actionLive.setValue(8);
                break;
            default:
                WidgetConfig config = (WidgetConfig) target;
                // Only the widget whose id is stored in config is updated.
                AppColors.updateWidgets((Context) argument, new int[]{config.id});
                break;
        }

    }

    @Override
    public void onStart() {
        // Only kind 0 reacts to a reset; kind 1 does nothing.
        switch (kind) {
            case 0:
                ResetViewModel owner = (ResetViewModel) target;
                String key = (String) argument;
                if (owner.actionLive != null) {
                    MutableLiveData act = owner.actionLive;
                    // The keys map to action codes 6, 5 and 7. An unknown key leaves actionLive
                    // alone, but stateLive below still gets 1.
                    switch (key) {
                        case "key_delete_all_records":
                            act.setValue(6);
                            break;
                        case "key_delete_all":
                            act.setValue(5);
                            break;
                        case "key_reset_all":
                            act.setValue(7);
                            break;
                    }
                }
                MutableLiveData state = owner.stateLive;
                if (state != null) {
                    state.setValue(1);
                }
                break;
        }

    }
}
