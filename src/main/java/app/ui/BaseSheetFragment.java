package app.ui;

import android.app.Dialog;

import app.sheet.BaseSheetDialogFragment;

import com.velrelix.app.mymoney.pro.R;

public class BaseSheetFragment extends BaseSheetDialogFragment {
    @Override
    public final Dialog createDialog() {
        SheetDialog sheetDialog = new SheetDialog(requireContext(), 0);
        return sheetDialog;
    }
}
