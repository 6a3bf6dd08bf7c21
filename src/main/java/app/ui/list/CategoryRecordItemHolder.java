/*
 * A record row in the all-records list: the constructor caches the header group and text views,
 * and a click on the bg view copies the record at the holder's current adapter position and posts
 * it to the parent fragment manager.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.ui.AllRecordsFragment;
import app.ui.swipe.ViewActionHandler;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryRecordItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public final AllRecordsAdapter adapter;
	public final Group groupHead;
	public final TextView monthView;
	public final TextView titleView;
	public final TextView dayView;
	public final TextView timeView;
	public final TextView amountView;

	public CategoryRecordItemHolder(AllRecordsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		groupHead = (view.findViewById(R.id.group_head));
		monthView = (view.findViewById(R.id.tv_month));
		titleView = (view.findViewById(R.id.tv_title));
		dayView = (view.findViewById(R.id.tv_day));
		timeView = (view.findViewById(R.id.tv_time));
		amountView = (view.findViewById(R.id.tv_amount));
		// Clicks come from the bg view, as in AccountRecordItemHolder.
		view.findViewById(R.id.bg).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// -1 is RecyclerView.NO_POSITION, seen while the row is being removed or before layout;
		// such clicks are dropped, as are all clicks while controller is null.
		if (adapter.controller != null && getAdapterPosition() != -1) {
			// handler.target must be an AllRecordsFragment, or the cast in the result call throws
			// ClassCastException.
			ViewActionHandler handler = adapter.controller;
			Record record = Record.newCopyOf((Record) adapter.getItem(getAdapterPosition()));
			Bundle args = new Bundle();
			// Uses the same bundle and result keys as AccountRecordItemHolder, so header and item
			// clicks reach one listener. The record sent is a copy.
			args.putParcelable("ed.f_all_rec.rec", record);
			((AllRecordsFragment) handler.target).getParentFragmentManager().setFragmentResult("e.f_all_rec.click_rec", args);
		}
	}
}
