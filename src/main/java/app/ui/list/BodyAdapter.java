package app.ui.list;

import android.view.ViewGroup;
import android.os.Build;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;

import helpcontent.BodyElement;
import helpcontent.HelpContent;

/**
 * This adapter has two modes: mode 0 shows the body of a help topic (header, then elements),
 * and mode 1 shows the list of currencies.
 */
public final class BodyAdapter extends ItemListAdapter {
    public final int kind;
    // Mode 0: the HelpContent shown in the header; mode 1: the action router of the currency rows
    public Object contentOrRouter;
    // Mode 0: the action router of the help rows; mode 1: the code of the selected currency
    public Object routerOrCurrency;

    public BodyAdapter(int kind) {
        // Mode 1 passes 0 to the parent constructor; every other mode passes 1.
        super(kind != 1 ? 1 : 0);
        this.kind = kind;
    }

    /**
     * In mode 0, position 0 is the header (type 0) and every later position is an element (type
     * 1). Mode 1 uses type 0 for every row.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isElement = true;
        switch (kind) {
            case 0:
                if (position == 0) {
                    isElement = false;
                }
                return isElement ? 1 : 0;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	switch(kind) {
    	case 0:
    		if (holder instanceof HelpItemHolder) {
                HelpItemHolder itemHolder = (HelpItemHolder) holder;
                BodyElement data = (BodyElement) this.getItem(position);
                // Element type 1 is an image, 2 a reference, anything else HTML text. Each branch
                // hides the other two views because holders are recycled.
                if (data.type == 1) {
                    itemHolder.textView.setVisibility(View.GONE);
                    itemHolder.referenceView.setVisibility(View.GONE);
                    itemHolder.imageFrame.setVisibility(View.VISIBLE);
                    itemHolder.imageView.setImageBitmap(data.bitmap);
                } else if (data.type == 2) {
                    itemHolder.textView.setVisibility(View.GONE);
                    itemHolder.imageFrame.setVisibility(View.GONE);
                    itemHolder.referenceView.setVisibility(View.VISIBLE);
                    itemHolder.referenceView.setText(data.content != null ? data.content.question : "");
                } else {
                    itemHolder.imageFrame.setVisibility(View.GONE);
                    itemHolder.referenceView.setVisibility(View.GONE);
                    itemHolder.textView.setVisibility(View.VISIBLE);
                    String htmlStr = data.textValue;
                    if(htmlStr != null) {
                    	// The two-argument fromHtml exists only from API 24; older versions use
                    	// the one-argument form.
                    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            itemHolder.textView.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            itemHolder.textView.setText(Html.fromHtml(htmlStr));
                        }
                    }else {
                    	// Clearing the text stops a recycled holder from showing an earlier
                    	// element's text.
                    	itemHolder.textView.setText("");
                    }
                }
            } else if (holder instanceof HelpBodyHeaderHolder) {
                HelpBodyHeaderHolder headerHolder = (HelpBodyHeaderHolder) holder;
                HelpContent content = (HelpContent) this.contentOrRouter;
                headerHolder.questionView.setText(content != null ? content.question : "");
                // The close button stays hidden until help content is set in contentOrRouter.
                headerHolder.closeButton.setVisibility(content == null ? View.GONE : View.VISIBLE);
            }
    		break;
    	default:
    		CurrencyHolder currencyHolder = (CurrencyHolder) holder;
            Pair itemPair = (Pair) this.getItem(position);
            currencyHolder.currencyView.setText((CharSequence) itemPair.first);
            // Pair.second is compared with the selected code held in routerOrCurrency; a null second throws.
            // INVISIBLE keeps the mark's layout space.
            if (itemPair.second.equals(currencyHolder.adapter.routerOrCurrency)) {
                currencyHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                currencyHolder.selectedView.setVisibility(View.INVISIBLE);
            }
    		break;
    	}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	switch(kind) {
    	case 0:
    		RecyclerView.ViewHolder viewHolder;
            if (viewType == 0) {
            	// viewType 0 gets the header holder and any other type the element holder,
            	// matching getItemViewType(position).
            	viewHolder = new HelpBodyHeaderHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_body_element_head, parent, false));
            } else {
            	viewHolder = new HelpItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_body_element_item, parent, false));
            }
            return viewHolder;
    	default:
    		return new CurrencyHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_currency_list_item, parent, false));
    	}
    }
}
