package app.sheet;

import android.app.Dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import e1.j0_2;
import fragment.BaseDialogFragment;

/**
 * Stands for Material's BottomSheetDialogFragment, built on fragment.BaseDialogFragment because
 * the code holds these sheets as BaseDialogFragment and e1.m_2: createDialog is its onCreateDialog
 * (a BottomSheetDialog), dismissSheet is dismiss, getResultHost getParentFragmentManager.
 */
public class BaseSheetDialogFragment extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog() {
        return createDialog();
    }

    public Dialog createDialog() {
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    public final j0_2 getResultHost() {
        return p();
    }

    public final void dismissSheet() {
        dismiss();
    }
}
