/*
 * Holds the copy button row of a budget list. A click on its btn_add child posts an empty fragment
 * result under e.f_bud.click_copy on the parent fragment manager of the presenter's
 * BudgetFragment.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import com.velrelix.app.mymoney.pro.R;

import app.ui.BudgetFragment;
import androidx.recyclerview.widget.RecyclerView;

public final class CopyButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BudgetAdapter adapter;
    public final View button;

    public CopyButtonHolder(BudgetAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        // The whole item view is kept as button; the child that can be clicked is btn_add inside
        // it.
        this.button = v;

        button.findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignored without a presenter or when getAdapterPosition() is -1.
        if (adapter.presenter == null || this.getAdapterPosition() == -1) {
            return;
        }

        int id = view.getId();
        // The result carries an empty Bundle, so the receiver gets no data, only the event.
        if (id == R.id.btn_add) {
            ((BudgetFragment) adapter.presenter.target).getParentFragmentManager().setFragmentResult("e.f_bud.click_copy", new Bundle());
        }
    }
}
