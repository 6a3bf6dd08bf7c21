/*
 * A record row in the all-records list. Clicks are caught on the child view R.id.bg rather than on
 * the whole item view. On a click, the row posts the record at its current position as a fragment
 * result on the parent fragment manager of the controller's target fragment.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.ui.AllRecordsFragment;
import app.ui.swipe.ViewActionHandler;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AccountRecordItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public final AllRecordsAdapter adapter;
	public final ImageView iconView;
	public final Group groupHead;
	public final TextView monthView;
	public final TextView titleView;
	public final TextView dayView;
	public final TextView amountView;

	public AccountRecordItemHolder(AllRecordsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		iconView = (view.findViewById(R.id.iv_icon));
		groupHead = (view.findViewById(R.id.group_head));
		monthView = (view.findViewById(R.id.tv_month));
		titleView = (view.findViewById(R.id.tv_title));
		dayView = (view.findViewById(R.id.tv_day));
		amountView = (view.findViewById(R.id.tv_amount));
		view.findViewById(R.id.bg).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// Skips the click when no controller is attached or the row is not currently at a
		// position.
		if (adapter.controller != null && getAdapterPosition() != -1) {
			ViewActionHandler handler = adapter.controller;
			// Passes the result of Record.newCopyOf, not the object held in the adapter's list, so
			// the receiver works on its own instance.
			Record record = Record.newCopyOf((Record) adapter.getItem(getAdapterPosition()));
			Bundle args = new Bundle();
			// The receiving listener must use this same request key and argument key, or the
			// record is never delivered.
			args.putParcelable("ed.f_all_rec.rec", record);
			((AllRecordsFragment) handler.target).getParentFragmentManager().setFragmentResult("e.f_all_rec.click_rec", args);
		}
	}
}
