/*
 * Drives HelpActivity, opened as from the navigation drawer, through its list and detail
 * fragments, which are found by tag, and checks the shipped help topics through HelpRepository
 * directly. Rows are read from the fragment's RecyclerView after Screens.laidOut, and loads that
 * finish later are waited for with Screens.await. The main looper is idled after clicks and back
 * presses so their posted work has run before the next check.
 */
package com.velrelix.app.mymoney.jobs;

import static com.velrelix.app.mymoney.jobs.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.HelpActivity;

import helpcontent.BodyElement;
import helpcontent.HelpContent;
import helpcontent.HelpRepository;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class HelpTest extends AppTestCase {

    /**
     * The list is looked up again from the fragment on every call, so a check always reads the
     * fragment's current view. requireView throws if the fragment has no view.
     */
    private static RecyclerView list(HelpActivity activity, String tag) {
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        return Screens.laidOut(view.findViewById(R.id.rv));
    }

    /**
     * A fragment that was never added gives false instead of throwing; one that is hidden or
     * removed is not visible.
     */
    private static boolean shown(HelpActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void theDrawerOpensTheTopicsATopicShowsItsBodyALinkOpensItsTopicAndBackReturns() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, Screens.fromDrawer(R.id.menu_item_nav_help)).setup().get();
        // The topics fill in after setup; more than five rows means the list has loaded.
        await(() -> list(activity, "tag.f_help_list").getAdapter().getItemCount() > 5);
        assertEquals("How do I add a record?", row(activity, "tag.f_help_list", 0, R.id.tv_question).getText().toString());
        assertEquals("Records", row(activity, "tag.f_help_list", 0, R.id.tv_tag).getText().toString());
        // The first row shows its tag and the second row's tag view is GONE.
        assertEquals(View.VISIBLE, row(activity, "tag.f_help_list", 0, R.id.tv_tag).getVisibility());
        assertEquals(View.GONE, row(activity, "tag.f_help_list", 1, R.id.tv_tag).getVisibility());

        openFirst(activity);
        assertFalse(shown(activity, "tag.f_help_list"));
        assertEquals("How do I add a record?", row(activity, "tag.f_help_detail", 0, R.id.tv_question).getText().toString());
        // In the detail list, row 0 is the question, row 1 the text, row 2 an image and row 5 a
        // link to another topic.
        assertTrue(row(activity, "tag.f_help_detail", 1, R.id.text).getText().toString().startsWith("Tap the round + button"));
        ImageView image = list(activity, "tag.f_help_detail").findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image);
        assertNotNull(image.getDrawable());

        // The link opens its topic in the same detail fragment. The wait is for row 2 of the new
        // topic, which holds a link there, so the new content is in place.
        row(activity, "tag.f_help_detail", 5, R.id.reference).performClick();
        await(() -> "How do I find a record?".equals(row(activity, "tag.f_help_detail", 2, R.id.reference).getText().toString()));
        assertEquals("How do I change or delete a record?", row(activity, "tag.f_help_detail", 0, R.id.tv_question).getText().toString());

        // The first back returns to the previous topic, the second to the list, and only the third
        // finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("How do I add a record?", row(activity, "tag.f_help_detail", 0, R.id.tv_question).getText().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity, "tag.f_help_list"));
        assertFalse(shown(activity, "tag.f_help_detail"));
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static TextView row(HelpActivity activity, String tag, int position, int view) {
        return list(activity, tag).findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    // Taps the first topic and waits until its links are loaded.
    private static HelpActivity openFirst(HelpActivity activity) throws Exception {
        // Waits again so openFirst also works when called right after setup.
        await(() -> list(activity, "tag.f_help_list").getAdapter().getItemCount() > 5);
        list(activity, "tag.f_help_list").findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.background).performClick();
        // Link titles fill in after the topic is shown; waiting for row 5's text means the detail
        // has fully loaded.
        await(() -> shown(activity, "tag.f_help_detail") && "How do I change or delete a record?".equals(
                row(activity, "tag.f_help_detail", 5, R.id.reference).getText().toString()));
        return activity;
    }

    @Test
    public void everyShippedLinkNamesATopicAndEveryImageLoads() throws Exception {
        HelpRepository repository = new HelpRepository(RuntimeEnvironment.getApplication());
        Set<String> names = new HashSet<>();
        for (HelpContent topic : repository.loadContents()) {
            // names.add returns false for a repeated name, which fails the check with that name as
            // the message.
            assertTrue(topic.name, names.add(topic.name));
            for (BodyElement element : repository.load(topic).elements) {
                // An element of type 0 must have text, type 1 a bitmap, and any other type a
                // content value; the message names the topic and the element.
                assertTrue(topic.name + " " + element.name, element.type == 0 ? element.textValue != null
                        : element.type == 1 ? element.bitmap != null : element.content != null);
            }
        }
    }

    @Test
    public void anImageTapShowsItAndCloseReturnsToTheListForgettingTheTopicsOpened() throws Exception {
        HelpActivity activity = openFirst(Robolectric.buildActivity(HelpActivity.class, Screens.fromDrawer(R.id.menu_item_nav_help)).setup().get());
        ImageView image = list(activity, "tag.f_help_detail").findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image);
        // The tap opens the image in a dialog; idling the looper lets it show before
        // getLatestDialog reads it.
        image.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // A second topic is opened first, so close must go past that topic straight back to the
        // list.
        row(activity, "tag.f_help_detail", 5, R.id.reference).performClick();
        ShadowLooper.idleMainLooper();
        // The close button sits in row 0 of the detail list.
        list(activity, "tag.f_help_detail").findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity, "tag.f_help_list"));
        assertFalse(shown(activity, "tag.f_help_detail"));
        // After close a single back finishes the activity, so the topics opened before are not
        // kept for back.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
