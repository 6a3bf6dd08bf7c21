/*
 * A holder whose four view fields start out null; whoever creates it must assign the ones it
 * binds.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

	public ImageView iconView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView valueView;

	public SimpleViewHolder(View view) {
		super(view);
	}
}
