/*
 * Holds one element of a help topic body: a text view, an image inside a frame, and a reference
 * link. BodyAdapter in mode 0 decides which of these is visible. A click on the image or the
 * reference reads the BodyElement at the current position and posts it on the parent fragment
 * manager of the router's HelpDetailFragment: the bitmap goes under the image key and the linked
 * HelpContent under the reference key.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelix.app.mymoney.pro.R;

import app.ui.HelpDetailFragment;
import app.ui.UiActionRouter;
import helpcontent.BodyElement;
import androidx.recyclerview.widget.RecyclerView;

public final class HelpItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView textView;
    public final ImageView imageView;
    public final LinearLayout imageFrame;
    public final TextView referenceView;

    public final BodyAdapter adapter;

    public HelpItemHolder(BodyAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.textView = v.findViewById(R.id.text);
        this.imageView = v.findViewById(R.id.image);
        this.imageFrame = v.findViewById(R.id.image_frame);
        this.referenceView = v.findViewById(R.id.reference);
        
        // Only the image and the reference take clicks; plain text rows have no listener.
        this.imageView.setOnClickListener(this);
        this.referenceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignored when adapter.routerOrCurrency holds no router or when getAdapterPosition() is -1.
        if (this.adapter.routerOrCurrency == null || this.getAdapterPosition() == -1) {
            return;
        }
        BodyElement element = (BodyElement) this.adapter.getItem(this.getAdapterPosition());
        int id = view.getId();
        if (id == R.id.image) {
            // An image element with a null bitmap posts nothing.
            if (element.bitmap != null) {
                // routerOrCurrency must hold a UiActionRouter whose fragment is a HelpDetailFragment, or
                // these casts throw.
                UiActionRouter presenter = (UiActionRouter) this.adapter.routerOrCurrency;
                Bundle bundle = new Bundle();
                bundle.putParcelable("ed.f_help_detail.img", element.bitmap);
                ((HelpDetailFragment) presenter.target).getParentFragmentManager().setFragmentResult("e.f_help_detail.click_img", bundle);
            }
        } else if (id == R.id.reference && element.content != null) {
            // References with null content are filtered out by the condition above, so this bundle
            // never holds a null parcelable.
            UiActionRouter presenter = (UiActionRouter) this.adapter.routerOrCurrency;
            Bundle bundle = new Bundle();
            bundle.putParcelable("ed.f_help_detail.ref", element.content);
            ((HelpDetailFragment) presenter.target).getParentFragmentManager().setFragmentResult("e.f_help_detail.click_ref", bundle);
        }
    }
}
