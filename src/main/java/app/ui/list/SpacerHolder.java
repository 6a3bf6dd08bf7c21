/*
 * Data-free holder; RecordAdapter uses it to wrap its zero-height spacer view at position 0.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacerHolder extends RecyclerView.ViewHolder {

    public SpacerHolder(View itemView) {
        super(itemView);
    }
}
