/*
 * Serves as the holder of the add button row for four adapters. The constructor that is called
 * sets kind, and onClick switches on kind to cast parent back to that adapter type. Kinds 0 and 1
 * call onAddAccountClicked on the presenter or listener. Kinds 2 and 3 post a fragment result on
 * the parent fragment manager of the target fragment, carrying a newly constructed Category.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import app.ui.CategoryChooserFragment;
import app.ui.CategoryFragment;
import app.ui.UiActionRouter;
import app.ui.swipe.ViewActionHandler;
import androidx.recyclerview.widget.RecyclerView;

public final class AddButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ItemListAdapter parent;
    /**
     * 0 is AccountAdapter, 1 is ChooserAdapter for accounts, 2 is CategoryAdapter and 3 is
     * ChooserAdapter for categories. The casts in onClick rely on kind matching the adapter that
     * was passed in.
     */
    public final int kind;
    public AddButtonHolder(CategoryAdapter adapter, View v) {
    	super(v);
    	this.kind=2;
    	this.parent=adapter;
    	// Only the btn_add child gets the listener, so onClick's id checks compare against this
    	// view.
    	v.findViewById(R.id.btn_add).setOnClickListener(this);
    }
    public AddButtonHolder(ChooserAdapter adapter, View v) {
        super(v);
        this.kind=1;
        this.parent=adapter;
        v.findViewById(R.id.btn_add).setOnClickListener(this);
    }
    /**
     * categoryMarker is ignored; it only sets this constructor apart from the kind 1 one.
     */
    public AddButtonHolder(ChooserAdapter adapter, View v,int categoryMarker) {
        super(v);
        this.kind=3;
        this.parent=adapter;
        v.findViewById(R.id.btn_add).setOnClickListener(this);
    }
    public AddButtonHolder(AccountAdapter adapter, View v) {
        super(v);
        this.kind=0;
        this.parent=adapter;
        v.findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    	// kind never changes after construction, so a holder takes the same branch on every click;
    	// default is reached only for kind 3.
    	switch(kind) {
    	case 0:
    		AccountAdapter accountAdapter = (AccountAdapter) parent;
    		 // Each kind ignores the click when its presenter or listener is null, or when getAdapterPosition() is -1.
    		 if (accountAdapter.presenter == null || this.getAdapterPosition() == -1) {
    	            return;
    	        }
    	        int id = view.getId();
    	        // The add action runs only for a click on btn_add, so the presenter is not called
    	        // for any other view.
    	        if (id == R.id.btn_add) {
    	            accountAdapter.presenter.onAddAccountClicked();
    	        }
    		 break;
    	case 1:
    		ChooserAdapter accountChooser = (ChooserAdapter) parent;
    		 // For kind 1, listener must be a ViewActionHandler; for kind 3 it must be a
    		 // UiActionRouter. Otherwise the casts throw.
    		 if (accountChooser.listener == null || this.getAdapterPosition() == -1) {
    	            return;
    	        }
    	        int id2 = view.getId();
    	        if (id2 == R.id.btn_add) {
    	        	((ViewActionHandler) accountChooser.listener).onAddAccountClicked();
    	        }
    		 break;
    	case 2:
    		CategoryAdapter categoryAdapter = (CategoryAdapter) parent;
    		 if (categoryAdapter.presenter == null || this.getAdapterPosition() == -1) {
    	            return;
    	        }
    	        int id3 = view.getId();
    	        if (id3 == R.id.btn_add) {
    	        	Bundle bundle = new Bundle();
    	        	// A freshly constructed Category is stored under ed.f_cat.cat. The result is
    	        	// posted on the CategoryFragment's parent fragment manager, so a listener for
    	        	// e.f_cat.click_add has to be registered there.
    	        	bundle.putParcelable("ed.f_cat.cat", new Category());
    	        	((CategoryFragment) categoryAdapter.presenter.target).getParentFragmentManager().setFragmentResult("e.f_cat.click_add", bundle);
    	        }
    	        break;
    	default:
    		// Kind 3 mirrors kind 2 for the category chooser, with its own bundle key and result
    		// key, and reaches the fragment through the UiActionRouter's target.
    		ChooserAdapter categoryChooser = (ChooserAdapter) parent;
   		 if (categoryChooser.listener == null || this.getAdapterPosition() == -1) {
   	            return;
   	        }
   	        int id4 = view.getId();
   	        if (id4 == R.id.btn_add) {
   	        	UiActionRouter router = (UiActionRouter) categoryChooser.listener;
   	        	Bundle bundle = new Bundle();
   	        	bundle.putParcelable("ed.f_cat_choose.cat", new Category());
   	        	((CategoryChooserFragment) router.target).getParentFragmentManager().setFragmentResult("e.f_cat_choose.click_add", bundle);
   	        }
   		break;
    	}
    }
}
