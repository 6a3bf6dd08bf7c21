package m4;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Joins androidx DiffUtil.ItemCallback: i is areItemsTheSame, g is areContentsTheSame.
 */
public abstract class k1_2 extends DiffUtil.ItemCallback<Object> {

    public abstract boolean i(Object oldItem, Object newItem);

    public abstract boolean g(Object oldItem, Object newItem);

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return i(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return g(oldItem, newItem);
    }
}
