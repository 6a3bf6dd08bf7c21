package androidx.lifecycle;

import android.app.Application;

import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Stands for androidx SavedStateViewModelFactory (a final class), built on its public base: it
 * makes view models whose constructor takes (Application, n0_2), with n0_2 wrapping the
 * SavedStateHandle that the base keeps in the owner's saved state.
 */
public final class s0_2 extends AbstractSavedStateViewModelFactory {

    public final Application application;

    public s0_2(Application application, SavedStateRegistryOwner owner) {
        super(owner, null);
        this.application = application;
    }

    @Override
    protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        try {
            return modelClass.getConstructor(Application.class, n0_2.class).newInstance(application, new n0_2(handle));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
