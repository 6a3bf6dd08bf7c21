/*
 * One observer class serves AccountDetailsFragment's three LiveData streams, with kind choosing
 * the handling. Kind 0 takes the record list, kind 1 takes a report ItemGroup, and any other kind
 * takes a Boolean reload signal. Each branch writes straight into the owner's public fields: the
 * loading animation, the adapter and the summary. Kind 1 can replace owner.summary, and the reload
 * branch reads owner.summary again, so a reload uses the account held at that moment.
 */
package app.ui;

import androidx.lifecycle.Observer;

import app.core.DateUtils;
import app.analysis.AccountSummary;
import app.summary.ItemGroup;
import app.ui.list.AccountDetailsAdapter;
import app.ui.list.BundleUtils;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DetailsObserver implements Observer {
    public final int kind;
    public final AccountDetailsFragment owner;

    public DetailsObserver(AccountDetailsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // A null list means records are still loading, while an empty list is a finished
                // load with no results.
                ArrayList list = (ArrayList) value;
                if (list == null) {
                    owner.loadingAnim.startLoading();
                } else {
                    owner.loadingAnim.stopLoading();
                    owner.adapter.submitList(list);

                    String text;
                    // For an empty list, the footer names the period type. For example, viewMode
                    // "w" gives the no-records-this-week text, while any key not listed falls to
                    // the month text.
                    if (list.size() == 0) {
                        // Empty message depends on the selected view mode
                        switch (owner.viewMode) {
                            case "d":
                                text = owner.getString(R.string.no_record_on_this_day);
                                break;
                            case "h":
                            case "q":
                                text = owner.getString(R.string.no_record_in_this_time_period);
                                break;
                            case "w":
                                text = owner.getString(R.string.no_record_in_this_week);
                                break;
                            case "y":
                                text = owner.getString(R.string.no_record_in_this_year);
                                break;
                            default:
                                text = owner.getString(R.string.no_record_in_this_month);
                        }
                    } else
                        text = owner.getResources()
                                .getQuantityString(R.plurals.time_period_has_n_records,
                                        list.size(),
                                        DateUtils.formatRange(owner.startTime, owner.endTime, owner.viewMode),
                                        list.size());

                    owner.adapter.setFilter(text);
                }
            }
            break;

            case 1: {
                ItemGroup group = (ItemGroup) value;
                if (group != null) {
                    // Look up the shown account in the refreshed summaries
                    Iterator iterator = group.accounts.iterator();
                    AccountSummary summary;
                    // The loop stops at the first summary whose account id matches the shown one.
                    // If none matches, the method returns and the header keeps its old data.
                    do {
                        if (!iterator.hasNext())
                            return;
                        summary = (AccountSummary) iterator.next();
                    } while (summary.account.getId() != owner.summary.account.getId());

                    AccountSummary current = owner.summary;
                    // When every shown field is equal, nothing is replaced and the header row is
                    // not redrawn.
                    if (BundleUtils.isSameAccount(summary.account, current.account)
                            && Objects.equals(summary.expensePercent, current.expensePercent)
                            && Objects.equals(summary.incomePercent, current.incomePercent)
                            && Objects.equals(summary.startBalance, current.startBalance)
                            && Objects.equals(summary.endBalance, current.endBalance)
                            && summary.income == current.income
                            && summary.expense == current.expense)
                        return;

                    // The new summary replaces owner.summary before the adapter gets it, so a
                    // later reload in the default branch uses this account.
                    AccountSummary copy = owner.summary = new AccountSummary(Account.newCopyOf(summary.account),
                            summary.expensePercent, summary.incomePercent, summary.expense, summary.income,
                            summary.startBalance, summary.endBalance);
                    AccountDetailsAdapter adapter = owner.adapter;
                    if (adapter != null) {
                        adapter.summary = copy;
                        // Only row 0 is redrawn after the summary changes.
                        adapter.notifyItemChanged(0);
                    }
                }
            }
            break;

            default: {
                Boolean updated = (Boolean) value;
                // A null or false signal is ignored. A true signal requests the records again with
                // the stored range, the current account id and the stored order.
                if (updated != null && updated) {
                    owner.viewModel.loadRecordsInRange(owner.startTime, owner.endTime, owner.summary.account.getId(),
                            owner.ascending);
                }
            }
        }
    }
}
