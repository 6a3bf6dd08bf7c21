package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.RecyclerHolder;

/**
 * Looks up no views; each field stays null until a caller assigns it.
 */
public final class SimpleViewHolder extends RecyclerHolder {

	public ImageView iconView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView valueView;

	public SimpleViewHolder(View view) {
		super(view);
	}
}
