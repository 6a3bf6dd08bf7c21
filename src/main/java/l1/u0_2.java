package l1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.RecyclerHolder;

/**
 * Joins androidx RecyclerView.Adapter. Adapters override either the short names (a = item count,
 * c = view type, f = bind, g = create) or the real ones; d() is notifyDataSetChanged and e(position)
 * notifyItemChanged. The parent RecyclerView passes itself as the parent of a new holder.
 */
public abstract class u0_2 extends RecyclerView.Adapter<RecyclerHolder> {

    public abstract int a();

    public int c(int position) {
        return super.getItemViewType(position);
    }

    public void f(RecyclerHolder holder, int position) {
    }

    public RecyclerHolder g(RecyclerView parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public RecyclerHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        throw new UnsupportedOperationException();
    }

    public final void d() {
        notifyDataSetChanged();
    }

    public final void e(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        f(holder, position);
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return g((RecyclerView) parent, viewType);
    }
}
