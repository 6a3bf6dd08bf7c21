package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.pro.R;

import app.ui.swipe.ViewActionHandler;

/**
 * Row in the account chooser. A tap passes the account to the handler stored in listener.
 */
public final class AccountChooserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ChooserAdapter adapter;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView amountView;
    public AccountChooserHolder(ChooserAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.iconView = itemView.findViewById(R.id.iv_icon);
        this.amountView = itemView.findViewById(R.id.tv_amount);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
         // listener stays null until a handler is attached. It must be a ViewActionHandler, because
         // it is cast to one below.
         if (adapter.listener == null ) return;
         int position = getAdapterPosition();
         if (position == RecyclerView.NO_POSITION ) return;
         ViewActionHandler presenter = (ViewActionHandler) adapter.listener;
        presenter.onAccountSelected(Account.newCopyOf((Account) adapter.getItem(position)));
    }
}
