/*
 * Holder for one calendar row, looked up once by id at creation so binding code can use row
 * directly.
 */
package app.ui.list;

import android.view.View;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.CalendarRow;

import androidx.recyclerview.widget.RecyclerView;

public final class CalendarHolder extends RecyclerView.ViewHolder
{
	public final CalendarRow row;

	public CalendarHolder(View view)
	{
		super(view);
		row = view.findViewById(R.id.calendar_row);
	}
}
