package l1;

import android.view.View;

import app.ui.base.RecyclerHolder;

/**
 * The shrunk name of androidx RecyclerView.ViewHolder that some holders extend; RecyclerHolder
 * carries it.
 */
public abstract class t1_2 extends RecyclerHolder {

    public t1_2(View itemView) {
        super(itemView);
    }
}
