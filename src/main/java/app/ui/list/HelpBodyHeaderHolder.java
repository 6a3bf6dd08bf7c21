/*
 * Header row holder for a help detail list: it looks up the close button and the question text
 * view in the inflated row and turns a tap on the close button into the fragment result
 * "e.f_help_detail.click_close", posted on the parent fragment manager of the router target. The
 * question view is public; this class never sets its text.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrelix.app.mymoney.pro.R;

import app.ui.HelpDetailFragment;
import app.ui.UiActionRouter;
import androidx.recyclerview.widget.RecyclerView;

public final class HelpBodyHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageButton closeButton;
    public final TextView questionView;

    /**
     * Read at click time, not at construction, so a router set on the adapter after this holder
     * was created still takes effect.
     */
    public final BodyAdapter owner;

    public HelpBodyHeaderHolder(BodyAdapter owner, View itemView) {
        super(itemView);

        this.owner = owner;
        this.closeButton = itemView.findViewById(R.id.btn_close);
        this.questionView = itemView.findViewById(R.id.tv_question);

        // Only the close button gets a listener; taps elsewhere on the row are not handled here.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // owner.routerOrCurrency is cast to UiActionRouter below, so a null value returns first.
        if(owner.routerOrCurrency == null || getAdapterPosition() == -1) {
            // A position of -1 (RecyclerView.NO_POSITION) means the holder has no current adapter
            // position, so the tap is dropped.
            return;
        }

        int id = v.getId();

        // The router's target must be a HelpDetailFragment. The close click only sends an event.
        if(id == R.id.btn_close) {
            ((HelpDetailFragment) ((UiActionRouter) owner.routerOrCurrency).target).getParentFragmentManager()
                    .setFragmentResult("e.f_help_detail.click_close", new Bundle());
        }
    }
}
