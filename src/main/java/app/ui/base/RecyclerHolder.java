package app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Joins androidx RecyclerView.ViewHolder. The list code also names it recycler.RecyclerHolder and
 * l1.t1_2; c() and getHolderPosition() are its adapter position.
 */
public abstract class RecyclerHolder extends RecyclerView.ViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    public final int c() {
        return getAdapterPosition();
    }

    public final int getHolderPosition() {
        return getAdapterPosition();
    }
}
