/*
 * Pushes the input screen's LiveData values into its date, label and picker-button views, with the
 * constructor's mode choosing the stream: 0 date, 1 transaction type, 2 account, 3 category, 4
 * transfer source account, and any other mode the transfer target account. The account and
 * category observers check the current record type. Ordinary records show an account and a
 * category on the from and to buttons, and transfers show two accounts. A value posted while the
 * other kind of record is current is dropped here and not replayed.
 */
package app.callback;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.InputActivity;

import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;

public final class InputActivityObserver implements Observer {
    public final int mode;
    public final InputActivity activity;

public InputActivityObserver(InputActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

@Override
public final void onChanged(Object value) {
        // Transaction type 3 is a transfer between two accounts
        switch (mode) {
            case 0: {
                        // One timestamp fills both the date field and the separate 12-hour time
                        // field.
                        Long date = (Long) value;
                        activity.dateText.setText(DateUtils.format(date, "MMM dd, yyyy", AppSettings.locale));
                        activity.timeText.setText(DateUtils.format(date, "h:mm a", AppSettings.locale));
                    }

                    return;
            case 1: {
                        Integer type = (Integer) value;
                        if (type != null) {
                            // Type 3 relabels the two rows as from and to; every other type labels
                            // them account and category.
                            if (type == 3) {
                                activity.fromText.setText(R.string.from);
                                activity.toText.setText(R.string.to);
                            } else {
                                activity.fromText.setText(R.string.account);
                                activity.toText.setText(activity.getString(R.string.category));
                            }
                        }
                    }

                    return;
            case 2: {
                        Account account = (Account) value;
                        if (activity.viewModel.currentRecord.getType() != 3) {
                            // A null account restores the placeholder: the default text and the
                            // generic account icon, tinted with the disabled color in SRC_ATOP. A
                            // set account shows its own name and icon, with a zero tint in ADD
                            // mode, which leaves the icon's colors unchanged.
                            activity.fromButton.setText(account == null ? activity.getString(R.string.account) : account.getName());
                            activity.fromButton.setIconResource(account == null ? R.drawable.ic_account : account.getIcon());
                            activity.fromButton.setIconTint(ColorStateList.valueOf(account == null ? AppColors.colorOnSurfaceDisabled : 0));
                            activity.fromButton.setIconTintMode(account == null ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.ADD);
                        }
                    }

                    return;
            case 3: {
                        Category category = (Category) value;
                        if (activity.viewModel.currentRecord.getType() != 3) {
                            // The same placeholder rule as for accounts applies, with the category
                            // text and icon.
                            activity.toButton.setText(category == null ? activity.getString(R.string.category) : category.getName());
                            activity.toButton.setIconResource(category == null ? R.drawable.ic_category : category.getIcon());
                            activity.toButton.setIconTint(ColorStateList.valueOf(category == null ? AppColors.colorOnSurfaceDisabled : 0));
                            activity.toButton.setIconTintMode(category == null ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.ADD);
                        }
                    }

                    return;
            case 4: {
                        Account account = (Account) value;
                        // The transfer source shares the from button, so only the transfer case
                        // writes it here; the ordinary account observer skips transfers.
                        if (activity.viewModel.currentRecord.getType() == 3) {
                            activity.fromButton.setText(account == null ? activity.getString(R.string.account) : account.getName());
                            activity.fromButton.setIconResource(account == null ? R.drawable.ic_account : account.getIcon());
                            activity.fromButton.setIconTint(ColorStateList.valueOf(account == null ? AppColors.colorOnSurfaceDisabled : 0));
                            activity.fromButton.setIconTintMode(account == null ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.ADD);
                        }
                    }

                    return;
            default: {
                        Account accountTransfer = (Account) value;
                        if (activity.viewModel.currentRecord.getType() == 3) {
                            // The transfer target takes the to button, which shows the category
                            // for other records; its placeholder uses the account text and icon.
                            activity.toButton.setText(accountTransfer == null ? activity.getString(R.string.account) : accountTransfer.getName());
                            activity.toButton.setIconResource(accountTransfer == null ? R.drawable.ic_account : accountTransfer.getIcon());
                            activity.toButton.setIconTint(ColorStateList.valueOf(accountTransfer == null ? AppColors.colorOnSurfaceDisabled : 0));
                            activity.toButton.setIconTintMode(accountTransfer == null ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.ADD);
                        }
                    }

                    return;
        }
    }
}
