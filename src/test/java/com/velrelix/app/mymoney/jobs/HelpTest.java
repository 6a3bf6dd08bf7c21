package com.velrelix.app.mymoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velrelix.app.mymoney.jobs.Screens.await;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.HelpActivity;

import android.app.Dialog;

import helpcontent.BodyElement;
import helpcontent.HelpContent;
import helpcontent.HelpRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class HelpTest extends AppTestCase {

    private static RecyclerView list(HelpActivity activity, String tag) {
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        return Screens.laidOut(view.findViewById(R.id.rv));
    }

    private static boolean shown(HelpActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void theDrawerOpensTheTopicsATopicShowsItsBodyALinkOpensItsTopicAndBackReturns() throws Exception {
        Intent help = Screens.fromDrawer(R.id.menu_item_nav_help);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();

        await(() -> list(activity, "tag.f_help_list").getAdapter().getItemCount() > 5);
        RecyclerView topics = list(activity, "tag.f_help_list");
        View first = topics.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("How do I add a record?", ((TextView) first.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("Records", ((TextView) first.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_tag).getVisibility());
        assertEquals(View.GONE, topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tag).getVisibility());

        first.findViewById(R.id.background).performClick();
        await(() -> shown(activity, "tag.f_help_detail") && ((ImageView) list(activity, "tag.f_help_detail")
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image)).getDrawable() != null);
        assertFalse(shown(activity, "tag.f_help_list"));
        RecyclerView body = list(activity, "tag.f_help_detail");
        assertEquals("How do I add a record?", ((TextView) body.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_question)).getText().toString());
        assertTrue(((TextView) body.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text))
                .getText().toString().startsWith("Tap the round + button"));
        TextView link = body.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.reference);
        assertEquals("How do I change or delete a record?", link.getText().toString());

        link.performClick();
        await(() -> "How do I find a record?".equals(((TextView) list(activity, "tag.f_help_detail")
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.reference)).getText().toString()));
        assertEquals("How do I change or delete a record?", ((TextView) list(activity, "tag.f_help_detail")
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_question)).getText().toString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("How do I add a record?", ((TextView) list(activity, "tag.f_help_detail")
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_question)).getText().toString());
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

    // Opens the first topic from the drawer's help screen and waits for its image.
    private static HelpActivity firstTopic(ActivityController<HelpActivity> controller) throws Exception {
        HelpActivity activity = controller.setup().get();
        await(() -> list(activity, "tag.f_help_list").getAdapter().getItemCount() > 5);
        row(activity, "tag.f_help_list", 0, R.id.tv_question);
        list(activity, "tag.f_help_list").findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.background).performClick();
        await(() -> shown(activity, "tag.f_help_detail") && "How do I change or delete a record?".equals(
                row(activity, "tag.f_help_detail", 5, R.id.reference).getText().toString()));
        return activity;
    }

    @Test
    public void everyShippedLinkNamesATopicAndEveryImageLoads() throws Exception {
        HelpRepository repository = new HelpRepository(RuntimeEnvironment.getApplication());
        ArrayList<HelpContent> topics = repository.loadContents();
        Set<String> names = new HashSet<>();
        for (HelpContent topic : topics) {
            assertTrue(topic.name, names.add(topic.name));
            for (BodyElement element : repository.load(topic).elements) {
                assertTrue(topic.name + " " + element.name, element.type == 0 ? element.textValue != null
                        : element.type == 1 ? element.bitmap != null : element.content != null);
            }
        }
    }

    @Test
    public void anImageTapShowsItAndCloseReturnsToTheListForgettingTheTopicsOpened() throws Exception {
        HelpActivity activity = firstTopic(Robolectric.buildActivity(HelpActivity.class, Screens.fromDrawer(R.id.menu_item_nav_help)));
        ImageView image = list(activity, "tag.f_help_detail").findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image);
        image.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        row(activity, "tag.f_help_detail", 5, R.id.reference).performClick();
        ShadowLooper.idleMainLooper();
        list(activity, "tag.f_help_detail").findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity, "tag.f_help_list"));
        assertFalse(shown(activity, "tag.f_help_detail"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTurnedScreenKeepsTheTopicAndTheWayBack() throws Exception {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class, Screens.fromDrawer(R.id.menu_item_nav_help));
        HelpActivity before = firstTopic(controller);
        row(before, "tag.f_help_detail", 5, R.id.reference).performClick();
        await(() -> "How do I find a record?".equals(row(before, "tag.f_help_detail", 2, R.id.reference).getText().toString()));

        HelpActivity activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals("How do I change or delete a record?", row(activity, "tag.f_help_detail", 0, R.id.tv_question).getText().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("How do I add a record?", row(activity, "tag.f_help_detail", 0, R.id.tv_question).getText().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity, "tag.f_help_list"));
    }
}
