package androidx.lifecycle;

/**
 * Wraps androidx SavedStateHandle (a final class): b is get, c(value, key) is set(key, value).
 */
public final class n0_2 {

    public final SavedStateHandle handle;

    public n0_2(SavedStateHandle handle) {
        this.handle = handle;
    }

    public Object b(String key) {
        return handle.get(key);
    }

    public void c(Object value, String key) {
        handle.set(key, value);
    }
}
