/*
 * Intro page for the crash report setting. The switch mirrors IntroViewModel.crashReportOn and
 * writes each change into the view model and into its saved state under crOn. Unlike the
 * notification page, it posts no fragment result.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.viewmodel.IntroViewModel;
import com.velrelix.app.mymoney.pro.R;

public class PolicyIntroFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    public SwitchMaterial crashSwitch;
    public IntroViewModel viewModel;

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_policy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        crashSwitch = view.findViewById(R.id.switch_crash);
        // Here the listener is attached before setChecked, so the starting value can call
        // onCheckedChanged. On the first view, viewModel is still null and the null check skips
        // the call. On a later view, the equality check makes the call do nothing.
        crashSwitch.setOnCheckedChangeListener(this);
        viewModel = new ViewModelProvider(requireActivity()).get(IntroViewModel.class);
        crashSwitch.setChecked(viewModel.crashReportOn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (crashSwitch != null) {
            crashSwitch.setOnCheckedChangeListener(null);
            crashSwitch = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (viewModel != null && buttonView.getId() == R.id.switch_crash) {
            // The saved state is written only when the value actually differs from crashReportOn.
            if (viewModel.crashReportOn != isChecked) {
                viewModel.crashReportOn = isChecked;
                viewModel.savedState.set("crOn", isChecked);
            }
        }
    }
}
