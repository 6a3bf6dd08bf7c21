package app.ui.list;

import android.view.View;

import l1.t1_2;

/**
 * Holder with no bound views; RecordAdapter uses it for the zero-height spacer at position 0.
 */
public final class SpacerHolder extends t1_2 {

    public SpacerHolder(View itemView) {
        super(itemView);
    }
}
