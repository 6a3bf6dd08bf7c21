package l1;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Wraps androidx AsyncDifferConfig.Builder (a final class): a() is build().
 */
public final class c_2 {

    private final AsyncDifferConfig.Builder<Object> builder;

    public c_2(DiffUtil.ItemCallback<Object> diffCallback) {
        builder = new AsyncDifferConfig.Builder<>(diffCallback);
    }

    public AsyncDifferConfig<Object> a() {
        return builder.build();
    }
}
