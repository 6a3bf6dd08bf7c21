/*
 * Base for bottom sheets whose dialog is always a SheetDialog built with theme 0, giving every
 * subclass a full-window, expanded sheet.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseSheetFragment extends BottomSheetDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        SheetDialog sheetDialog = new SheetDialog(requireContext(), 0);
        return sheetDialog;
    }
}
