/*
 * Bare holder: no views are looked up, so titleView, subtitleView and amountView stay null until
 * assigned.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView amountView;

    public TextHolder(View v) {
        super(v);
    }
}
