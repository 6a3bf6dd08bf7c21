package provider;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Joins androidx.lifecycle.ViewModelProvider under the name the code uses.
 */
public class ModelProvider extends ViewModelProvider {
    public ModelProvider(ViewModelStoreOwner owner) {
        super(owner);
    }

    public ModelProvider(ViewModelStoreOwner owner, Factory factory) {
        super(owner, factory);
    }
}
