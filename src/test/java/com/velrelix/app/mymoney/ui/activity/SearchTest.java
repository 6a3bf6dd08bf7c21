/*
 * Robolectric tests of the search screen over four seeded records: two expenses, one income and
 * one transfer, placed a minute apart from a fixed base time. Each query is typed into the search
 * field, type waits until the screen's count shows the expected number, and the rows' texts and
 * their BackgroundColorSpan highlights are then checked. The first test opens search from the main
 * screen's menu and hands the picked record back by hand, so the main screen shows that record's
 * card. The second starts search directly and checks amounts, categories, account names and notes,
 * with any letter case and with padding around the query.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public class SearchTest extends AppTestCase {
    /**
     * Fixed base time; the seeded records sit 60000 ms apart from it, so their order in the
     * results is stable.
     */
    private static final long MAY_2 = 1714640400000L;
    /**
     * Set by each test before type is called, since type reads its views from this field.
     */
    private SearchActivity search;

    /**
     * Throws NoSuchElementException when no category has this id, so the ids used below must exist
     * among the default categories.
     */
    private static Category category(MoneyDatabase db, long id) {
        return db.getCategories().stream().filter(c -> c.getId() == id).findFirst().get();
    }

    private static void seed() {
        MoneyDatabase db = MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.insertDefaultAccounts();
        db.insertDefaultCategories();
        // The record arguments run id, time, type, amount, note, account, category, then a from
        // and a to account; the type 3 row has no account or category, only card as from and cash
        // as to.
        Account cash = db.getAccount(1);
        Account card = db.getAccount(2);
        db.saveRecord(new Record(11, MAY_2, 2, new BigDecimal("12.30"), "Coffee beans", cash, category(db, 5), null, null));
        db.saveRecord(new Record(12, MAY_2 + 60000, 1, new BigDecimal("2500"), "May pay", card, category(db, 107), null, null));
        db.saveRecord(new Record(13, MAY_2 + 120000, 3, new BigDecimal("100"), "", null, null, card, cash));
        db.saveRecord(new Record(14, MAY_2 + 180000, 2, new BigDecimal("4.50"), "Tea", card, category(db, 5), null, null));
    }

    /** Types the query and waits for the count the screen shows; returns the laid-out result list. */
    private RecyclerView type(String query, int expected) throws InterruptedException {
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        TextView count = search.findViewById(R.id.tv_count);
        // Up to 100 rounds of 50 ms, about five seconds, until the results are set and the count
        // label matches; the looper is idled each round so results from off the main thread reach
        // the views.
        for (int i = 0; i < 100 && !(search.searchViewModel.results.getValue() != null
                && String.valueOf(expected).equals(count.getText().toString())); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Asserted after the loop so a timeout fails with the expected and shown counts rather
        // than passing silently.
        assertEquals(String.valueOf(expected), count.getText().toString());
        RecyclerView list = search.findViewById(R.id.rv);
        // The adapter's size must agree with the count label, not just the label text.
        assertEquals(expected, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Laying the list out by hand creates the view holders that text reads from.
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static CharSequence text(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, which fails
        // here with NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText();
    }

    private static int highlights(CharSequence text) {
        // The cast needs a Spanned, so this also fails when a field shows plain text rather than
        // spanned text.
        return ((Spanned) text).getSpans(0, text.length(), BackgroundColorSpan.class).length;
    }

    @Test
    public void typingFindsRecordsAndPickingOneOpensItsCardOnTheMainScreen() throws Exception {
        seed();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_internal_call", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_item_search);
        // The menu tap starts search for a result; this intent is kept so the result can be passed
        // back to main below.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        // Rows come newest first: the transfer at +120000 ms, then the coffee record at the base
        // time, the only two that mention the cash account.
        RecyclerView list = type("CASH", 2);
        assertEquals("Card → Cash", text(list, 0, R.id.tv_subtitle).toString());
        assertEquals(1, highlights(text(list, 1, R.id.tv_subtitle)));
        assertEquals(0, highlights(text(list, 1, R.id.tv_title)));
        // An empty query shows no results.
        type("", 0);
        list = type("beans", 1);
        assertEquals(1, highlights(text(list, 0, R.id.tv_notes)));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity result = shadowOf(search);
        assertTrue(search.isFinishing());
        // Picking a row sets result code 53 and finishes the search screen.
        assertEquals(53, result.getResultCode());
        // The result is handed to main by hand, since the test built the two activities
        // separately.
        shadowOf(main).receiveResult(intent, result.getResultCode(), result.getResultIntent());
        ShadowLooper.idleMainLooper();
        Fragment card = main.getSupportFragmentManager().findFragmentByTag("tag.card_rec");
        View note = card.getView().findViewById(R.id.tv_to_note);
        assertEquals("Coffee beans", ((TextView) note).getText().toString());
    }

    @Test
    public void everyFieldIsSearchedWhateverTheCase() throws Exception {
        seed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("key_internal_call", true);
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        // The query 12.3 matches the stored amount 12.30 and highlights it once.
        assertEquals(1, highlights(text(type("12.3", 1), 0, R.id.tv_amount)));
        // Mixed case still matches category 5, used by the tea and coffee records; row 1 is the
        // older coffee record.
        assertEquals(1, highlights(text(type("fOOD", 2), 1, R.id.tv_title)));
        // Surrounding spaces are ignored: three rows mention card, newest first being tea, then
        // the transfer, then the income.
        RecyclerView cards = type("  card ", 3);
        assertEquals(1, highlights(text(cards, 0, R.id.tv_subtitle)));
        assertEquals("Card → Cash", text(cards, 1, R.id.tv_subtitle).toString());
        // The income's note matches in lower case.
        type("may pay", 1);
        type("nothing like it", 0);
    }
}
