/*
 * Delivers help task results to a HelpViewModel with postValue, so it can be called from any
 * thread. Kind 0 sets sections to a list of HelpContent. Any other kind sets selected to one
 * loaded HelpContent.
 */
package app.viewmodel;

import java.util.ArrayList;

import helpcontent.HelpContent;

import app.callback.ResultListener;

public final class HelpCallback implements ResultListener {
    public final int kind;
    public final HelpViewModel owner;

    public HelpCallback(HelpViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0: {
                ArrayList<HelpContent> list = (ArrayList<HelpContent>) result;
                if (this.owner.sections != null) {
                    // postValue schedules the change on the main thread. Several posts before it
                    // runs keep only the last value.
                    this.owner.sections.postValue(list);
                }
                break;
            }
            default: {
                HelpContent content = (HelpContent) result;
                if (this.owner.selected != null) {
                    this.owner.selected.postValue(content);
                }
                break;
            }
        }

    }
}
