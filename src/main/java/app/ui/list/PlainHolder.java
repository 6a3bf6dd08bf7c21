/*
 * Bare holder: the constructor looks up no views, so titleView, amountView and iconView stay null
 * until assigned.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView amountView;
    public View iconView;

    public PlainHolder(View v) {
        super(v);
    }
}
