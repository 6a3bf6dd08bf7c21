package app.ui;

import android.app.Dialog;

import app.sheet.BaseSheetDialogFragment;

import com.velrelix.app.mymoney.pro.R;

public class BaseSheetFragment extends BaseSheetDialogFragment {
    @Override
    public final Dialog createDialog() {
        SheetDialog sheetDialog = new SheetDialog(requireContext(), 0);
        // Edge-to-edge follows the theme attribute enableEdgeToEdge. It is off when the theme does
        // not set it.
        sheetDialog.edgeToEdgeEnabled = sheetDialog.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge}).getBoolean(0, false);
        return sheetDialog;
    }
}
