/*
 * Intro page for the reminder setting. The switch starts from IntroViewModel.reminderOn. Each
 * toggle updates that field, stores it under rmOn in the view model's saved state, and posts a
 * fragment result so the parent can react. A warning view follows notificationWarning, and a
 * settings button opens the battery optimization screen.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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

public class NotificationIntroFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    public SwitchMaterial notificationSwitch;
    public IntroViewModel viewModel;

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_notification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        notificationSwitch = view.findViewById(R.id.switch_notification);
        viewModel = new ViewModelProvider(requireActivity()).get(IntroViewModel.class);
        // The checked state is set before the listener is attached, so the starting value does not
        // call onCheckedChanged.
        notificationSwitch.setChecked(viewModel.reminderOn);
        notificationSwitch.setOnCheckedChangeListener(this);
        View warningView = view.findViewById(R.id.view_warn);
        view.findViewById(R.id.btn_settings).setOnClickListener(v -> {
            Intent battery = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            // When no activity handles the battery optimization settings action, the battery saver
            // settings screen is opened instead.
            try {
                startActivity(battery);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
            }
        });
        viewModel.notificationWarning.observe(getViewLifecycleOwner(), show -> {
            // A null value hides the warning, the same as false.
            warningView.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (notificationSwitch != null) {
            // Removing the listener stops the switch from calling back into this fragment after
            // its view is gone.
            notificationSwitch.setOnCheckedChangeListener(null);
            notificationSwitch = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (viewModel != null && buttonView.getId() == R.id.switch_notification) {
            if (viewModel.reminderOn != isChecked) {
                viewModel.reminderOn = isChecked;
                viewModel.savedState.set("rmOn", isChecked);
            }

            // The result is posted on every toggle, even when reminderOn already matched the new
            // value.
            Bundle bundle = new Bundle();
            bundle.putBoolean("ed.f_intro_notify.check_notify", isChecked);
            getParentFragmentManager().setFragmentResult("e.f_intro_notify.check_notify", bundle);
        }
    }
}
