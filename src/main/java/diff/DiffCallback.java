package diff;

import app.ui.list.BudgetAdapter;

/**
 * Runs when the budget list's new items are in place: the header and footer rows depend on the
 * flags set with the list, so they are rebound.
 */
public final class DiffCallback implements Runnable {
    public final int kind;
    public final BudgetAdapter adapter;

    public DiffCallback(int kind, BudgetAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(1);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }
}
