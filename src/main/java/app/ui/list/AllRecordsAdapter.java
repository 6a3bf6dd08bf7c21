/*
 * Builds the record list for a single account or a single category, with one header row above the
 * records. kind is set once by the chosen constructor and picks which header and item holder
 * classes onCreateViewHolder inflates; onBindViewHolder then dispatches on the holder's class to
 * fill them. getItemViewType marks the first record of each calendar month so that row shows a
 * month heading, and bind calls it again to decide whether the heading is visible. The header
 * reads the record count from data and the sort label from oldestFirst, so both must be current
 * before the header is rebound.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;
import app.ui.swipe.ViewActionHandler;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AllRecordsAdapter extends ItemListAdapter
{
	// 1: records of an account, 2: records of a category
	public final int kind;

	/**
	 * Only the constructor matching kind sets account or category; the other one stays null, and
	 * each header reads only the one that kind selects.
	 */
	public Account   account;
	public Category  category;
	public ViewActionHandler controller;
	/**
	 * Only picks the sorting label shown in the header; nothing in this class reorders data by it.
	 */
	public boolean oldestFirst;

	/**
	 * Account mode: kind becomes 1, which selects the account header and item layouts.
	 */
	public AllRecordsAdapter(Account acc, boolean oldestFirst)
	{
		super(1);
		kind = 1;
		account = acc;
		this.oldestFirst = oldestFirst;
	}

	/**
	 * Category mode: kind becomes 2, which selects the category header and item layouts.
	 */
	public AllRecordsAdapter(Category cat, boolean oldestFirst)
	{
		super(1);
		kind = 2;
		category = cat;
		this.oldestFirst = oldestFirst;
	}

	// 0: list header, 1: record, 2: record that starts a new month
	@Override
	public int getItemViewType(int holderPosition)
	{
		// Position 0 is the header and position 1 is the first record, which always opens a month
		// group, so the comparison below always has a record above it.
		if (holderPosition == 0)
			return 0;
		else if (holderPosition == 1)
			return 2;

		// Compares this record with the one above it. A month header appears only where the
		// startOfMonth value changes.
		Record currentItem = (Record) getItem(holderPosition - 1);
		Record nextItem = (Record) getItem(holderPosition);

		// Example: a March record above an April record gives different startOfMonth values, so
		// type 2 puts an April heading on this row; two March records give type 1 and no heading.
		if (DateUtils.startOfMonth(nextItem.getTime()) == DateUtils.startOfMonth(currentItem.getTime()))
			return 1;
		else return 2;
	}

	/**
	 * The holder class was picked by kind in onCreateViewHolder, so only one record branch and
	 * one header branch ever run for an adapter.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderPosition)
	{
		if (holder instanceof AccountRecordItemHolder)
		{
			AccountRecordItemHolder h = (AccountRecordItemHolder) holder;

			Record record = (Record) getItem(holderPosition);
			// Reusing getItemViewType keeps the heading's visibility in line with the view type
			// the row was created for.
			boolean showMonth = getItemViewType(holderPosition) == 2;

			int amountColor;
			int icon;
			String title;

			// Type 3 is drawn as a transfer whose title names both accounts, so getTransferFrom
			// and getTransferTo must be non-null for it; other types take their title and icon
			// from their category.
			if (record.getType() == 3)
			{
				title = h.titleView.getContext().getResources().getString(R.string.transfer_format__to__, record.getTransferFrom().getName(), record.getTransferTo().getName());
				icon = R.drawable.ic_transfer;
				amountColor = AppColors.BLUE;
			}
			else
			{
				title = record.getCategory().getName();
				icon = record.getCategory().getIcon();
				// Type 1 is shown green; any other non-transfer type is shown red.
				amountColor = record.getType() == 1 ? AppColors.GREEN : AppColors.RED;
			}

			h.titleView.setText(title);
			h.iconView.setImageResource(icon);
			h.amountView.setTextColor(amountColor);
			h.amountView.setText(AmountFormatter.format(record.getAmount(), record.getType() == 2));
			h.dayView.setText(DateUtils.format(record.getTime(), "MMM dd", AppSettings.locale));

			if (showMonth)
			{
				h.groupHead.setVisibility(View.VISIBLE);
				h.monthView.setText(DateUtils.format(record.getTime(), "MMMM, yyyy", AppSettings.locale));
			}
			else h.groupHead.setVisibility(View.GONE);
		}
		else if (holder instanceof CategoryRecordItemHolder)
		{
			CategoryRecordItemHolder h = (CategoryRecordItemHolder) holder;
			Record record = (Record) getItem(holderPosition);
			boolean showMonth = getItemViewType(holderPosition) == 2;

			if (record.getType() != 3)
			{
				int amountColor = record.getType() == 1 ? AppColors.GREEN : AppColors.RED;
				String title = record.getAccount().getName();

				h.titleView.setText(title);
				h.amountView.setTextColor(amountColor);
			}

			h.amountView.setText(AmountFormatter.format(record.getAmount(), record.getType() == 2));

			h.dayView.setText(DateUtils.format(record.getTime(), "MMM dd", AppSettings.locale));
			h.timeView.setText(DateUtils.format(record.getTime(), "h:mm a", AppSettings.locale));

			if (showMonth)
			{
				h.groupHead.setVisibility(View.VISIBLE);
				h.monthView.setText(DateUtils.format(record.getTime(), "MMMM, yyyy", AppSettings.locale));
			}
			else h.groupHead.setVisibility(View.GONE);
		}
		else if (holder instanceof AccountListHeaderHolder)
		{
			AccountListHeaderHolder h = (AccountListHeaderHolder) holder;
			// The count comes straight from the size of data, which must be an ArrayList for this
			// cast to work.
			int recordCount = ((ArrayList) data).size();
			AllRecordsAdapter adapter = h.adapter;
			// h.adapter is this adapter, passed in by onCreateViewHolder, so these reads see the
			// same fields as kind.
			int sort = adapter.oldestFirst ? R.string.old_to_new : R.string.new_to_old;

			h.sortingView.setText(sort);

			if (kind == 1)
			{
				int icon = adapter.account.getIcon();
				String name = adapter.account.getName();
				h.iconView.setImageResource(icon);
				h.titleView.setText(name);

				h.balanceView.setText(AmountFormatter.format(adapter.account.getAmount(), false));

				if (!BigDecimal.ZERO.equals(adapter.account.getInitial()))
				{
					h.initialView.setVisibility(View.VISIBLE);
					h.initialView.setText(h.initialView.getResources().getString(R.string.initial__, AmountFormatter.format(adapter.account.getInitial(), false)));
				}
				else h.initialView.setVisibility(View.GONE);

				Context context = h.textView.getContext();

				// With no records the header shows a fixed message; otherwise the quantity string
				// is chosen by recordCount and also gets it as its format argument.
				h.textView.setText(recordCount > 0
						? context.getResources().getQuantityString(R.plurals.total_n_records_in_this_account, recordCount, recordCount)
						: context.getString(R.string.no_record_in_account));

				// The sort label only matters with two or more records; with zero or one it is
				// hidden and the message is centred instead of start-aligned.
				if (recordCount > 1)
				{
					h.sortingView.setVisibility(View.VISIBLE);
					h.textView.setGravity(Gravity.START);
				} else
				{
					h.sortingView.setVisibility(View.GONE);
					h.textView.setGravity(Gravity.CENTER);
				}
			}
		}
		else if (holder instanceof CategoryListHeaderHolder)
		{
			CategoryListHeaderHolder h = (CategoryListHeaderHolder) holder;
			int recordCount = ((ArrayList) data).size();
			AllRecordsAdapter adapter = h.adapter;
			int sort = adapter.oldestFirst ? R.string.old_to_new : R.string.new_to_old;

			h.sortingView.setText(sort);

			if (kind == 2)
			{
				int icon = adapter.category.getIcon();
				String name = adapter.category.getName();
				h.iconView.setImageResource(icon);
				h.titleView.setText(name);

				// Category type 2 is labelled as an expense category; every other type is labelled
				// as income.
				if (adapter.category.getType() == 2)
					h.categoryTypeView.setText(h.categoryTypeView.getContext().getString(R.string.expense_category));
				else
					h.categoryTypeView.setText(h.categoryTypeView.getContext().getString(R.string.income_category));

				Context context = h.textView.getContext();
				h.textView.setText(recordCount > 0
						? context.getResources().getQuantityString(R.plurals.total_n_records_in_this_category, recordCount, recordCount)
						: context.getString(R.string.no_record_in_category));

				if (recordCount > 1)
				{
					h.sortingView.setVisibility(View.VISIBLE);
					h.textView.setGravity(Gravity.START);
				} else
				{
					h.sortingView.setVisibility(View.GONE);
					h.textView.setGravity(Gravity.CENTER);
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// View types 1 and 2 share one holder class per kind; the month heading that tells them
		// apart is toggled through groupHead in onBindViewHolder.
		if (viewType == 0)
		{
			if (kind == 1)
				return new AccountListHeaderHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_all_records_acc_header, parent, false));
			else
				return new CategoryListHeaderHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_all_records_cat_header, parent, false));
		}

		if (kind == 1)
			return new AccountRecordItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_all_records_acc_item, parent, false));
		else
			return new CategoryRecordItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_all_records_cat_item, parent, false));
	}
}
