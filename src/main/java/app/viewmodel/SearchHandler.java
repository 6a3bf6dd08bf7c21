/*
 * Runs a text search over all records on the Looper passed to the constructor and posts the
 * matches to a LiveData reached through a weak reference. A caller sets database and resultsRef,
 * then sends a Message whose data bundle carries the query under "s_t". handleMessage trims and
 * lowercases the query. It checks each record's formatted amount and note, plus either both
 * transfer account names or the account and category names. Every field is wrapped in a
 * SpannableString, with its first case-insensitive match highlighted. Records with no match in any
 * field are dropped, and a blank query yields an empty result.
 */
package app.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import androidx.lifecycle.MutableLiveData;

import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.MoneyDatabase;
import app.data.SearchItem;
import app.data.SearchResult;

import com.velrelix.app.mymoney.model.Record;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public final class SearchHandler extends Handler {
    /**
     * Must be set before a non-blank query arrives, since only that path reads it.
     */
    public MoneyDatabase database;

    /**
     * Weak, so the handler does not keep the LiveData alive; if it is null or cleared, the message
     * is dropped and nothing is posted.
     */
    public WeakReference resultsRef;

    public SearchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message without an "s_t" string is ignored.
        String text = msg.getData().getString("s_t", null);
        if (text == null) {
            return;
        }
        WeakReference ref = resultsRef;
        if (ref != null && ref.get() != null) {
            MutableLiveData liveData = (MutableLiveData) ref.get();
            SearchResult result;

            // Matching is case-insensitive because each field is also lowercased before indexOf; a
            // query of only spaces trims to empty.
            String needle = text.trim().toLowerCase();
            if (needle.isEmpty()) {
                result = new SearchResult();
                result.items = new ArrayList();
                // The blank case posts an empty query string, not the text as received.
                result.query = "";
            } else {
                ArrayList items = new ArrayList();
                boolean found;

                ArrayList<Record> records = database.getRecords();
                Iterator<Record> iterator = records.iterator();

                // Highlights every match of the query; records with at least one match are kept
                BackgroundColorSpan highlight = new BackgroundColorSpan(AppColors.highlightColor);
                // The loop exits only through this break once the iterator is exhausted, which is
                // also the one place result is assigned.
                do {
                    if (!iterator.hasNext()) {
                        result = new SearchResult();
                        result.items = items;
                        // query keeps the text as received, untrimmed and in its original case,
                        // while matching used the trimmed lowercase needle.
                        result.query = text;
                        break;
                    }


                    Record record = iterator.next();

                    found = false;

                    BigDecimal amount = record.getAmount();

                    // The amount is matched in its formatted form, with the flag telling the
                    // formatter whether the record is an expense, so a query has to match the text
                    // AmountFormatter produces.
                    String amountText = AmountFormatter.format(amount, record.getType() == Record.TYPE_EXPENSE);
                    SpannableString amountSpan = new SpannableString(amountText);

                    // indexOf is called once per field, so only the first occurrence in each field
                    // gets highlighted.
                    int index = amountText.toLowerCase().indexOf(needle);
                    if (index >= 0) {
                        // The span runs from index to index plus needle length; flags are
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. For example, "bean" in "coffee beans"
                        // gives 7 to 11.
                        amountSpan.setSpan(highlight, index, needle.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        found = true;
                    }
                    String note = record.getNote();
                    SpannableString noteSpan = new SpannableString(note);
                    index = note.toLowerCase().indexOf(needle);
                    if (index >= 0) {
                        noteSpan.setSpan(highlight, index, needle.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        found = true;
                    }

                    SearchItem item;

                    // Transfers fill the from and to slots of SearchItem and pass null for
                    // category and account; other records do the reverse.
                    if (record.getType() == Record.TYPE_TRANSFER) {

                        String fromName = record.getTransferFrom().getName();
                        SpannableString fromSpan = new SpannableString(fromName);
                        index = fromName.toLowerCase().indexOf(needle);
                        if (index >= 0) {
                            fromSpan.setSpan(highlight, index, needle.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            found = true;
                        }

                        String toName = record.getTransferTo().getName();
                        SpannableString toSpan = new SpannableString(toName);
                        index = toName.toLowerCase().indexOf(needle);
                        if (index >= 0) {
                            toSpan.setSpan(highlight, index, needle.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            found = true;
                        }


                        item = new SearchItem(record, null, null, fromSpan, toSpan, noteSpan, amountSpan);
                    } else {



                        String accountName = record.getAccount().getName();
                        SpannableString accountSpan = new SpannableString(accountName);
                        index = accountName.toLowerCase().indexOf(needle);
                        if (index >= 0) {
                            accountSpan.setSpan(highlight, index, needle.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            found = true;
                        }

                        String categoryName = record.getCategory().getName();
                        SpannableString categorySpan = new SpannableString(categoryName);
                        index = categoryName.toLowerCase().indexOf(needle);
                        if (index >= 0) {
                            categorySpan.setSpan(highlight, index, needle.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            found = true;
                        }


                        item = new SearchItem(record, categorySpan, accountSpan, null, null, noteSpan, amountSpan);
                    }


                    // found was reset for this record, so it is kept when any one of its fields
                    // matched.
                    if (found) {
                        items.add(item);
                    }
                } while (true);

            }
            // postValue hands the result to observers on the main thread, which lets this handler
            // run on a background Looper.
            liveData.postValue(result);
        }


    }

}
