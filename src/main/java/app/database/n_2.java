package app.database;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import provider.ModelProvider;

/**
 * Joins androidx.lifecycle.ViewModelProvider (through ModelProvider) under its shrunk name, where
 * A is get.
 */
public final class n_2 extends ModelProvider {
    public n_2(ViewModelStoreOwner owner) {
        super(owner);
    }

    public n_2(ViewModelStoreOwner owner, Factory factory) {
        super(owner, factory);
    }

    public <T extends ViewModel> T A(Class<T> modelClass) {
        return get(modelClass);
    }
}
