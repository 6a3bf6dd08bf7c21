package app.ui.list;

import android.view.View;
import android.widget.TextView;

import l1.t1_2;

public final class PlainHolder extends t1_2 {
    public TextView titleView;
    public TextView amountView;
    public View iconView;

    public PlainHolder(View v) {
        super(v);
    }
}
