/*
 * Holds one account row. The constructor looks up the title, icon and amount views and sends
 * clicks on the whole row and on its option button to this holder. onClick then hands
 * Account.newCopyOf of the item at the current adapter position to the adapter's presenter, so the
 * presenter never gets the adapter's list object directly.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AccountItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView amountView;

    public final AccountAdapter adapter;

    public AccountItemHolder(AccountAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        titleView = v.findViewById(R.id.tv_title);
        iconView = v.findViewById(R.id.iv_icon);
        amountView = v.findViewById(R.id.tv_amount);

        // The cast throws if btn_option is not an ImageButton; the reference is kept only to
        // attach the click listener.
        View menuView = (ImageButton) v.findViewById(R.id.btn_option);

        v.setOnClickListener(this);
        menuView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignored without a presenter or when getAdapterPosition() is -1.
        if (adapter.presenter == null || this.getAdapterPosition() == -1) {
            return;
        }

        // The option button opens the account menu, anchored on that button; a click on any other
        // view, which here is the row itself, selects the account.
        if (view.getId() == R.id.btn_option) {
            adapter.presenter.showAccountMenu(
                    Account.newCopyOf((Account) adapter.getItem(this.getAdapterPosition())), view);
        } else {
            adapter.presenter.onAccountSelected(Account.newCopyOf((Account) adapter.getItem(this.getAdapterPosition())));
        }
    }
}
