/*
 * Binds one record row of the account details list and turns a tap on it into a fragment result. A
 * click takes the record at the holder's current position and puts it in a Bundle. It then posts
 * the Bundle through the parent fragment manager of the adapter listener's target, so that target
 * must be an AccountDetailsFragment.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import app.ui.swipe.ViewActionHandler;
import app.ui.AccountDetailsFragment;

public final class AccountDetailsRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AccountDetailsAdapter adapter;
    public final TextView titleView, amountView, dateView;
    public final ImageView iconView;
    public final View divider;
    public AccountDetailsRecordHolder(AccountDetailsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.amountView = itemView.findViewById(R.id.tv_amount);
        this.dateView = itemView.findViewById(R.id.tv_date);
        this.iconView = itemView.findViewById(R.id.iv_icon);
        this.divider = itemView.findViewById(R.id.divider);
        // The whole row is the click target.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener == null) return;
        int position = getAdapterPosition();
        // getAdapterPosition returns NO_POSITION while the row has no settled position, for
        // example during removal, and the tap is dropped then.
        if (position == RecyclerView.NO_POSITION) return;
        // listener.target must be an AccountDetailsFragment, or the cast below throws.
        ViewActionHandler listener = adapter.listener;
        Record record = Record.newCopyOf((Record) adapter.getItem(position));
        Bundle bundle = new Bundle();
        // The bundle key and the result name are plain strings, so any code listening for this
        // result has to use the same two.
        bundle.putParcelable("ed.f_acc_detail.rec", record);
        ((AccountDetailsFragment) listener.target).getParentFragmentManager().setFragmentResult("e.f_acc_detail.click_rec", bundle);
    }
}
