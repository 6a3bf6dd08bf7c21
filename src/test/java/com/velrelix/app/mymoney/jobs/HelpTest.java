package com.velrelix.app.mymoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import org.junit.Test;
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
}
