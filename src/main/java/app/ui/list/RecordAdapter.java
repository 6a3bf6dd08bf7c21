/*
 * Adapter for a list of records grouped by date. Position 0 is a spacer. Each record row either
 * shows a date header and divider (type 2), when it is the first record or its day differs from
 * the item above, or hides them (type 1). Binding fills texts, icons and the amount color from the
 * record: transfers show both accounts joined by an arrow, and other records show their category
 * and account. Clicks reach presenter through RecordHolder.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;
import app.ui.UiActionRouter;

public final class RecordAdapter extends ItemListAdapter {
    public UiActionRouter presenter;
    public RecordAdapter(ItemComparator comparator, int headers, int footers) {
    	super(comparator,headers,footers);
    }
    
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the spacer and holds no Record, so positions 0 and 1 are settled before
        // any neighbour lookup.
        if (position == 0)
            return 0;
        else if (position == 1)
            return 2;// draw date
        else if (!DateUtils.isSameDay(((Record) getItem(position
                - 1)).getTime(), ((Record) getItem(position)).getTime()))
            return 2;// draw date
        else
            return 1;// draw no date
    }
	/**
	 * Shared DiffUtil callback for records, using the record branch of ItemComparator.
	 */
	public static final ItemComparator COMPARATOR;
    static {
    		COMPARATOR = new ItemComparator(3);
    	}
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position; type 0 is the spacer, which needs no binding.
        int viewType = getItemViewType(position);
        if (viewType != 0) {
            Record record = (Record) getItem(position);
            // draw texts
            RecordHolder recordHolder = (RecordHolder) holder;
            // Both branches set the date and divider visibility, so a recycled holder never keeps
            // a header from its last row; GONE takes the space away.
            if (viewType == 2) {
                // draw date
                recordHolder.dateView.setText(DateUtils.format(record.getTime(), "MMM dd, EEEE", AppSettings.locale));
                recordHolder.dateView.setVisibility(View.VISIBLE);
                recordHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                recordHolder.dateView.setVisibility(View.GONE);
                recordHolder.dividerView.setVisibility(View.GONE);
            }
            // The flag passed to format is true only for type 2, one of the record types drawn in
            // the expense color below.
            String amountStr = AmountFormatter.format(record.getAmount(), record.getType() == 2);
            recordHolder.amountView.setText(amountStr);
            // Type 3 is drawn as a transfer, with the from and to accounts used in place of
            // category and account.
            if (record.getType() == 3) {
                recordHolder.titleView.setText(R.string.transfer);
                recordHolder.iconView.setImageResource(R.drawable.ic_transfer);
                recordHolder.smallIcon1View
                        .setImageResource(record.getTransferFrom().getIcon());
                recordHolder.arrowView.setVisibility(View.VISIBLE);
                recordHolder.smallIcon2View
                        .setImageResource(record.getTransferTo().getIcon());
                recordHolder.subtitleView.setText(record.getTransferFrom().getName());
                recordHolder.subtitle2View.setText(record.getTransferTo().getName());
                recordHolder.amountView.setTextColor(AppColors.transferColor);
            } else {
                recordHolder.titleView.setText(record.getCategory().getName());
                recordHolder.iconView.setImageResource(record.getCategory().getIcon());
                recordHolder.smallIcon1View.setImageResource(record.getAccount().getIcon());
                // INVISIBLE keeps the arrow's layout space. The transparent image and the empty
                // second subtitle clear what a recycled transfer row left behind.
                recordHolder.arrowView.setVisibility(View.INVISIBLE);
                recordHolder.smallIcon2View.setImageResource(R.drawable.ic_transperant_48dp);
                recordHolder.subtitleView.setText(record.getAccount().getName());
                recordHolder.subtitle2View.setText("");
                if (record.getType() == 1) {
                    // Income.
                    recordHolder.amountView.setTextColor(AppColors.incomeColor);
                } else {
                    // Expense.
                    recordHolder.amountView.setTextColor(AppColors.expenseColor);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is built in code rather than inflated.
        if (viewType == 0) {
            Context context = parent.getContext();
            int heightDp = 0;

            // Convert 0dp to 0px and setup to view,
            float scale = parent.getResources().getDisplayMetrics().density;
            // 0dp times any density is 0px, so the spacer has zero height and zero width.
            int heightInPx = (int) (heightDp * scale);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, heightInPx);

            View padding = new View(context);
            padding.setLayoutParams(params);

            return new SpacerHolder(padding);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_record_item, parent, false);
            return new RecordHolder(this, v);
        }

    }
}
