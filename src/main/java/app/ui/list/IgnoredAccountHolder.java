/*
 * Holds an account row drawn as ignored. The constructor greys the title, subtitle and amount with
 * the disabled color, strikes through the title and dims the icon. Only the option button listens
 * for clicks, so a click on it passes Account.newCopyOf of the current item to the presenter's
 * account menu.
 */
package app.ui.list;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.pro.R;

import app.core.AppColors;
import androidx.recyclerview.widget.RecyclerView;

public final class IgnoredAccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView amountView;

    public final AccountAdapter adapter;

    public IgnoredAccountHolder(AccountAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        titleView = v.findViewById(R.id.tv_title);
        titleView.setTextColor(AppColors.disabledColor);
        // OR-ing the flag keeps the paint flags already set and adds the strike-through.
        titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView subtitleView = v.findViewById(R.id.tv_subtitle);
        subtitleView.setTextColor(AppColors.disabledColor);

        iconView = v.findViewById(R.id.iv_icon);
        // setImageAlpha takes 0 to 255, so 64 draws the icon at about a quarter opacity.
        iconView.setImageAlpha(64);

        amountView = v.findViewById(R.id.tv_amount);
        amountView.setTextColor(AppColors.disabledColor);

        v.findViewById(R.id.btn_option).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click is ignored without a presenter or when getAdapterPosition() is -1, which
        // RecyclerView returns while the row has no current position.
        if (adapter.presenter == null || this.getAdapterPosition() == -1) {
            return;
        }

        if (view.getId() == R.id.btn_option) {
            adapter.presenter.showAccountMenu(
                    Account.newCopyOf((Account) adapter.getItem(this.getAdapterPosition())),
                    view);
        } else {
            adapter.presenter.onAccountSelected(Account.newCopyOf((Account) adapter.getItem(this.getAdapterPosition())));
        }
    }

}
